// Stand-in for the host platform (SQUANT): the fitness functions the web GUI can choose from.

package com.sysarex.tradinglib.fitnessfunction;

import com.sysarex.pluginlib.SQPluginManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class FitnessOptions {

	/** JSON of every fitness function plug-in's key and name. */
	public static String list() {
		JSONArray fitnessFunctions = new JSONArray();
		for (IFitnessFunction fitnessFunction : SQPluginManager.getPlugins(IFitnessFunction.class)) {
			JSONObject option = new JSONObject();
			option.put("key", fitnessFunction.getFitnessKey());
			option.put("name", fitnessFunction.getFitnessName());
			fitnessFunctions.put(option);
		}
		JSONObject result = new JSONObject();
		result.put("fitnessFunctions", fitnessFunctions);
		return result.toString();
	}
}
