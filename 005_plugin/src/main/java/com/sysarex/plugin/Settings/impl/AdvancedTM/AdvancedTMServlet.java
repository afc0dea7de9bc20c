package com.sysarex.plugin.Settings.impl.AdvancedTM;

import com.sysarex.webguilib.servlet.HttpJSONServlet;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdvancedTMServlet extends HttpJSONServlet {
	private static final Logger Log = LoggerFactory.getLogger(AdvancedTMServlet.class);

	// Main method that concentrates the logic for web methods

	/**
	 * This is the main method of the servlet that receives an input parameter "command" which determines, what the servlet should do.
	 * For your own methods, you can add another command to the switch(command) block in the execute method.
	 */
	protected String execute(String command, Map<String, String[]> parameters, String body) throws Exception {
	    // A null command makes this switch throw NullPointerException, not the exception below.
	    switch(command){

		    // No cases exist yet, so every non-null command ends here and execute never returns a
		    // string.
		    default: throw new Exception("Unknown command '"+command+"'.");
        }

	}

}
