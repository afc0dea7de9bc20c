// Stand-in for the host platform (SQUANT): one metric of a fitness function, for the optimizer.

package com.sysarex.tradinglib.optimization;

public class MetricForFitness {

	public String metric;
	public double weight;
	public byte valueType;
	public double target;
}
