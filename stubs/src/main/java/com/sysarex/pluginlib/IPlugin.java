// Stand-in for the host platform (SQUANT): the base of every plug-in type that the host initializes.

package com.sysarex.pluginlib;

public interface IPlugin {

	String getProduct();

	int getPreferredPosition();

	/** Called once by the host after it has made the plug-in. */
	void initPlugin() throws Exception;
}
