/*
 * Keeps help topics and question/answer pairs in two tables, topics and qnas, and returns them as
 * JSON arrays. Each query method opens its own JDBC connection from getDbPath() and closes the
 * result set, statement and connection in finally. Exceptions are logged and swallowed, so a
 * caller gets an empty or partly filled array rather than an exception. Rows come back sorted by
 * the `order` column.
 */
package com.sysarex.plugin.App.impl.Help;

import com.sysarex.lib.db.DbBase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpDB extends DbBase {

	public HelpDB() {
		// Passes the store name, the file name "help.db" and the directory under the working
		// directory to DbBase, which builds the path that getDbPath() returns.
		super("HelpDB", "help.db", System.getProperty("user.dir") + "internal");
	}

	@Override
	protected void initDatabase() {
		Connection c = null;
		Statement stmt = null;
		try {
		    c = DriverManager.getConnection(getDbPath());
		    stmt = c.createStatement();
		    stmt.executeUpdate("CREATE TABLE IF NOT EXISTS topics (ID INTEGER PRIMARY KEY, name TEXT, `order` INTEGER)");
		    stmt.executeUpdate("CREATE TABLE IF NOT EXISTS qnas (ID INTEGER PRIMARY KEY, topic_id INTEGER, question TEXT, answer TEXT, `order` INTEGER)");
		} catch ( Exception e ) {
			Log.error("DB Exception", e);
		} finally {
			close(stmt);
			close(c);
		}
	}
	
	///////////////////
	// QUERIES
	///////////////////
	
	public JSONArray getTopics(){
		Connection c = null;
		Statement stmt = null;
		ResultSet rs = null;
		JSONArray topics = new JSONArray();
		try {
		    c = DriverManager.getConnection(getDbPath());
		    stmt = c.createStatement();
		    rs = stmt.executeQuery("SELECT * FROM topics ORDER BY `order` ASC");
		    while ( rs.next() ) {
		        JSONObject tmp = new JSONObject();
		        tmp.put("ID", rs.getInt("ID"));
		        tmp.put("name", rs.getString("name"));
		        tmp.put("order", rs.getString("order"));
		        topics.put(tmp);
		    }
		} catch ( Exception e ) {
			Log.error("DB Exception", e);
		} finally{
			close(rs);
			close(stmt);
			close(c);
		}
		
		return topics;
	}
	
	public JSONArray getAnswers(int topic_id){
		Connection c = null;
		Statement stmt = null;
		ResultSet rs = null;
		JSONArray answers = new JSONArray();
		try {
		    c = DriverManager.getConnection(getDbPath());
		    stmt = c.createStatement();
		    // topic_id is an int, so only digits and a sign can enter the SQL; for 5 the clause
		    // reads "WHERE topic_id =5".
		    rs = stmt.executeQuery("SELECT * FROM qnas WHERE topic_id ="+topic_id+" ORDER BY `order` ASC");
		    while ( rs.next() ) {
		    	JSONObject obj = new JSONObject();
		    	obj.put("ID", rs.getInt("ID"));
		    	obj.put("question", rs.getString("question"));
		    	obj.put("answer", rs.getString("answer"));
		    	obj.put("order", rs.getString("order"));
		    	answers.put(obj);
		    }           
		} catch ( Exception e ) {
			Log.error("DB Exception", e);
		} finally {
			close(rs);
			close(stmt);
			close(c);
		}
		
		return answers;
	}
	
	/**
	 * Substring match on question or answer: "chart" is bound as "%chart%" to both placeholders.
	 * Any % or _ inside text also acts as a wildcard, and a null text becomes the literal
	 * "%null%". Result objects have the same shape as those from getAnswers.
	 */
	public JSONArray searchAnswers(String text){
		Connection c = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		JSONArray answers = new JSONArray();
		try {
		    c = DriverManager.getConnection(getDbPath());
		    stmt = c.prepareStatement("SELECT * FROM qnas WHERE question LIKE ? or answer LIKE ? ORDER BY `order` ASC");
		    stmt.setString(1, "%"+text+"%");
		    stmt.setString(2, "%"+text+"%");
		    rs = stmt.executeQuery();
		    while ( rs.next() ) {
		    	JSONObject obj = new JSONObject();
		    	obj.put("ID", rs.getInt("ID"));
		    	obj.put("question", rs.getString("question"));
		    	obj.put("answer", rs.getString("answer"));
		    	obj.put("order", rs.getString("order"));
		    	answers.put(obj);
		    }           
		} catch ( Exception e ) {
			Log.error("DB Exception", e);
		} finally {
			close(rs);
			close(stmt);
			close(c);
		}
		
		return answers;
	}


}
