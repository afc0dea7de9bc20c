/*
 * Adds the help feature to the host application as an app, program and servlet plugin. initPlugin
 * builds a HelpDialog only when a GUI is present, constructs a HelpDB and registers this object
 * under "Help". Later calls to call() drive that dialog. getHandler serves HelpServlet under
 * "/help/". Two private helpers produce checksums: one as an MD5 hex string of the local database
 * file, the other as the trimmed result of a KIozbup0X4 task built from BASE_URL plus "hash.txt".
 */
package com.sysarex.plugin.App.impl.Help;

import com.sysarex.lib.L88OaFjjon.KIozbup0X4;
import com.sysarex.lib.app.MainApp;
import com.sysarex.pluginlib.annotations.Category;
import com.sysarex.pluginlib.annotations.License;
import com.sysarex.pluginlib.annotations.Name;
import com.sysarex.pluginlib.annotations.ShortDesc;
import com.sysarex.pluginlib.program.IProgram;
import com.sysarex.pluginlib.program.Program;
import com.sysarex.tradinglib.plugindef.app.IAppPlugin;
import com.sysarex.tradinglib.servlet.IServletPlugin;
import com.sysarex.webguilib.help.HelpDialog;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.xeoh.plugins.base.annotations.PluginImplementation;
import net.xeoh.plugins.base.annotations.meta.Author;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Help plugin. Serves help topics and answers from a local database.
 */
@PluginImplementation
@Author(name = "Sam Porter")
@Name(name = "HelpApp") 
@Category(name = "App")
@License(text = "")
@ShortDesc(text = "Short description")
public class HelpAppPlugin implements IAppPlugin, IProgram, IServletPlugin {

	public static final Logger Log = LoggerFactory.getLogger(HelpAppPlugin.class);
	
	private static String BASE_URL = "https://helpadmin.vendor.example/releases/";
	
	/**
	 * Built from the working directory plus "internal/help.db", the same directory and file name
	 * that HelpDB hands to its base class; getCheckSum hashes the file at this path.
	 */
	private static String DB_PATH = System.getProperty("user.dir") + "internal/help.db";
	
	/**
	 * Created on the first getHandler call and returned unchanged on every later call.
	 */
	private ServletContextHandler dataContext;
	
	/**
	 * Stays null when the host runs in console mode, because initPlugin only assigns it with a
	 * GUI; call() uses it for "open" and "close".
	 */
	private HelpDialog dialog;

	public String getName() {
		return "Help";
	}

	@Override
	public String getProduct() {
		return "SQUANT";
	}

	@Override
	public int getPreferredPosition() {
		return 1;
	}
	
	/**
	 * Submits one KIozbup0X4 callable to a three-thread pool and blocks on its Future, so an
	 * exception inside the task surfaces here as an ExecutionException. A null result is logged
	 * and null is returned; otherwise surrounding whitespace is trimmed.
	 */
	private String getLatestCheckSum() throws Exception {
		ExecutorService exec = Executors.newFixedThreadPool(3);
		List<Future<String>> list = new ArrayList<>();
		list.add(exec.submit(new KIozbup0X4(BASE_URL + "hash.txt", "")));
		
		String latestCheckSum = null;
		boolean connected = false;
		
		// waits for every submitted callable; the last result is kept
		for(Future<String> f : list){
			latestCheckSum = f.get(); 
			if(latestCheckSum != null){
				connected = true;
			}
		}
    	
		// connected is true if any result was non-null, while latestCheckSum holds only the last
		// one, so the two checks below are separate.
		if(connected == false){
			Log.debug("Failed to update help data. Internet not available.");
    		return null;
    	}
		else
		if(latestCheckSum != null){
			return latestCheckSum.trim();
		}
		else{
			Log.debug("Failed to update help data. Invalid response from server.");
			return null;
		}
	}

	/**
	 * Returns "" when the file is absent. Otherwise it digests the whole file with MD5 and prints
	 * the digest as an unsigned BigInteger in base 16. Leading zeros are dropped this way, so a
	 * digest whose first byte is 0x0a gives 31 hex digits beginning with "a".
	 */
	private String getCheckSum() throws Exception{
		
		File f = new File(DB_PATH);
		if(!f.exists()){
			return "";
		}
		
		byte[] data = Files.readAllBytes(Paths.get(DB_PATH));
	    byte[] hash = MessageDigest.getInstance("MD5").digest(data);
	    BigInteger bi = new BigInteger(1, hash);
		return bi.toString(16);
	}
	
	@Override
	public void initPlugin() throws Exception {
	 
	    if(!MainApp.runInConsole()) {
			// dialog is only created when running with a GUI
			dialog = new HelpDialog();
		}
	    
	    // The instance is discarded; whatever setup the DbBase constructor performs runs here,
	    // before the plugin is registered.
	    new HelpDB();

	    // Registration comes last, after the dialog and database setup, so call() is reachable
	    // under the name "Help".
	    Program.register("Help", this);
	}

	@Override
	public String getContextPath() {
		return "/help";
	}

	@Override
	public String getAppCode() {
		return "HELP";
	}

	@Override
	public String getTooltip() {
		return "Help";
	}

	@Override
	public String getProject() {
		return null;
	}

	@Override
	public String getDefaultTaskType() {
		return null;
	}

	@Override
	public String getDefaultTaskName() {
		return null;
	}

	/**
	 * Only "open" and "close" do anything; other actions and all params are ignored, and the
	 * result is always null.
	 */
	@Override
	public Object call(String action, Object... params) throws Exception {
		
		if(action.equals("open")){
			dialog.open();
		}
		else if(action.equals("close")){
			dialog.close();
		}
		
		return null;
	}
	
	@Override
	public Handler getHandler() {
		if (dataContext == null) {
			dataContext = new ServletContextHandler(ServletContextHandler.SESSIONS);
			dataContext.setContextPath("/help/");
			dataContext.addServlet(new ServletHolder(new HelpServlet()), "/*");
		}

		return dataContext;
	}
}
