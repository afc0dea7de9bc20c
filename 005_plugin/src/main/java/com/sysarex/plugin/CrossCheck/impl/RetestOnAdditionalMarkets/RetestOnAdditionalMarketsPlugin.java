/*
 * Publishes RetestOnAdditionalMarketsServlet as a servlet plug-in under
 * /retestOnAdditionalMarkets/. OptimizationProfilePluginTest calls its list command, which answers
 * the fitness functions by key and name, such as ExistingPortfolio.
 */
package com.sysarex.plugin.CrossCheck.impl.RetestOnAdditionalMarkets;

import com.sysarex.pluginlib.annotations.Category;
import com.sysarex.pluginlib.annotations.License;
import com.sysarex.pluginlib.annotations.Name;
import com.sysarex.pluginlib.annotations.ShortDesc;
import com.sysarex.tradinglib.servlet.IServletPlugin;

import net.xeoh.plugins.base.annotations.PluginImplementation;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Mounts RetestOnAdditionalMarketsServlet at /retestOnAdditionalMarkets/.
 */
@PluginImplementation
@Name(name = "RetestOnAdditionalMarkets")
@Category(name = "CrossCheck")
@License(text = "")
@ShortDesc(text = "Fitness functions to retest on additional markets")
public class RetestOnAdditionalMarketsPlugin implements IServletPlugin {

    @Override
    public Handler getHandler() {
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/retestOnAdditionalMarkets/");
        context.addServlet(new ServletHolder(new RetestOnAdditionalMarketsServlet()), "/*");
        return context;
    }
}
