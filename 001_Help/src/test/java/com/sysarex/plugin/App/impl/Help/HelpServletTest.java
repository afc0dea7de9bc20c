/*
 * Starts the whole host in-process, as MainApp.start does at launch, and checks the Help plug-in
 * it loads. The test sends each /help/ command over HTTP and reads the JSON answer. startHost runs
 * once for the class: it seeds project folders and an attachment file, starts the host on a free
 * port, and then inserts topics and answers into the help database. So every test reads the same
 * fixed data. Two tests need a screen to show Swing dialogs and are skipped when the JVM is
 * headless. The support-ticket test also starts a local SupportDesk and points the plug-in at it
 * through a system property.
 */
package com.sysarex.plugin.App.impl.Help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.sun.net.httpserver.HttpServer;
import com.sysarex.lib.L88OaFjjon.KIozbup0X4;
import com.sysarex.lib.SQUtils;
import com.sysarex.lib.app.MainApp;
import com.sysarex.pluginlib.program.IProgram;
import com.sysarex.pluginlib.program.Program;
import com.sysarex.support.SupportDesk;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Help plug-in as the host runs it: loaded by the host's start and called over HTTP.
 */
public class HelpServletTest {

	/**
	 * The single host shared by all tests; it is started in startHost and stopped in stopHost.
	 */
	private static Server host;
	/**
	 * The base address of the Help plug-in's commands. get appends a command and its query string
	 * to it.
	 */
	private static String url;

	/**
	 * A file in the working directory that startHost fills with five bytes. chooseFiles must
	 * report it with size 5, and a submitted ticket carries it under its file name.
	 */
	private static final File attachment = new File("attachment.txt");

	@BeforeClass
	public static void startHost() throws Exception {
		// a new help database, which the plug-in's start creates; then two topics with answers
		new File(System.getProperty("user.dir") + "internal/help.db").delete();
		// The names are created out of order and in mixed case, so loadProjects must sort them
		// ignoring case to give alpha, Beta, delta, Epsilon, Gamma.
		for (String project : new String[] {"Gamma", "alpha", "Epsilon", "Beta", "delta"}) {
			new File("user/projects/" + project).mkdirs();
		}
		// Two databanks for alpha, created in reverse order; Archive stays empty and must still be
		// listed.
		new File("user/projects/alpha/Results").mkdirs();
		new File("user/projects/alpha/Archive").mkdirs();
		// loadStrategies lists these files by name without the .properties ending, as Strategy 1
		// and Strategy 2.
		SQUtils.stringToFile(new File("user/projects/alpha/Results/Strategy 1.properties"), "NetProfit=100");
		SQUtils.stringToFile(new File("user/projects/alpha/Results/Strategy 2.properties"), "NetProfit=200");
		SQUtils.stringToFile(attachment, "hello");

		// Port 0 lets the system pick a free port. The real port is read back from the first
		// connector once the server is up.
		System.setProperty("port", "0");
		// The inserts below need the tables that this start creates, so they must come after it.
		host = MainApp.start();
		url = "http://127.0.0.1:" + ((ServerConnector) host.getConnectors()[0]).getLocalPort() + "/help/";

		try (Connection c = DriverManager.getConnection(new HelpDB().getDbPath())) {
			// The third column orders the topics: Basics (id 2, order 1) comes before Strategies
			// (id 1, order 2). So loadTopics preselects topic 2.
			c.createStatement().executeUpdate("INSERT INTO topics VALUES (1, 'Strategies', 2), (2, 'Basics', 1)");
			// Columns are id, topic id, question, answer and order. Topic 2 has two answers, and
			// "How to start?" (order 1) is listed before "How to stop?" (order 2). Topic 1 has one
			// answer.
			c.createStatement().executeUpdate("INSERT INTO qnas VALUES (1, 2, 'How to stop?', 'Press Stop.', 2), (2, 2, 'How to start?', 'Press Start.', 1),"
					+ " (3, 1, 'What is fitness?', 'A score of a strategy.', 1)");
		}
	}

	@AfterClass
	public static void stopHost() throws Exception {
		host.stop();
	}

	/**
	 * A failed command still answers with a JSON body whose error field holds the message, so the
	 * callers read error instead of catching an HTTP failure.
	 */
	private static JSONObject get(String commandAndParams) throws Exception {
		return new JSONObject(new KIozbup0X4(url + commandAndParams, "").call());
	}

	@Test
	public void hostStartLoadsTheHelpAppAndAnswersAnUnknownActionWithAnError() throws Exception {
		// The host's start registers the plug-in under the name Help.
		assertTrue(Program.get("Help") instanceof HelpAppPlugin);
		assertEquals("Execution failed. Incorrect url arguments 'noSuchAction'.", get("noSuchAction").getString("error"));
	}

	@Test
	public void loadTopicsPreselectsTheFirstTopicInOrderWithItsAnswers() throws Exception {
		JSONObject res = get("loadTopics");
		assertEquals(2, res.getInt("selectedTopicID"));
		assertEquals("Basics", res.getJSONArray("topics").getJSONObject(0).getString("name"));
		assertEquals(2, res.getJSONArray("topics").length());
		assertEquals("How to start?", res.getJSONArray("answers").getJSONObject(0).getString("question"));
		assertEquals(2, res.getJSONArray("answers").length());
	}

	@Test
	public void loadAnswersGivesTheTopicsAnswers() throws Exception {
		JSONObject res = get("loadAnswers?topic_id=1");
		assertEquals(1, res.getJSONArray("answers").length());
		assertEquals("A score of a strategy.", res.getJSONArray("answers").getJSONObject(0).getString("answer"));
	}

	@Test
	public void searchAnswersMatchesQuestionsAndAnswersAndAnEmptySearchFindsNothing() throws Exception {
		// "stop" is found in a question, and "score" only in an answer. An empty search text
		// answers an empty list, not every answer.
		assertEquals("How to stop?", get("searchAnswers?searchText=stop").getJSONArray("answers").getJSONObject(0).getString("question"));
		assertEquals(1, get("searchAnswers?searchText=score").getJSONArray("answers").length());
		assertEquals(0, get("searchAnswers?searchText=").getJSONArray("answers").length());
	}

	@Test
	public void loadSupportTicketInfoGivesTheLicence() throws Exception {
		assertEquals("Unlicensed", get("loadSupportTicketInfo").getString("license"));
	}

	@Test
	public void projectsDatabanksAndStrategiesAreListed() throws Exception {
		// names flattens each list to a JSON array of names, so the order of the whole answer is
		// checked in one comparison.
		assertEquals("[\"alpha\",\"Beta\",\"delta\",\"Epsilon\",\"Gamma\"]", names(get("loadProjects").getJSONArray("projects")));
		assertEquals("[\"Archive\",\"Results\"]", names(get("loadDatabanks?projectName=alpha").getJSONArray("databanks")));
		assertEquals("[\"Strategy 1\",\"Strategy 2\"]", names(get("loadStrategies?projectName=alpha&databankName=Results").getJSONArray("strategies")));
		// Leaving out databankName gives an error answer naming the parameter, not an empty list.
		assertEquals("Parameter 'databankName' is missing.", get("loadStrategies?projectName=alpha").getString("error"));
	}

	/**
	 * Collects the name field of each object in the list, in order, into a JSON array string such
	 * as ["a","b"].
	 */
	private static String names(org.json.JSONArray list) {
		org.json.JSONArray names = new org.json.JSONArray();
		for (int i = 0; i < list.length(); i++) {
			names.put(list.getJSONObject(i).getString("name"));
		}
		return names.toString();
	}

	@Test
	public void submitSupportTicketSendsTheTicketToTheSupportDesk() throws Exception {
		// A fresh folder for each run, so the first ticket stored there is numbered 1 and written
		// as ticket-1.json.
		File tickets = Files.createTempDirectory(new File("").getAbsoluteFile().toPath(), "tickets").toFile();
		HttpServer desk = SupportDesk.start(0, tickets);
		// The plug-in reads supportUrl to find the desk, so this must be set before the first
		// submit.
		System.setProperty("supportUrl", "http://127.0.0.1:" + desk.getAddress().getPort() + "/");
		try {
			String ticket = "submitSupportTicket?email=trader@example.com&subject=Crash&message=Broken&projectName=alpha&strategies=Strategy+1";
			// files takes an absolute path. The answer holds only the ticket number, and the
			// stored JSON below shows what reached the desk.
			assertEquals("1", get(ticket + "&files=" + attachment.getAbsolutePath()).getString("ticket"));

			JSONObject stored = new JSONObject(SQUtils.fileToString(new File(tickets, "ticket-1.json")));
			assertEquals("Broken", stored.getString("message"));
			assertEquals("alpha", stored.getString("projectName"));
			assertEquals("Strategy 1", stored.getJSONArray("strategies").getString(0));
			assertEquals("attachment.txt", stored.getJSONArray("files").getJSONObject(0).getString("name"));
			assertEquals("aGVsbG8=", stored.getJSONArray("files").getJSONObject(0).getString("content"));
			assertEquals("Unlicensed", stored.getString("license"));

			// A missing message is rejected by the plug-in itself, since the desk is still running
			// at this point.
			assertEquals("Parameter 'message' is missing.", get("submitSupportTicket?email=a@b.c&subject=Crash").getString("error"));
			// Stopping the desk first makes the same valid ticket fail with a reachability error.
			desk.stop(0);
			assertEquals("Cannot reach the support desk.", get(ticket).getString("error"));
		} finally {
			// Also stops the desk when an assertion above fails first.
			desk.stop(0);
		}
	}

	/**
	 * shownChooser loops until a chooser appears, so the timeout is the only thing that ends the
	 * test when none is shown.
	 */
	@Test(timeout = 30000)
	public void chooseFilesAnswersTheApprovedFileAndNothingWhenCancelled() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		// The chooseFiles request does not answer until its dialog is closed. So it runs on its
		// own thread while this thread finds the dialog and closes it.
		FutureTask<JSONObject> answer = new FutureTask<>(() -> get("chooseFiles"));
		new Thread(answer).start();
		JFileChooser shown = shownChooser();
		// The chooser is a Swing component, so it is changed on the event dispatch thread. The
		// test waits for that change to finish.
		SwingUtilities.invokeAndWait(() -> {
			shown.setSelectedFile(attachment.getAbsoluteFile());
			shown.approveSelection();
		});

		JSONObject file = answer.get().getJSONObject("file");
		assertEquals("attachment.txt", file.getString("name"));
		assertEquals(5, file.getLong("size"));

		FutureTask<JSONObject> cancelled = new FutureTask<>(() -> get("chooseFiles"));
		new Thread(cancelled).start();
		JFileChooser shownAgain = shownChooser();
		SwingUtilities.invokeAndWait(shownAgain::cancelSelection);
		// A cancelled chooser answers an empty JSON object, with no file key.
		assertEquals("{}", cancelled.get().toString());
	}

	/**
	 * Polls every 100 ms for a showing JDialog whose first content component is a JFileChooser.
	 * The isShowing check skips a chooser that was already closed, so the second call finds the
	 * new one.
	 */
	private static JFileChooser shownChooser() throws Exception {
		while (true) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof JDialog && ((JDialog) window).getContentPane().getComponent(0) instanceof JFileChooser) {
					return (JFileChooser) ((JDialog) window).getContentPane().getComponent(0);
				}
			}
		}
	}

	@Test
	public void openAndCloseShowAndHideTheHelpDialog() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		// This calls the plug-in directly through Program rather than over HTTP.
		IProgram help = Program.get("Help");
		help.call("open");
		assertTrue(helpDialogShowing());
		help.call("close");
		assertFalse(helpDialogShowing());
	}

	/**
	 * True when any showing Dialog has the title Help.
	 */
	private static boolean helpDialogShowing() {
		return Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof Dialog && ((Dialog) w).getTitle().equals("Help") && w.isShowing());
	}
}
