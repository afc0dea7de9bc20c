// Stand-in for the host platform (SQUANT): a strategy's results, read from a properties file of the
// portfolio's stat values keyed by column class name (NetProfit=1520.5).

package com.sysarex.tradinglib;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;

public class ResultsGroup {

	private final String name;
	private final Properties values = new Properties();

	public ResultsGroup(File file) throws IOException {
		name = file.getName().replaceFirst("\\.[^.]*$", "");
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			values.load(reader);
		}
	}

	public String getName() {
		return name;
	}

	/** The portfolio result; the stand-in's group holds no other. */
	public ResultsGroup portfolio() {
		return this;
	}

	/** The stats of the result, the same for every direction, P/L type and sample; null when there are none. */
	public SQStats statsOrNull(byte direction, byte plType, byte sample) {
		return values.isEmpty() ? null : new SQStats(values);
	}
}
