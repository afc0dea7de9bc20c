// Stand-in for the host platform (SQUANT): a plug-in of the project's results page.

package com.sysarex.tradinglib.results;

import org.json.JSONObject;

public interface IResultPlugin {

	String getKey();

	JSONObject getInitializationData() throws Exception;
}
