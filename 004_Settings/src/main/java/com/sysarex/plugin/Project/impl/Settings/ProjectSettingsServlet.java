/*
 * Answers JSON requests for the settings page by gathering the initialization data of every
 * registered setting-tab plugin into one object keyed by setting name, then wrapping it in a
 * response with a success flag.
 */
package com.sysarex.plugin.Project.impl.Settings;

import com.sysarex.pluginlib.SQPluginManager;
import com.sysarex.tradinglib.task.settings.ISettingTabPlugin;
import com.sysarex.webguilib.servlet.HttpJSONServlet;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings servlet
 */
public class ProjectSettingsServlet extends HttpJSONServlet {
	
	private static final Logger Log = LoggerFactory.getLogger(ProjectSettingsServlet.class); 
	
	/**
	 * Dispatches on the action name; any action other than getInitializationData throws an
	 * exception naming it.
	 */
	protected String execute(final String action, Map<String, String[]> parameters, String payload) throws Exception {
		switch (action) {
		case "getInitializationData":
			return onGetInitializationData();
		}
		
		throw new Exception("Unknown command '" + action + "'.");
	}
	
	/**
	 * Gets initialization data
	 * 
	 * @return JSON response with the initialization data of all setting plugins
	 */
	private String onGetInitializationData() {
		// initialization data of all setting plugins, keyed by setting name
		JSONObject data = new JSONObject();
		JSONObject json = new JSONObject();
		ArrayList<ISettingTabPlugin> settingsPlugins = SQPluginManager.getPlugins(ISettingTabPlugin.class);

		for (int i = 0; i < settingsPlugins.size(); i++) {
			ISettingTabPlugin plugin = settingsPlugins.get(i);

			try {
				JSONObject jsonPluginData = plugin.getInitializationData();

				if (jsonPluginData != null) {
					// If two plugins share a setting name, the later one's data replaces the
					// earlier.
					data.put(plugin.getSettingName(), jsonPluginData);
				}
			} catch (Exception e) {
				// A failing plugin is logged and skipped, so the others still report.
				Log.error("Cannot get initialization data of Setting plugin '" + plugin.getSettingName() + "'", e);
			}
		}

		json.put("data", data);
		// Set to "ok" even when some plugins failed or were left out.
		json.put("success", "ok");
		return json.toString();
	}
}
