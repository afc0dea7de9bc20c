// Stand-in for the host platform (SQUANT): its file choosers.

package com.sysarex.lib.utils;

import javax.swing.JFileChooser;

public class SQFileChooserFactory {

	public static class PersistingJFileChooser {
		private final JFileChooser fileChooser;

		PersistingJFileChooser(String folder) {
			fileChooser = new JFileChooser(folder);
		}

		public JFileChooser getJFileChooser() {
			return fileChooser;
		}
	}

	public static PersistingJFileChooser createPersistingJFileChooser(String folder) {
		return new PersistingJFileChooser(folder);
	}
}
