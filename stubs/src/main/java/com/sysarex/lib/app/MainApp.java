// Stand-in for the host platform (SQUANT): its start, its settings and its licence info.

package com.sysarex.lib.app;

import com.sysarex.lib.L88OaFjjon.V571hfnsHw;
import com.sysarex.pluginlib.SQPluginManager;
import com.sysarex.tradinglib.servlet.IServletPlugin;

import java.awt.GraphicsEnvironment;
import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainApp {

	private static final Logger Log = LoggerFactory.getLogger(MainApp.class);

	public static final int DEFAULT_PORT = 8080;

	/** The host's settings, read from Java system properties (-Dkey=value). */
	public static class Settings {
		public String get(String key) {
			return System.getProperty(key);
		}
	}

	public static void main(String[] args) throws Exception {
		start().join();
	}

	/**
	 * Loads the plug-ins and serves every servlet plug-in's handler on 127.0.0.1, on the port of
	 * setting "port" (0 takes a free one).
	 */
	public static Server start() throws Exception {
		String port = settings().get("port");
		Server server = new Server(new InetSocketAddress("127.0.0.1", port == null ? DEFAULT_PORT : Integer.parseInt(port)));
		ContextHandlerCollection contexts = new ContextHandlerCollection();
		for (IServletPlugin plugin : SQPluginManager.getPlugins(IServletPlugin.class)) {
			contexts.addHandler(plugin.getHandler());
		}
		server.setHandler(contexts);
		server.start();
		Log.info("Serving the plug-ins at http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/");
		return server;
	}

	public static boolean runInConsole() {
		return GraphicsEnvironment.isHeadless();
	}

	public static Settings settings() {
		return new Settings();
	}

	public static V571hfnsHw v571hfnsHw() {
		return new V571hfnsHw();
	}
}
