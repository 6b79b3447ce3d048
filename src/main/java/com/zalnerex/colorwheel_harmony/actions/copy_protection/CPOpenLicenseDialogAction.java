/*
 * Shows a licensing options panel built around a given message in an OK/Cancel dialog, and on OK
 * hands over to the product key entry flow. The static openLicenseDialog builds the action and
 * runs it at once, without an event.
 */
package com.zalnerex.colorwheel_harmony.actions.copy_protection;

import com.zalnerex.colorwheel_harmony.actions.AbstractApplicationAction;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.CPLicenseOptionPanel;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Opens the licensing options dialog; on confirmation the Product Key Dialog is shown.
 */
public class CPOpenLicenseDialogAction extends AbstractApplicationAction {

	private static final String STR_DIALOG_TITLE = "dialog.copy_protection.licensing.title";

	private final String message;
	private final int messageType;

	public CPOpenLicenseDialogAction(String message, int messageType) {
		// The display name comes from getString on the same key that is passed as the second
		// argument.
		super(getString("action.copy_protection.license_option_dialog"),
				"action.copy_protection.license_option_dialog");
		this.message = message;
		this.messageType = messageType;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		CPLicenseOptionPanel panel = new CPLicenseOptionPanel(message,
				messageType);
		int option = JOptionPane.showConfirmDialog(
				application.getMainWindow(), panel,
				getString(STR_DIALOG_TITLE), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);

		// Cancel, or closing the dialog (CLOSED_OPTION), ends the flow without showing the product
		// key dialog.
		if (option == JOptionPane.OK_OPTION) {
			CPOpenProductKeyDialogAction.enterProductKey();
		}
	}

	public static void openLicenseDialog(String message, int messageType) {
		CPOpenLicenseDialogAction action = new CPOpenLicenseDialogAction(
				message, messageType);
		// actionPerformed never reads its event, so passing null is harmless.
		action.actionPerformed(null);
	}
}
