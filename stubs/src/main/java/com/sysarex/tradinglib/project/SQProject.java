// Stand-in for the host platform (SQUANT): a project, whose databanks are the subfolders of its folder.

package com.sysarex.tradinglib.project;

import com.sysarex.tradinglib.Databank;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class SQProject {

	private final String name;

	public class Databanks {
		public List<Databank> list() {
			List<Databank> databanks = new ArrayList<>();
			File[] folders = new File(ProjectEngine.PROJECTS_FOLDER, name).listFiles(File::isDirectory);
			if (folders != null) {
				Arrays.sort(folders);
				for (File folder : folders) {
					databanks.add(new Databank(folder));
				}
			}
			return databanks;
		}
	}

	public SQProject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public JSONObject getInfo() {
		JSONObject info = new JSONObject();
		info.put("name", name);
		info.put("databanks", getDatabanks().list().size());
		return info;
	}

	public Databanks getDatabanks() {
		return new Databanks();
	}
}
