// Stand-in for the host platform (SQUANT): orders projects by name.

package com.sysarex.tradinglib.project;

import java.util.Comparator;

public class ProjectNameComparator implements Comparator<SQProject> {

	@Override
	public int compare(SQProject first, SQProject second) {
		return first.getName().compareToIgnoreCase(second.getName());
	}
}
