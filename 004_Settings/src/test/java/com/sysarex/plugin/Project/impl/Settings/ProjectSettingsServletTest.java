/*
 * Starts the host on a free port and checks that the setting-tab initialization data holds exactly
 * one entry.
 */
package com.sysarex.plugin.Project.impl.Settings;

import static org.junit.Assert.assertEquals;

import com.sysarex.lib.L88OaFjjon.KIozbup0X4;
import com.sysarex.lib.app.MainApp;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.json.JSONObject;
import org.junit.Test;

public class ProjectSettingsServletTest {

	@Test
	public void initializationDataCarriesTheAdvancedTMTab() throws Exception {
		System.setProperty("port", "0");
		Server host = MainApp.start();
		try {
			String url = "http://127.0.0.1:" + ((ServerConnector) host.getConnectors()[0]).getLocalPort() + "/projectSettings/getInitializationData";
			JSONObject res = new JSONObject(new KIozbup0X4(url, "").call());
			assertEquals("ok", res.getString("success"));
			// AdvancedTM is the only setting tab, and its data is the empty object from
			// AdvancedTMPlugin.
			assertEquals("{\"AdvancedTM\":{}}", res.getJSONObject("data").toString());
		} finally {
			host.stop();
		}
	}
}
