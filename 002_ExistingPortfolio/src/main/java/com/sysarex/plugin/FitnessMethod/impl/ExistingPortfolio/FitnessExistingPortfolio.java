/*
 * Scores a strategy's "Portfolio" results for fitness ranking, either from one databank column or
 * from a weighted blend of goal columns loaded from XML. initFitnessFromXml sets the mode and
 * fills the goal list, and it must run before scoring unless the column name was passed to the
 * constructor. computeFitness sends the single-column case straight to getFitnessValue. The
 * weighted case goes through computeWeightedFitness, which calls getFitnessValue once per goal.
 * Each value is clamped to 0..1 and, during optimization, scaled down when the portfolio has few
 * trades. The class also serves an HTTP context and can clone itself with its own copy of the
 * goals.
 */
package com.sysarex.plugin.FitnessMethod.impl.ExistingPortfolio;

import com.sysarex.lib.L;
import com.sysarex.lib.XMLUtil;
import com.sysarex.lib.snippets.NonexistingCustomClassException;
import com.sysarex.pluginlib.annotations.Category;
import com.sysarex.pluginlib.annotations.HideDatabankChoice;
import com.sysarex.pluginlib.annotations.License;
import com.sysarex.pluginlib.annotations.Name;
import com.sysarex.pluginlib.annotations.ShortDesc;
import com.sysarex.tradinglib.DatabankColumn;
import com.sysarex.tradinglib.ResultsGroup;
import com.sysarex.tradinglib.SQStats;
import com.sysarex.tradinglib.databank.DatabankColumns;
import com.sysarex.tradinglib.fitnessfunction.IFitnessFunction;
import com.sysarex.tradinglib.optimization.MetricForFitness;
import com.sysarex.tradinglib.results.stats.StatsComputer;
import com.sysarex.tradinglib.servlet.IServletPlugin;

import java.util.ArrayList;
import java.util.List;

import net.xeoh.plugins.base.annotations.PluginImplementation;
import net.xeoh.plugins.base.annotations.meta.Author;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Author(name="Alex Morgan") 
@Name(name="Fitness Function ExistingPortfolio plugin") 
@Category(name="FitnessFunction") 
@License(text="") 
@ShortDesc(text="Short description")
@HideDatabankChoice	 // To hide possibility to choose this type in database's Chart
@PluginImplementation	 // Mark this plugin as a plugin implementation
public class FitnessExistingPortfolio implements IFitnessFunction, IServletPlugin {

	public static final Logger Log = LoggerFactory.getLogger(FitnessExistingPortfolio.class);
	
	/**
	 * Created on the first getHandler call and then reused; clones share the same instance.
	 */
	private ServletContextHandler dataContext;

	// variables
	private String databankColumnName = null;
	/**
	 * After initFitnessFromXml this list holds only goals marked as used whose column lookup
	 * succeeded.
	 */
	private ArrayList<Goal> weightedGoals = new ArrayList<Goal>();


	/**
	 * One weighted criterion: a stats column name with its weight, target and value type, which
	 * are passed to the column's transformToFitnessRange.
	 */
	private class Goal{
		public byte valueType;
		public boolean use;
		public String statsValueName;
		public double weight;
		public double target;
	}
	
	
	public FitnessExistingPortfolio() {
	}
	
	public FitnessExistingPortfolio(String databankColumnName) {
		this.databankColumnName = databankColumnName;
	}

	
	@Override
	public String getProduct() {
		return "SQUANTAlgoWizardBACKTESTNODEAlgoWizardStandalone";
	}
	
	@Override
	public int getPreferredPosition() {
		return 211;
	}
	
	// called when plugin is initialized
	@Override
	public void initPlugin() throws Exception {

	}

	@Override
	public double computeFitness(ResultsGroup resGroup, byte direction, byte sample) throws Exception
	{
		// Calls without the flag are treated as optimization calls, so the low-trade penalty
		// applies.
		return computeFitness(resGroup, direction, sample, true);
	}
	
	
	@Override
	public double computeFitness(ResultsGroup resGroup, byte direction, byte sample, boolean fromOptimization) throws Exception 
	{
		if(databankColumnName.equals("Weighted"))
		{
			double fitness = computeWeightedFitness(resGroup, direction, sample, fromOptimization);
			
			// A weighted result of exactly 0 falls back to NetProfit. That happens when no goal is
			// used, or when every goal scores 0.
			if(fitness==0)	
				return getFitnessValue(resGroup, direction, sample, "NetProfit", 0, (byte)0, fromOptimization);
			else
				return fitness;
		}
		else		
			return getFitnessValue(resGroup, direction, sample, databankColumnName, 0, (byte)0, fromOptimization);
	}
	
	private double getFitnessValue(ResultsGroup resGroup, byte direction, byte sample, String statsValueName, double target, byte valueType, boolean fromOptimization) throws Exception{
		
		DatabankColumn column = DatabankColumns.get().findClassByName(statsValueName);
		
		// The column maps its raw portfolio value onto a fitness scale using the target and value
		// type. The bounds below then clamp the result into 0..1.
		double fitness = column.transformToFitnessRange(column.getNumericValue(resGroup, "Portfolio", direction, (byte)10, sample), target, valueType);
		
		if(fitness < 0) fitness = 0;
		if(fitness > 1) fitness = 1;
		// Outside optimization the clamped value is returned without any trade-count penalty.
		if(!fromOptimization) return fitness;
		
		// penalize results with a low number of portfolio trades
		SQStats stats =  resGroup.portfolio().statsOrNull((byte)0, (byte)10, sample);
		
		// A missing stats object counts as zero trades, so it receives the harshest factor, 0.3.
		int numberOfTrades = 0;
		if(stats!=null) 
			numberOfTrades = stats.getInt("NumberOfTrades");

		// The factor is chosen by the first threshold the count is below. For example, 45 trades
		// gives 0.6, so a fitness of 0.5 becomes 0.3. At 150 trades or more the value is left
		// unchanged.
		if(numberOfTrades < 20) fitness = fitness * 0.3;
		else if(numberOfTrades < 30) fitness = fitness * 0.4; 
		else if(numberOfTrades < 50) fitness = fitness * 0.6;
		else if(numberOfTrades < 70) fitness = fitness * 0.8;
		else if(numberOfTrades < 100) fitness = fitness * 0.85;
		else if(numberOfTrades < 150) fitness = fitness * 0.90;

		return fitness;
	}
	

	private double computeWeightedFitness(ResultsGroup resGroup, byte direction, byte sample, boolean fromOptimization) throws Exception {
		// The sum of used weights normalizes each goal's weight into a share of 1.
		float usedWeightSum = 0;
		for(int i=0; i<weightedGoals.size(); ++i){
			if(weightedGoals.get(i).use)
				usedWeightSum += weightedGoals.get(i).weight;
		}
		
		float fitness = 0;
		
		for(int i=0; i<weightedGoals.size(); ++i)
		{
			Goal goal = weightedGoals.get(i);
			if(goal.use)
			{
				double currentFitness = getFitnessValue(resGroup, direction, sample, goal.statsValueName, goal.target, goal.valueType, fromOptimization);
				
				// Example: goals with weights 2 and 1 that score 0.9 and 0.3 give (2/3)*0.9 +
				// (1/3)*0.3 = 0.7. Each per-goal score already includes the trade penalty.
				fitness += ( ( goal.weight / usedWeightSum ) * currentFitness);
			}
		}
		return fitness;
	}
	
	@Override
	public void initFitnessFromXml(Element xml) 
	{
		// Clearing first means that reloading replaces the goals instead of appending to them.
		weightedGoals.clear();

		Element elRanking = xml.getChild("Ranking");
		
		// Only the value "Weighted" selects goal blending; any other value is used as a single
		// column name.
		databankColumnName = elRanking.getAttributeValue("type");						// possible change to Weighted		
	
		List<Element> goals = elRanking.getChildren("Goal");	
		
		for(Element goalElement : goals){

			Goal goal = new Goal();
			
			// init goal
			String use = goalElement.getAttributeValue("use");	
			// Only "true" or "1" enable a goal; anything else disables it.
			goal.use = (use.equals("true") || use.equalsIgnoreCase("1"));					// currently used = true, not used = false
			goal.statsValueName = goalElement.getAttributeValue("type"); 					// example: "ProfitFactor"
			// Missing attributes default to weight 1, valueType 0 and target 0.
			goal.weight = XMLUtil.getDoubleAttr( goalElement, "weight", 1);					// for weight computation of fitness
			goal.valueType = XMLUtil.getByteAttr(goalElement, "valueType",(byte)0);
			goal.target =  XMLUtil.getDoubleAttr(goalElement, "target", 0);

			//check if column exists
			try{
				if(goal.use){
					// The result is discarded; the lookup only checks that the column exists. If
					// it throws, the goal is logged and dropped. Unused goals are never stored at
					// all.
					DatabankColumns.get().findClassByName(goal.statsValueName);
					
					weightedGoals.add(goal);
				}
			}
			catch (Exception e) {
				Log.error("Ranking Criterium SKIPPED. Reason: ", e);
			}
		}
	}
	
	
	// override this if you need to publish some http services
	@Override
	public Handler getHandler() {
		// Built lazily; its servlet handles every path under /fitnessExistingPortfolio/.
		if(dataContext==null) {
			dataContext = new ServletContextHandler(ServletContextHandler.SESSIONS);
			dataContext.setContextPath("/fitnessExistingPortfolio/");
			dataContext.addServlet(new ServletHolder(new FitnessExistingPortfolioServlet()), "/*");
		}
		return dataContext;
	}

	// for IFitnessFunction
	@Override
	public byte getFitnessType() throws Exception{
		// Weighted mode reports type 1; otherwise the chosen column's own value type is returned.
		if(databankColumnName.equals("Weighted"))
			return 1;
		
		DatabankColumn col = DatabankColumns.get().findClassByName(databankColumnName);
		
		return col.valueType;	
	}
	
		
	@Override
	public String getFitnessKey() {	
		return "ExistingPortfolio";
	}

	@Override
	public String getFitnessName(){
		return L.tsq("Existing portfolio");
	}

	@Override
	public String getFitnessDatabankColumnName(){
		return databankColumnName;
	}

	@Override
	public ArrayList<DatabankColumn> getUsedStatValues() throws NonexistingCustomClassException {
	
		ArrayList<DatabankColumn> requiredStatValues = new ArrayList<DatabankColumn>();
		
		if(!databankColumnName.equals("Weighted"))
			requiredStatValues.add( DatabankColumns.get().findClassByName(databankColumnName));
		else{
			for(int i=0; i<weightedGoals.size(); ++i)
			{
				Goal goal = weightedGoals.get(i);
				
				if(goal.use) requiredStatValues.add( DatabankColumns.get().findClassByName(goal.statsValueName));
			}
		}
		// The list is expanded with every stat value that the chosen columns depend on, so all
		// inputs get computed.
		return StatsComputer.getAllDependentStatValues(requiredStatValues);
	}
	
	
	@Override
	public String printWeightedGoals(){
		String goals = "";
		for(int i=0; i<weightedGoals.size(); ++i)
		{
			if(weightedGoals.get(i).use){
				goals += weightedGoals.get(i).statsValueName;
				// The separator is decided by the list index, not by whether a later goal is used.
				if(i< weightedGoals.size()-1) goals += ", ";
			}
		}
		return goals;
	}

	@Override
	public ArrayList<MetricForFitness> getMetricsForFitness() {
		ArrayList<MetricForFitness> list = new ArrayList<MetricForFitness>();
		
		// Weighted mode yields one metric per used goal. Single-column mode yields one metric with
		// weight 1 and zero target and type.
		if(databankColumnName.equals("Weighted")){
			for(int i=0; i<weightedGoals.size(); i++){
				if(weightedGoals.get(i).use){
					
					MetricForFitness metric = new MetricForFitness();
					metric.metric = weightedGoals.get(i).statsValueName;
					metric.weight = weightedGoals.get(i).weight;
					metric.valueType = weightedGoals.get(i).valueType;
					metric.target = weightedGoals.get(i).target;
				
					list.add(metric);
				}
			}
		}
		else{
			MetricForFitness metric = new MetricForFitness();
			metric.metric = databankColumnName;
			metric.weight = 1;
			metric.valueType = 0;
			metric.target = 0;
			list.add(metric);
		}
		return list;
	}

	@Override
	public double getMetricValue(ResultsGroup resGroup, byte direction,byte sample, String metric) throws Exception {
		// Returns the raw portfolio column value, with no fitness transform, clamping or trade
		// penalty.
		return DatabankColumns.get().findClassByName(metric).getNumericValue(resGroup, "Portfolio", direction, (byte)10, sample);
	}
	
	

	@Override
	public IFitnessFunction clone() {
		FitnessExistingPortfolio newClone = new FitnessExistingPortfolio();
		
		// The handler is shared, while the goal list below is copied so the clone's goals can
		// change independently.
		newClone.dataContext = dataContext;
		newClone.databankColumnName = databankColumnName;
		newClone.weightedGoals = cloneGoals();
		
		return newClone;
	}
	
	/**
	 * Creates a new Goal for each entry and copies its fields one by one, so edits made through
	 * the clone never reach the original's goals.
	 */
	private ArrayList<Goal> cloneGoals(){
		ArrayList<Goal> clonedGoals = new ArrayList<Goal>();
		
		for(int i=0; i<weightedGoals.size(); i++){
			Goal oldGoal = weightedGoals.get(i);
			Goal newGoal = new Goal();
			
			newGoal.valueType = oldGoal.valueType;
			newGoal.use = oldGoal.use;
			newGoal.statsValueName = oldGoal.statsValueName;
			newGoal.weight = oldGoal.weight;
			newGoal.target = oldGoal.target;
			
			clonedGoals.add(newGoal);
		}
		return clonedGoals;
	}
}
