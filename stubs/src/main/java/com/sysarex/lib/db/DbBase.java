// Stand-in for the host platform (SQUANT): the base of its SQLite databases.

package com.sysarex.lib.db;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DbBase {

	protected static final Logger Log = LoggerFactory.getLogger(DbBase.class);

	private final String dbPath;

	/** Makes the folder and calls initDatabase() on the database file in it. */
	public DbBase(String name, String fileName, String folder) {
		new File(folder).mkdirs();
		dbPath = "jdbc:sqlite:" + folder + "/" + fileName;
		initDatabase();
	}

	protected abstract void initDatabase();

	public String getDbPath() {
		return dbPath;
	}

	/** Closes a result set, statement or connection; null and errors are ignored. */
	protected void close(AutoCloseable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Exception e) {
			// nothing left to do with it
		}
	}
}
