// Stand-in for the host platform (SQUANT): its Help window.

package com.sysarex.webguilib.help;

import java.awt.Frame;

import javax.swing.JDialog;

@SuppressWarnings("serial")
public class HelpDialog extends JDialog {

	public HelpDialog() {
		super((Frame) null, "Help");
		setSize(800, 600);
	}

	public void open() {
		setVisible(true);
	}

	public void close() {
		setVisible(false);
	}
}
