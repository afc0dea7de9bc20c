/*
 * Starts the host and asks /projectResults/getInitializationData for the result plug-ins' data.
 * Two nested plug-ins are registered with the host through @PluginImplementation. One throws and
 * one answers null, and the answer must still succeed and hold only OptimizationProfile.
 */
package com.sysarex.plugin.Project.impl.Results;

import static org.junit.Assert.assertEquals;

import com.sysarex.lib.L88OaFjjon.KIozbup0X4;
import com.sysarex.lib.app.MainApp;
import com.sysarex.tradinglib.results.IResultPlugin;

import java.util.Set;

import net.xeoh.plugins.base.annotations.PluginImplementation;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.json.JSONObject;
import org.junit.Test;

public class ProjectResultsServletTest {

	/**
	 * Its exception must not fail the whole answer; the plug-in is left out of data.
	 */
	@PluginImplementation
	public static class FailingResultPlugin implements IResultPlugin {
		public String getKey() {
			return "Failing";
		}

		public JSONObject getInitializationData() throws Exception {
			throw new Exception("No data.");
		}
	}

	/**
	 * A null answer is left out of data rather than added as an empty key.
	 */
	@PluginImplementation
	public static class EmptyResultPlugin implements IResultPlugin {
		public String getKey() {
			return "Empty";
		}

		public JSONObject getInitializationData() {
			return null;
		}
	}

	@Test
	public void initializationDataCarriesTheOptimizationProfileViewsAndLeavesOutFailingAndNullPlugins() throws Exception {
		// Port 0 picks a free port, which is read back from the first connector.
		System.setProperty("port", "0");
		Server host = MainApp.start();
		try {
			String url = "http://127.0.0.1:" + ((ServerConnector) host.getConnectors()[0]).getLocalPort() + "/projectResults/";
			JSONObject res = new JSONObject(new KIozbup0X4(url + "getInitializationData", "").call());
			assertEquals("ok", res.getString("success"));
			// The key set holds only OptimizationProfile, so both nested plug-ins are missing from
			// the answer.
			assertEquals(Set.of("OptimizationProfile"), res.getJSONObject("data").keySet());
			assertEquals("Default", res.getJSONObject("data").getJSONObject("OptimizationProfile").getJSONArray("views").getJSONObject(0).getString("name"));
			// An unknown command answers an error field instead of success.
			assertEquals("Unknown command 'x'.", new JSONObject(new KIozbup0X4(url + "x", "").call()).getString("error"));
		} finally {
			host.stop();
		}
	}
}
