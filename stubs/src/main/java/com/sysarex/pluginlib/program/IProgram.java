// Stand-in for the host platform (SQUANT): a program the host can call by name.

package com.sysarex.pluginlib.program;

public interface IProgram {

	Object call(String action, Object... params) throws Exception;
}
