// Stand-in for the host platform (SQUANT): a column of a databank view. The stand-in shows every
// column on the portfolio's stats, so only the column is kept.

package com.sysarex.tradinglib.databank;

import com.sysarex.tradinglib.DatabankColumn;

public class DatabankTableColumnEntry {

	public DatabankColumn tableColumn;

	public DatabankTableColumnEntry(DatabankColumn column, String resultKey, byte direction, byte plType, byte sampleType) {
		tableColumn = column;
	}
}
