// Stand-in for the host platform (SQUANT): a plug-in whose Jetty handler the host mounts in its web server.

package com.sysarex.tradinglib.servlet;

import org.eclipse.jetty.server.Handler;

public interface IServletPlugin {

	Handler getHandler();
}
