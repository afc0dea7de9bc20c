// Stand-in for the host platform (SQUANT): thrown for a class name that it doesn't know.

package com.sysarex.lib.snippets;

@SuppressWarnings("serial")
public class NonexistingCustomClassException extends Exception {

	public NonexistingCustomClassException(String message) {
		super(message);
	}
}
