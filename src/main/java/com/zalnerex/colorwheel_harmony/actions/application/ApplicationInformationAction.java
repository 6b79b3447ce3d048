/*
 * Shows a modal message dialog over the main window, titled with the application name, and can end
 * the application once the user closes it.
 */
package com.zalnerex.colorwheel_harmony.actions.application;

import com.zalnerex.app_skeleton.Application;
import com.zalnerex.colorwheel_harmony.actions.AbstractApplicationAction;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ApplicationInformationAction extends AbstractApplicationAction {

	public static final String ACTION_NAME = "action.application.information";
	private final String message;
	/**
	 * Passed to showMessageDialog as its message type, so it should be a JOptionPane message-type
	 * constant such as ERROR_MESSAGE.
	 */
	private final int option;
	private final boolean quit;
	
	public ApplicationInformationAction(String message, int option, boolean quit) {
		super(ACTION_NAME, null);
		this.message = message;
		this.option = option;
		this.quit = quit;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(
				application.getMainWindow(),
				message,
				application.getName(),
				option);
		
		// showMessageDialog blocks until the dialog is dismissed, so the exit happens only after
		// the user has closed the message.
		if (quit) {
			Application.exit(false);
		}
	}

}
