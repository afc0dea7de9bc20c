// Stand-in for the host platform (SQUANT): checks of project conditions.

package com.sysarex.tradinglib.conditions;

public class Condition {

	/** Compares the value with 0 by the comparator. */
	public static boolean validate(double value, String comparator) {
		switch (comparator) {
			case "<": return value < 0;
			case "<=": return value <= 0;
			case ">": return value > 0;
			case ">=": return value >= 0;
			case "=":
			case "==": return value == 0;
			case "!=": return value != 0;
			default: throw new IllegalArgumentException("Unknown comparator '" + comparator + "'.");
		}
	}
}
