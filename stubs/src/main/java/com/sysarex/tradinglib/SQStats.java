// Stand-in for the host platform (SQUANT): the stat values of a result; a missing value is 0.

package com.sysarex.tradinglib;

import java.util.Properties;

public class SQStats {

	private final Properties values;

	public SQStats(Properties values) {
		this.values = values;
	}

	public double getDouble(String name) {
		return Double.parseDouble(values.getProperty(name, "0"));
	}

	public int getInt(String name) {
		return (int) getDouble(name);
	}
}
