// Stand-in for the host platform (SQUANT): a tab of the project's settings page.

package com.sysarex.tradinglib.task.settings;

import org.json.JSONObject;

public interface ISettingTabPlugin {

	String getSettingName();

	JSONObject getInitializationData() throws Exception;
}
