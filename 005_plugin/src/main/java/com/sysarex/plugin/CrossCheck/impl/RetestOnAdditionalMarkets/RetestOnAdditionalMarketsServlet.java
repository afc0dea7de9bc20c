/*
 * Answers JSON servlet commands by name; only "list" is served, and its reply is the fitness
 * options listing from FitnessOptions.
 */
package com.sysarex.plugin.CrossCheck.impl.RetestOnAdditionalMarkets;

import com.sysarex.tradinglib.PrecachedRequest;
import com.sysarex.tradinglib.fitnessfunction.FitnessOptions;
import com.sysarex.webguilib.servlet.HttpJSONServlet;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Servlet providing access to list of fitness functions
 */
public class RetestOnAdditionalMarketsServlet extends HttpJSONServlet {

    private static final Logger Log = LoggerFactory.getLogger(RetestOnAdditionalMarketsServlet.class);

    @Override
    protected String execute(String command, Map<String, String[]> params, String requestBody) throws Exception {
        // Matching is exact and case-sensitive, so any other name, the empty one included, throws
        // an exception quoting it.
        switch(command) {
            case "list":
                return onList();
            default:
                throw new Exception("Unknown command '" + command + "'.");
        }
    }

    @PrecachedRequest(relativeURL = "/retestOnAdditionalMarkets/list")
    private String onList() throws Exception {

        // The string is returned unchanged, so the reply's format is whatever FitnessOptions.list
        // produces.
        return FitnessOptions.list();

    }

}
