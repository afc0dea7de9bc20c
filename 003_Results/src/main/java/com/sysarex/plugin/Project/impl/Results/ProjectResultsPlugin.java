/*
 * Publishes ProjectResultsServlet as a servlet plug-in under /projectResults/. The servlet answers
 * the initialization data of the result plug-ins, as ProjectResultsServletTest shows.
 */
package com.sysarex.plugin.Project.impl.Results;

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
 * Mounts ProjectResultsServlet at /projectResults/.
 */
@PluginImplementation
@Name(name = "ProjectResults")
@Category(name = "Project")
@License(text = "")
@ShortDesc(text = "Initialization data of the result plug-ins")
public class ProjectResultsPlugin implements IServletPlugin {

	@Override
	public Handler getHandler() {
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/projectResults/");
		context.addServlet(new ServletHolder(new ProjectResultsServlet()), "/*");
		return context;
	}
}
