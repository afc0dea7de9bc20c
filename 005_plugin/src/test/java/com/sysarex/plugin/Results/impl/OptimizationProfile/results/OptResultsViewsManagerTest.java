/*
 * Checks how OptResultsViewsManager picks the selected view. The choice depends on the system
 * property named by SettingsKey and on the view files saved in a folder.
 */
package com.sysarex.plugin.Results.impl.OptimizationProfile.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class OptResultsViewsManagerTest {

	@Test
	public void selectedViewIsTheSavedViewOfTheSettingElseDefault() throws Exception {
		// A new folder in the working directory keeps this test's views apart from saved user
		// views.
		String folder = Files.createTempDirectory(Paths.get("").toAbsolutePath(), "views").toString();
		new OptResultsViewsManager(folder).addView("<View name=\"Mine\"><Column class=\"NetProfit\"/></View>");
		// A second manager on the same folder sees the view the first one saved, so views are read
		// from the folder's files.
		OptResultsViewsManager manager = new OptResultsViewsManager(folder);

		// The property names the selected view. A name with no saved view, or no property at all,
		// gives the default view, named "Default - Main data".
		System.setProperty(OptResultsViewsManager.SettingsKey, "Mine");
		assertEquals("Mine", manager.getSelectedView().name);
		System.setProperty(OptResultsViewsManager.SettingsKey, "Nothing");
		assertEquals("Default - Main data", manager.getSelectedView().name);
		System.clearProperty(OptResultsViewsManager.SettingsKey);
		assertEquals("Default - Main data", manager.getSelectedView().name);

		// the default view has no file to delete: removing it fails and leaves it in place
		assertThrows(Exception.class, () -> manager.removeView("Default"));
		assertEquals("Default - Main data", manager.getSelectedView().name);
	}
}
