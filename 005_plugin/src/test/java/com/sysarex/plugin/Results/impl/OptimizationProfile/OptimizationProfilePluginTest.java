/*
 * Starts the host once on a free port and calls the servlet plug-ins of this module over HTTP. It
 * covers the fitness-function list of /retestOnAdditionalMarkets/ and adding, listing, renaming
 * and removing views under /optimizationProfile/. It also checks the error answers of the view
 * commands. Saved views are deleted before the host starts, so views left by an earlier run can't
 * cause "already exists" errors.
 */
package com.sysarex.plugin.Results.impl.OptimizationProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysarex.lib.L88OaFjjon.KIozbup0X4;
import com.sysarex.lib.app.MainApp;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The servlet plug-ins of this module as the host mounts them, called over HTTP.
 */
public class OptimizationProfilePluginTest {

	private static Server host;
	private static String url;

	@BeforeClass
	public static void startHost() throws Exception {
		// listFiles gives null when the folder does not exist yet, and that case is treated as no
		// files.
		File[] savedViews = new File(OptimizationProfilePlugin.VIEWS_FOLDER).listFiles();
		for (File view : savedViews == null ? new File[0] : savedViews) {
			view.delete();
		}
		System.setProperty("port", "0");
		host = MainApp.start();
		// The base address ends at the root, so get takes a plug-in path such as
		// optimizationProfile/viewsGetViews.
		url = "http://127.0.0.1:" + ((ServerConnector) host.getConnectors()[0]).getLocalPort() + "/";
	}

	@AfterClass
	public static void stopHost() throws Exception {
		host.stop();
	}

	private static JSONObject get(String path) throws Exception {
		return new JSONObject(new KIozbup0X4(url + path, "").call());
	}

	/**
	 * Sends the view XML as the URL-encoded viewXML parameter, so quotes, angle brackets and
	 * slashes survive in the query string.
	 */
	private static JSONObject view(String command, String xml) throws Exception {
		return get("optimizationProfile/" + command + "?viewXML=" + URLEncoder.encode(xml, StandardCharsets.UTF_8));
	}

	@Test
	public void retestOnAdditionalMarketsListsTheFitnessFunctions() throws Exception {
		JSONObject fitnessFunction = get("retestOnAdditionalMarkets/list").getJSONArray("fitnessFunctions").getJSONObject(0);
		assertEquals("ExistingPortfolio", fitnessFunction.getString("key"));
		assertEquals("Existing portfolio", fitnessFunction.getString("name"));
	}

	@Test
	public void viewsAreAddedListedRenamedAndRemoved() throws Exception {
		File mine = new File(OptimizationProfilePlugin.VIEWS_FOLDER, "Mine.vw");
		File yours = new File(OptimizationProfilePlugin.VIEWS_FOLDER, "Yours.vw");

		// The Unknown column class is dropped on add: the listed view has just one column,
		// NetProfit.
		assertEquals("View added.", view("viewsAddView", "<View name=\"Mine\"><Column class=\"NetProfit\"/><Column class=\"Unknown\"/></View>").getString("success"));
		assertTrue(mine.exists());

		JSONObject listed = null;
		// The answer may hold other views, such as Default, so the test searches for Mine by name.
		for (Object view : get("optimizationProfile/viewsGetViews").getJSONArray("views")) {
			if (((JSONObject) view).getString("name").equals("Mine")) {
				listed = (JSONObject) view;
			}
		}
		assertEquals(1, listed.getJSONArray("columns").length());
		assertEquals("NetProfit", listed.getJSONArray("columns").getJSONObject(0).getString("class"));

		// originalName names the view to replace, so the update renames Mine.vw to Yours.vw.
		assertEquals("View updated.", view("viewsUpdateView", "<View name=\"Yours\" originalName=\"Mine\"><Column class=\"Drawdown\"/></View>").getString("success"));
		assertFalse(mine.exists());
		assertTrue(yours.exists());

		assertEquals("View removed.", get("optimizationProfile/viewsRemoveView?name=Yours").getString("success"));
		assertFalse(yours.exists());
	}

	@Test
	public void viewCommandsAnswerTheirErrors() throws Exception {
		// The first add succeeds, and its answer is not checked. The second add of the same name
		// fails.
		view("viewsAddView", "<View name=\"Twice\"/>");
		JSONObject twice = view("viewsAddView", "<View name=\"Twice\"/>");
		// A failed view command answers a general error plus a cause with the specific reason.
		assertEquals("Cannot add view.", twice.getString("error"));
		assertEquals("View with name 'Twice' already exists.", twice.getString("cause"));
		// A name that would leave the views folder is rejected.
		assertEquals("Invalid view name '../Outside'.", view("viewsAddView", "<View name=\"../Outside\"/>").getString("cause"));
		assertEquals("Parameter 'viewXML' is missing.", get("optimizationProfile/viewsUpdateView").getString("cause"));
		assertEquals("View with name 'Nothing' doesn't exist.", get("optimizationProfile/viewsRemoveView?name=Nothing").getString("cause"));
		// An unknown command answers only error, since it never reaches a view command.
		assertEquals("Unknown command 'viewsNothing'.", get("optimizationProfile/viewsNothing").getString("error"));
	}
}
