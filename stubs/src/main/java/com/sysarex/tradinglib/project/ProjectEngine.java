// Stand-in for the host platform (SQUANT): its projects, one folder each in user/projects/ of the working directory.

package com.sysarex.tradinglib.project;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProjectEngine {

	public static final String PROJECTS_FOLDER = "user/projects";

	public static List<SQProject> list() {
		List<SQProject> projects = new ArrayList<>();
		File[] folders = new File(PROJECTS_FOLDER).listFiles(File::isDirectory);
		if (folders != null) {
			for (File folder : folders) {
				projects.add(new SQProject(folder.getName()));
			}
		}
		return projects;
	}
}
