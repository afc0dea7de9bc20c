// Stand-in for the host platform (SQUANT): the registry of programs by name.

package com.sysarex.pluginlib.program;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Program {

	private static final Map<String, IProgram> programs = new ConcurrentHashMap<>();

	public static void register(String name, IProgram program) {
		programs.put(name, program);
	}

	public static IProgram get(String name) {
		return programs.get(name);
	}
}
