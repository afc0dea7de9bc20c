/*
 * Checks the first project-condition plug-in found by SQPluginManager. The test reads its settings
 * from XML, asks isMet with a lookup of project values by name, and checks the last value it
 * checked, its description and its clone.
 */
package com.sysarex.plugin.ProjectCondition.impl.GoToEvaluated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sysarex.lib.XMLUtil;
import com.sysarex.pluginlib.SQPluginManager;
import com.sysarex.tradinglib.project.IProjectCondition;

import org.junit.Test;

/**
 * The project condition as the host checks it while it runs a project.
 */
public class GoToEvaluatedConditionPluginTest {

	private final IProjectCondition condition = SQPluginManager.getPlugins(IProjectCondition.class).get(0);

	@Test
	public void conditionComparesTheEvaluatedCyclesWithTheNumber() throws Exception {
		// The comparator is escaped as &gt; in XML and reads as >. The number field gives 100.
		condition.readSettings(XMLUtil.stringToElement("<Settings><Field type=\"comparator\">&gt;</Field><Field type=\"number\">100</Field><Field>5</Field></Settings>"));

		// The second argument answers a value by name. The condition reads evaluatedCycles, and
		// 120 > 100 is met. The next lookup answers 80 for every name, which is not met.
		assertTrue(condition.isMet(null, name -> name.equals("evaluatedCycles") ? 120 : 0));
		assertEquals("120", condition.getLastCheckedValue());
		assertFalse(condition.isMet(null, name -> 80));
		assertEquals("80", condition.getLastCheckedValue());
		assertEquals("Number of cycles (current Go To EVALUATED) > 100", condition.getDescription());

		// A clone keeps the settings, so the description is the same, but it starts with no last
		// checked value.
		IProjectCondition clone = condition.clone();
		assertEquals(condition.getDescription(), clone.getDescription());
		assertNull(clone.getLastCheckedValue());
	}

	@Test
	public void nonNumericNumberThrows() {
		// A number field that is not numeric fails when the settings are read, not when the
		// condition is checked.
		assertThrows(NumberFormatException.class,
				() -> condition.readSettings(XMLUtil.stringToElement("<Settings><Field type=\"number\">many</Field></Settings>")));
	}
}
