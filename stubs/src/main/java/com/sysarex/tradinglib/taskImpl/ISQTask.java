// Stand-in for the host platform (SQUANT): a task of a running project, which the host hands to project conditions.

package com.sysarex.tradinglib.taskImpl;

public interface ISQTask {

	double getCustomValue(String name);
}
