// Stand-in for the host platform (SQUANT): a condition the host checks while it runs a project.

package com.sysarex.tradinglib.project;

import com.sysarex.pluginlib.IPlugin;
import com.sysarex.tradinglib.taskImpl.ISQTask;

import org.jdom2.Element;

public interface IProjectCondition extends IPlugin {

	String getName();

	String getTitle();

	String getDescription();

	String getDescriptionFormat();

	String getLastCheckedValue();

	ProjectConditionField[] getFields();

	void readSettings(Element settingsRoot) throws Exception;

	boolean isMet(SQProject project, ISQTask task) throws Exception;

	IProjectCondition clone();
}
