// Stand-in for the host platform (SQUANT): one setting field of a project condition.

package com.sysarex.tradinglib.project;

public class ProjectConditionField {

	public final String key;
	public final String title;
	public final String defaultValue;

	public ProjectConditionField(String key, String title, String defaultValue) {
		this.key = key;
		this.title = title;
		this.defaultValue = defaultValue;
	}
}
