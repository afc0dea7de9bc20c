// Stand-in for the host platform (SQUANT): its file and text helpers.

package com.sysarex.lib;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public class SQUtils {

	public static String fileToString(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	public static void stringToFile(File file, String text) throws IOException {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public static String removeUTF8BOM(String text) {
		return text.startsWith("\uFEFF") ? text.substring(1) : text;
	}

	public static String d2String(double value, int decimals) {
		return String.format(Locale.ROOT, "%." + decimals + "f", value);
	}
}
