/*
 * Answers JSON requests for the help screen; execute picks a handler by action name, and each
 * handler returns a JSON string. The help-content handlers each construct a fresh HelpDB and read
 * topics, answers or search hits from it. The project handlers read projects, databanks and
 * strategy names through ProjectEngine and SQProject, so a client can fill in the ticket form step
 * by step. submitSupportTicket collects the form fields, the Base64 content of the listed files
 * and a license value into one JSON object, then passes it to a KIozbup0X4 call and returns its
 * reply. chooseFiles opens a Swing file chooser on the machine running the servlet.
 */
package com.sysarex.plugin.App.impl.Help;

import com.sysarex.lib.L88OaFjjon.KIozbup0X4;
import com.sysarex.lib.L88OaFjjon.V571hfnsHw;
import com.sysarex.lib.app.MainApp;
import com.sysarex.lib.utils.SQFileChooserFactory;
import com.sysarex.tradinglib.Databank;
import com.sysarex.tradinglib.ResultsGroup;
import com.sysarex.tradinglib.project.ProjectEngine;
import com.sysarex.tradinglib.project.ProjectNameComparator;
import com.sysarex.tradinglib.project.SQProject;
import com.sysarex.webguilib.servlet.HttpJSONServlet;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("serial")
public class HelpServlet extends HttpJSONServlet {

	private static final Logger Log = LoggerFactory.getLogger(HelpServlet.class);
	
	/**
	 * Used by onLoadProjects to order the project list before it is sent.
	 */
	private ProjectNameComparator projectNameComparator = new ProjectNameComparator();
	
	// The vendor's support desk; the host setting "supportUrl" points elsewhere.
	private static String SUPPORT_URL = "https://support.vendor.example/tickets/";
	
	
	@Override
	protected String execute(String action, Map<String, String[]> params, String body) throws Exception {
		
		switch (action) {
			case "loadTopics":
				return onLoadTopics(params);
				
			case "loadAnswers":
				return onLoadAnswers(params);
				
			case "searchAnswers":
				return onSearchAnswers(params);

			case "loadSupportTicketInfo":
				return onLoadSupportTicketInfo(params);

			case "loadProjects":
				return onLoadProjects(params);

			case "loadDatabanks":
				return onLoadDatabanks(params);

			case "loadStrategies":
				return onLoadStrategies(params);

			case "submitSupportTicket":
				return onSubmitSupportTicket(params);
			
			case "chooseFiles":
				return onChooseFiles(params);
		}

		return apiErrorJSON("Execution failed. Incorrect url arguments '" + action + "'.", null);
	}
	

	private String onChooseFiles(Map<String, String[]> params) throws Exception {

		// The chooser starts in the working directory; showDialog below blocks this request thread
		// until the user closes it.
		JFileChooser fileChooser = SQFileChooserFactory.createPersistingJFileChooser(System.getProperty("user.dir")).getJFileChooser();

		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setMultiSelectionEnabled(true);
		// A cancelled or closed chooser selects nothing and answers an empty result.
		if (fileChooser.showDialog(null,"Select") != JFileChooser.APPROVE_OPTION)
			return new JSONObject().toString();

		// Multi-selection is enabled, but only getSelectedFile is read, so the response describes
		// one file: its size in bytes from File.length, its canonical path and its name.
		File chosenFile = fileChooser.getSelectedFile();
		JSONObject res = new JSONObject();

		JSONObject file = new JSONObject();
		file.put("type", "file");
		file.put("filetype", "filetype");
		file.put("size", chosenFile.length());
		file.put("path", chosenFile.getCanonicalPath());
		file.put("name", chosenFile.getName());

		res.put("file", file);

		return res.toString();
	}

	private String onSubmitSupportTicket(Map<String, String[]> params) throws Exception {
		// email, subject and message must be present. The optional projectName and databankName
		// are copied only when sent, and only the first value of each parameter is used.
		checkParamExists(params, new String[] {"email", "subject", "message"});

		JSONObject ticket = new JSONObject();
		for (String name : new String[] {"email", "subject", "message", "projectName", "databankName"}) {
			if (params.containsKey(name)) {
				ticket.put(name, params.get(name)[0]);
			}
		}
		// Every value of strategies and files is taken; each chosen file is attached by name and content.
		ticket.put("strategies", new JSONArray(params.getOrDefault("strategies", new String[0])));
		JSONArray files = new JSONArray();
		for (String path : params.getOrDefault("files", new String[0])) {
			JSONObject file = new JSONObject();
			file.put("name", new File(path).getName());
			// Each file is read whole into memory and Base64-encoded, so 3 bytes become 4
			// characters. A path that cannot be read throws an IOException out of this handler,
			// and nothing is sent.
			file.put("content", Base64.getEncoder().encodeToString(Files.readAllBytes(new File(path).toPath())));
			files.put(file);
		}
		ticket.put("files", files);
		ticket.put("license", MainApp.v571hfnsHw().eHvc2JguAd());

		// A non-null "supportUrl" host setting replaces SUPPORT_URL as the target passed to
		// KIozbup0X4.
		String supportUrl = MainApp.settings().get("supportUrl");
		String reply = new KIozbup0X4(supportUrl != null ? supportUrl : SUPPORT_URL, ticket.toString()).call();
		if (reply == null) {
			return apiErrorJSON("Cannot reach the support desk.", null);
		}

		// The trimmed reply string is returned unparsed under "ticket".
		JSONObject res = new JSONObject();
		res.put("ticket", reply.trim());
		return res.toString();
	}


	/**
	 * Loads the named project and scans every databank, collecting record names only where the
	 * name matches exactly. An unknown databank name yields an empty strategies array rather than
	 * an error.
	 */
	private String onLoadStrategies(Map<String, String[]> params) throws Exception {
		checkParamExists(params, new String[] {"projectName", "databankName"});


		String projectName = params.get("projectName")[0];
		String databankName = params.get("databankName")[0];

		JSONObject res = new JSONObject();
		JSONArray strategies = new JSONArray();

		SQProject project = new SQProject(projectName);

		for (Databank b : project.getDatabanks().list()){
			if (databankName.equals(b.getName())){
				for (ResultsGroup r : b.getRecords()){
					JSONObject strategy = new JSONObject();
					strategy.put("name", r.getName());

					strategies.put(strategy);
				}
			}
		}

		res.put("strategies", strategies);
		return res.toString();
	}

	/**
	 * Lists the name of every databank in the given project, in the order getDatabanks().list()
	 * gives them.
	 */
	private String onLoadDatabanks(Map<String, String[]> params) throws Exception {

		checkParamExists(params, new String[] {"projectName"});
		String projectName = params.get("projectName")[0];

		JSONObject res = new JSONObject();
		JSONArray databanks = new JSONArray();


		SQProject project = new SQProject(projectName);

		for (Databank d : project.getDatabanks().list()){
			JSONObject databank = new JSONObject();
			databank.put("name", d.getName());

			databanks.put(databank);
		}

		res.put("databanks", databanks);
		return res.toString();
	}

	private String onLoadProjects(Map<String, String[]> params) {
		JSONObject res = new JSONObject();
		JSONArray projects = new JSONArray();

		// The list returned by ProjectEngine is sorted in place; each entry is sent as whatever
		// getInfo() returns.
		List<SQProject> list = ProjectEngine.list();
		Collections.sort(list, projectNameComparator);
		for (SQProject p : list){
			projects.put(p.getInfo());
		}

		res.put("projects", projects);
		return res.toString();
	}

	private String onLoadSupportTicketInfo(Map<String, String[]> params) {
		V571hfnsHw licenseInfo = MainApp.v571hfnsHw();
		JSONObject res = new JSONObject();

		// Returns the same license value that onSubmitSupportTicket attaches to a ticket.
		res.put("license", licenseInfo.eHvc2JguAd());

		return res.toString();
	}
	
	private String onLoadTopics(Map<String, String[]> params){
		HelpDB db = new HelpDB();
		
		JSONObject res = new JSONObject();
		JSONArray topics = db.getTopics();
		
		// Topic 0 of the ordered list becomes the selected topic, and its answers are loaded with
		// it. At least one topic row is needed, since getJSONObject(0) on an empty array throws a
		// JSONException.
		int topic_id = topics.getJSONObject(0).getInt("ID");
		
		JSONArray answers = db.getAnswers(topic_id);
		
		res.put("topics", topics);
		res.put("selectedTopicID", topic_id);
		res.put("answers", answers);
		
		return res.toString();
	}
	
	private String onLoadAnswers(Map<String, String[]> params) throws Exception {
		checkParamExists(params, new String[] {"topic_id"});
		
		// A topic_id that is not an integer throws NumberFormatException before the database is
		// touched.
		int topic_id = Integer.parseInt(params.get("topic_id")[0]);
		
		HelpDB db = new HelpDB();
		
		JSONObject res = new JSONObject();
		JSONArray answers = db.getAnswers(topic_id);
		
		res.put("answers", answers);
		
		return res.toString();
	}
	
	private String onSearchAnswers(Map<String, String[]> params) throws Exception {
		checkParamExists(params, new String[] {"searchText"});
		
		String searchText = params.get("searchText")[0];
		
		HelpDB db = new HelpDB();
		
		JSONObject res = new JSONObject();
		// An empty search text answers an empty array without querying; a HelpDB is still
		// constructed above.
		if(searchText.equals("")){
			res.put("answers", new JSONArray());
		}else{
			JSONArray answers = db.searchAnswers(searchText);
			res.put("answers", answers);
		}
		
		return res.toString();
	}

}
