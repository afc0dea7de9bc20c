/*
 * Answers JSON commands about project results; its only command gathers the initialization data of
 * every registered result plugin into one object keyed by plugin key, wrapped with a success flag.
 */
package com.sysarex.plugin.Project.impl.Results;

import com.sysarex.pluginlib.SQPluginManager;
import com.sysarex.tradinglib.results.IResultPlugin;
import com.sysarex.webguilib.servlet.HttpJSONServlet;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectResultsServlet extends HttpJSONServlet {
	
	private static final Logger Log = LoggerFactory.getLogger(ProjectResultsServlet.class);

	@Override
	protected String execute(String command, Map<String, String[]> parameters, String content) throws Exception {

		// Any other command throws, so the caller gets no result string.
		switch (command) {
			case "getInitializationData":
				return onGetInitializationData();
			default:
				throw new Exception("Unknown command '" + command + "'.");
		}
	}
	
	private String onGetInitializationData() {
		JSONObject result = new JSONObject();
		JSONObject data = new JSONObject();

		ArrayList<IResultPlugin> plugins = SQPluginManager.getPlugins(IResultPlugin.class);
		for(int i = 0 ; i < plugins.size(); i++) {
			IResultPlugin plugin = plugins.get(i) ;

			// A plugin that throws is logged and skipped, so the remaining plugins still
			// contribute.
			try {
				JSONObject initializationData = plugin.getInitializationData();
				// Plugins returning null get no entry; a repeated key replaces the earlier
				// plugin's entry.
				if (initializationData != null) {
					data.put(plugin.getKey(), initializationData);
				}
			}
			catch(Exception e) {
				Log.error("Cannot get initialization data of Result plugin '" + plugin.getKey() + "'", e);
			}
		}

		result.put("data", data);		
		
		// Reported even when no plugins exist or all fail, leaving data empty.
		result.put("success", "ok");
		
		return result.toString();
	}
	


}
