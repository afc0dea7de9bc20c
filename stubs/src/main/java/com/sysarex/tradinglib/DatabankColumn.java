// Stand-in for the host platform (SQUANT): a databank column, showing the stat named by its class.

package com.sysarex.tradinglib;

public abstract class DatabankColumn {

	/** 0 when a higher value is better, 1 when a lower one is. */
	public byte valueType;

	private final String name;
	private final String type;

	protected DatabankColumn(String name, String type, byte valueType) {
		this.name = name;
		this.type = type;
		this.valueType = valueType;
	}

	public String getName() {
		return name;
	}

	public int getWidth() {
		return 100;
	}

	public String getType() {
		return type;
	}

	public double getNumericValue(ResultsGroup resGroup, String resultKey, byte direction, byte plType, byte sample) {
		SQStats stats = resGroup.portfolio().statsOrNull(direction, plType, sample);
		return stats == null ? 0 : stats.getDouble(getClass().getSimpleName());
	}

	/**
	 * Maps the value to fitness, where 1 reaches the target: value / target when higher is better
	 * (valueType 0), target / value when lower is. With no target (0) the value itself, negated
	 * when lower is better. The caller clamps the result.
	 */
	public double transformToFitnessRange(double value, double target, byte valueType) {
		if (target == 0) {
			return valueType == 0 ? value : -value;
		}
		return valueType == 0 ? value / target : target / value;
	}
}
