/*
 * Serves the AdvancedTM setting tab in two ways. As a setting-tab plug-in, it gives its name and
 * an empty initialization object, which ProjectSettingsServletTest expects under the key
 * AdvancedTM. As a servlet plug-in, it mounts AdvancedTMServlet under /advancedTM/.
 */
package com.sysarex.plugin.Settings.impl.AdvancedTM;

import com.sysarex.pluginlib.annotations.Category;
import com.sysarex.pluginlib.annotations.License;
import com.sysarex.pluginlib.annotations.Name;
import com.sysarex.pluginlib.annotations.ShortDesc;
import com.sysarex.tradinglib.servlet.IServletPlugin;
import com.sysarex.tradinglib.task.settings.ISettingTabPlugin;

import net.xeoh.plugins.base.annotations.PluginImplementation;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.json.JSONObject;

/**
 * The AdvancedTM setting tab. Mounts AdvancedTMServlet at /advancedTM/.
 */
@PluginImplementation
@Name(name = "AdvancedTM")
@Category(name = "Settings")
@License(text = "")
@ShortDesc(text = "Advanced trade management settings")
public class AdvancedTMPlugin implements ISettingTabPlugin, IServletPlugin {

	@Override
	public String getSettingName() {
		return "AdvancedTM";
	}

	@Override
	public JSONObject getInitializationData() {
		// A new empty object on each call, so /projectSettings/ reports AdvancedTM as {}.
		return new JSONObject();
	}

	@Override
	public Handler getHandler() {
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/advancedTM/");
		context.addServlet(new ServletHolder(new AdvancedTMServlet()), "/*");
		return context;
	}
}
