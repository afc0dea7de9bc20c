package com.sysarex.plugin.FitnessMethod.impl.ExistingPortfolio;

import com.sysarex.webguilib.servlet.HttpJSONServlet;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FitnessExistingPortfolioServlet extends HttpJSONServlet {
	private static final Logger Log = LoggerFactory.getLogger(FitnessExistingPortfolioServlet.class);

	/**
	 * Web methods of the fitness function. None is published yet: add a command to the switch to
	 * publish one.
	 */
	protected String execute(String command, Map<String, String[]> parameters, String body) throws Exception {
	    switch(command){

		    default: throw new Exception("Unknown command '"+command+"'.");
        }

	}

}
