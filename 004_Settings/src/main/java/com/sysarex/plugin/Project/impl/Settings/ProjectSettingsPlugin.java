/*
 * Publishes ProjectSettingsServlet as a servlet plug-in under /projectSettings/. The servlet
 * answers the initialization data of the setting-tab plug-ins, as ProjectSettingsServletTest
 * shows.
 */
package com.sysarex.plugin.Project.impl.Settings;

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
 * Mounts ProjectSettingsServlet at /projectSettings/.
 */
@PluginImplementation
@Name(name = "ProjectSettings")
@Category(name = "Project")
@License(text = "")
@ShortDesc(text = "Initialization data of the setting tab plug-ins")
public class ProjectSettingsPlugin implements IServletPlugin {

	@Override
	public Handler getHandler() {
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/projectSettings/");
		context.addServlet(new ServletHolder(new ProjectSettingsServlet()), "/*");
		return context;
	}
}
