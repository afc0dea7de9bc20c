package com.sysarex.plugin.App.impl.Help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysarex.lib.L88OaFjjon.KIozbup0X4;
import com.sysarex.lib.app.MainApp;
import com.sysarex.pluginlib.program.Program;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Help plug-in as the host runs it: loaded by the host's start and called over HTTP.
 */
public class HelpServletTest {

	private static Server host;
	private static String url;

	@BeforeClass
	public static void startHost() throws Exception {
		System.setProperty("port", "0");
		host = MainApp.start();
		url = "http://127.0.0.1:" + ((ServerConnector) host.getConnectors()[0]).getLocalPort() + "/help/";
	}

	@AfterClass
	public static void stopHost() throws Exception {
		host.stop();
	}

	private static JSONObject get(String commandAndParams) throws Exception {
		return new JSONObject(new KIozbup0X4(url + commandAndParams, "").call());
	}

	@Test
	public void hostStartLoadsTheHelpAppAndAnswersAnUnknownActionWithAnError() throws Exception {
		assertTrue(Program.get("Help") instanceof HelpAppPlugin);
		assertEquals("Execution failed. Incorrect url arguments 'noSuchAction'.", get("noSuchAction").getString("error"));
	}
}
