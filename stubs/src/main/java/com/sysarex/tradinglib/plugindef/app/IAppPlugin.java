// Stand-in for the host platform (SQUANT): an app of the host's web GUI.

package com.sysarex.tradinglib.plugindef.app;

import com.sysarex.pluginlib.IPlugin;

public interface IAppPlugin extends IPlugin {

	String getContextPath();

	String getAppCode();

	String getTooltip();

	String getProject();

	String getDefaultTaskType();

	String getDefaultTaskName();
}
