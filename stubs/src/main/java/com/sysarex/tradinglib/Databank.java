// Stand-in for the host platform (SQUANT): a databank, whose records are the strategy files in its folder.

package com.sysarex.tradinglib;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Databank {

	private final File folder;

	public Databank(File folder) {
		this.folder = folder;
	}

	public String getName() {
		return folder.getName();
	}

	public List<ResultsGroup> getRecords() throws IOException {
		List<ResultsGroup> records = new ArrayList<>();
		File[] files = folder.listFiles(File::isFile);
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				records.add(new ResultsGroup(file));
			}
		}
		return records;
	}
}
