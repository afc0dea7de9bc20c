// Stand-in for the host platform (SQUANT): its translation of texts; the stand-in has no translations.

package com.sysarex.lib;

public class L {

	/** Formats the text with the args; a text without args is returned as it is. */
	public static String t(String format, Object... args) {
		return args.length == 0 ? format : String.format(format, args);
	}

	public static String tsq(String text) {
		return text;
	}
}
