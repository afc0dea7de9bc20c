/*
 * Checks the first fitness-function plug-in found by SQPluginManager as the host uses it. Each
 * test configures it from a Ranking XML element wrapped in Settings, then computes fitness for
 * ResultsGroups read from temporary properties files. The tests cover single-column and weighted
 * ranking, the reported goals and metrics, and cloning.
 */
package com.sysarex.plugin.FitnessMethod.impl.ExistingPortfolio;

import static org.junit.Assert.assertEquals;

import com.sysarex.lib.SQUtils;
import com.sysarex.lib.XMLUtil;
import com.sysarex.pluginlib.SQPluginManager;
import com.sysarex.tradinglib.DatabankColumn;
import com.sysarex.tradinglib.ResultsGroup;
import com.sysarex.tradinglib.fitnessfunction.IFitnessFunction;
import com.sysarex.tradinglib.optimization.MetricForFitness;

import java.io.File;

import org.junit.Test;

/**
 * The fitness function as the host calls it while it runs a project.
 */
public class FitnessExistingPortfolioTest {

	/**
	 * Each test calls settings before computing, so its result does not depend on the
	 * configuration another test left behind.
	 */
	private final IFitnessFunction fitness = SQPluginManager.getPlugins(IFitnessFunction.class).get(0);

	/**
	 * Writes the statistics as properties to a temporary file in the working directory and reads
	 * them back as a ResultsGroup.
	 */
	private static ResultsGroup strategy(String stats) throws Exception {
		File file = File.createTempFile("strategy", ".properties", new File("").getAbsoluteFile());
		SQUtils.stringToFile(file, stats);
		return new ResultsGroup(file);
	}

	private void settings(String ranking) throws Exception {
		fitness.initFitnessFromXml(XMLUtil.stringToElement("<Settings>" + ranking + "</Settings>"));
	}

	@Test
	public void singleColumnFitnessIsClampedAndPenalisedForFewTradesOnlyInOptimization() throws Exception {
		settings("<Ranking type=\"NetProfit\"/>");
		ResultsGroup profitable = strategy("NetProfit=1520.5\nNumberOfTrades=45");

		// With the extra false argument, a net profit of 1520.5 clamps to 1.0. The same strategy
		// gives 0.6 through the three-argument call, which applies the penalty for its 45 trades.
		// A loss of 300 clamps to 0 even with 200 trades.
		assertEquals(1.0, fitness.computeFitness(profitable, (byte) 0, (byte) 0, false), 1e-9);
		assertEquals(0.6, fitness.computeFitness(profitable, (byte) 0, (byte) 0), 1e-9);
		assertEquals(0.0, fitness.computeFitness(strategy("NetProfit=-300\nNumberOfTrades=200"), (byte) 0, (byte) 0, false), 1e-9);

		// Type 0 is the single-column ranking: it has no weighted goals and one metric, the column
		// itself, with weight 1.
		assertEquals(0, fitness.getFitnessType());
		assertEquals("", fitness.printWeightedGoals());
		assertEquals("NetProfit", fitness.getUsedStatValues().get(0).getClass().getSimpleName());
		MetricForFitness metric = fitness.getMetricsForFitness().get(0);
		assertEquals("NetProfit", metric.metric);
		assertEquals(1, metric.weight, 0);
	}

	@Test
	public void weightedFitnessNormalisesTheWeightsOfUsedKnownGoals() throws Exception {
		// Only two goals survive: use may be "true" or "1", a goal with use false is dropped, and
		// an unknown column is dropped. Drawdown has no weight and counts as 1, so the weights 2
		// and 1 become 2/3 and 1/3.
		settings("<Ranking type=\"Weighted\">"
				+ "<Goal use=\"true\" type=\"NetProfit\" weight=\"2\" target=\"1000\"/>"
				+ "<Goal use=\"1\" type=\"Drawdown\" valueType=\"1\" target=\"100\"/>"
				+ "<Goal use=\"false\" type=\"SharpeRatio\" weight=\"5\" target=\"1\"/>"
				+ "<Goal use=\"true\" type=\"NoSuchColumn\" weight=\"5\"/>"
				+ "</Ranking>");

		// 2/3 * 900/1000 + 1/3 * 100/300
		assertEquals(0.6 + 1.0 / 9, fitness.computeFitness(strategy("NetProfit=900\nDrawdown=300\nNumberOfTrades=200"), (byte) 0, (byte) 0, false), 1e-6);

		// printWeightedGoals, getUsedStatValues and getMetricsForFitness all list the used goals
		// in the order of the settings.
		assertEquals(1, fitness.getFitnessType());
		assertEquals("NetProfit, Drawdown", fitness.printWeightedGoals());
		StringBuilder used = new StringBuilder();
		for (DatabankColumn column : fitness.getUsedStatValues()) {
			used.append(column.getClass().getSimpleName()).append(' ');
		}
		assertEquals("NetProfit Drawdown ", used.toString());
		MetricForFitness drawdown = fitness.getMetricsForFitness().get(1);
		assertEquals(2, fitness.getMetricsForFitness().size());
		assertEquals("Drawdown", drawdown.metric);
		assertEquals(1, drawdown.weight, 0);
		assertEquals(1, drawdown.valueType);
		assertEquals(100, drawdown.target, 0);
	}

	@Test
	public void weightedFitnessOfZeroFallsBackToNetProfitAndACloneKeepsItsGoals() throws Exception {
		settings("<Ranking type=\"Weighted\"><Goal use=\"true\" type=\"NetProfit\"/><Goal use=\"true\" type=\"Drawdown\"/></Ranking>");
		// The clone is taken before the second settings call, and its goals must stay as they were
		// afterwards.
		IFitnessFunction clone = fitness.clone();

		settings("<Ranking type=\"Weighted\"><Goal use=\"true\" type=\"ProfitFactor\" target=\"3\"/></Ranking>");
		// A ProfitFactor of 0 gives a weighted fitness of 0. The function then falls back to
		// NetProfit, and 1520.5 clamps to 1.0.
		assertEquals(1.0, fitness.computeFitness(strategy("ProfitFactor=0\nNetProfit=1520.5"), (byte) 0, (byte) 0, false), 1e-9);

		assertEquals("ProfitFactor", fitness.printWeightedGoals());
		assertEquals("NetProfit, Drawdown", clone.printWeightedGoals());
	}
}
