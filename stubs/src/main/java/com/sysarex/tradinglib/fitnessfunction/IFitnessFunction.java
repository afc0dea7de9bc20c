// Stand-in for the host platform (SQUANT): a fitness function the host calls while it runs a project.

package com.sysarex.tradinglib.fitnessfunction;

import com.sysarex.lib.snippets.NonexistingCustomClassException;
import com.sysarex.pluginlib.IPlugin;
import com.sysarex.tradinglib.DatabankColumn;
import com.sysarex.tradinglib.ResultsGroup;
import com.sysarex.tradinglib.optimization.MetricForFitness;

import java.util.ArrayList;

import org.jdom2.Element;

public interface IFitnessFunction extends IPlugin {

	double computeFitness(ResultsGroup resGroup, byte direction, byte sample) throws Exception;

	double computeFitness(ResultsGroup resGroup, byte direction, byte sample, boolean fromOptimization) throws Exception;

	void initFitnessFromXml(Element xml);

	byte getFitnessType() throws Exception;

	String getFitnessKey();

	String getFitnessName();

	String getFitnessDatabankColumnName();

	ArrayList<DatabankColumn> getUsedStatValues() throws NonexistingCustomClassException;

	String printWeightedGoals();

	ArrayList<MetricForFitness> getMetricsForFitness();

	double getMetricValue(ResultsGroup resGroup, byte direction, byte sample, String metric) throws Exception;

	IFitnessFunction clone();
}
