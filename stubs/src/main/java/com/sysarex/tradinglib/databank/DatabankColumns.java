// Stand-in for the host platform (SQUANT): the databank columns it knows.

package com.sysarex.tradinglib.databank;

import com.sysarex.lib.snippets.NonexistingCustomClassException;
import com.sysarex.tradinglib.DatabankColumn;

import java.util.Arrays;
import java.util.List;

public class DatabankColumns {

	public static class Fitness extends DatabankColumn { public Fitness() { super("Fitness", "number", (byte) 0); } }
	public static class NetProfit extends DatabankColumn { public NetProfit() { super("Net profit", "money", (byte) 0); } }
	public static class NumberOfTrades extends DatabankColumn { public NumberOfTrades() { super("# of trades", "number", (byte) 0); } }
	public static class PctWins extends DatabankColumn { public PctWins() { super("Winning percent", "percent", (byte) 0); } }
	public static class ProfitFactor extends DatabankColumn { public ProfitFactor() { super("Profit factor", "number", (byte) 0); } }
	public static class SharpeRatio extends DatabankColumn { public SharpeRatio() { super("Sharpe ratio", "number", (byte) 0); } }
	public static class RExpectancy extends DatabankColumn { public RExpectancy() { super("R expectancy", "number", (byte) 0); } }
	public static class AnnualPctReturn extends DatabankColumn { public AnnualPctReturn() { super("Annual % return", "percent", (byte) 0); } }
	public static class Stability extends DatabankColumn { public Stability() { super("Stability", "number", (byte) 0); } }
	public static class Symmetry extends DatabankColumn { public Symmetry() { super("Symmetry", "percent", (byte) 0); } }
	public static class Drawdown extends DatabankColumn { public Drawdown() { super("Drawdown", "money", (byte) 1); } }
	public static class WinLossRatio extends DatabankColumn { public WinLossRatio() { super("Win/loss ratio", "number", (byte) 0); } }
	public static class ReturnDDRatio extends DatabankColumn { public ReturnDDRatio() { super("Ret/DD ratio", "number", (byte) 0); } }

	private static final DatabankColumns instance = new DatabankColumns();

	private final List<DatabankColumn> availableClasses = cloneAvailableClasses();

	public static DatabankColumns get() {
		return instance;
	}

	public List<DatabankColumn> getAvailableClasses() {
		return availableClasses;
	}

	/** New instances of every column. */
	public List<DatabankColumn> cloneAvailableClasses() {
		return Arrays.asList(new Fitness(), new NetProfit(), new NumberOfTrades(), new PctWins(), new ProfitFactor(), new SharpeRatio(),
				new RExpectancy(), new AnnualPctReturn(), new Stability(), new Symmetry(), new Drawdown(), new WinLossRatio(), new ReturnDDRatio());
	}

	/** The column whose class has this simple name. */
	public DatabankColumn findClassByName(String name) throws NonexistingCustomClassException {
		for (DatabankColumn column : availableClasses) {
			if (column.getClass().getSimpleName().equals(name)) {
				return column;
			}
		}
		throw new NonexistingCustomClassException("Databank column '" + name + "' doesn't exist.");
	}
}
