// Stand-in for the host platform (SQUANT): the stat values a list of columns needs.

package com.sysarex.tradinglib.results.stats;

import com.sysarex.tradinglib.DatabankColumn;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class StatsComputer {

	/** The list without duplicates: the stand-in's columns depend on no others. */
	public static ArrayList<DatabankColumn> getAllDependentStatValues(ArrayList<DatabankColumn> columns) {
		return new ArrayList<>(new LinkedHashSet<>(columns));
	}
}
