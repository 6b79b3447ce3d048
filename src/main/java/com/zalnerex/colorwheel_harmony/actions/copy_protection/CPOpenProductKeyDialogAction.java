/*
 * Collects a user name and product key through a dialog, parses and checks the key, then stores it
 * and resets and revalidates the copy protection so the new license takes effect. The steps run in
 * a fixed order: completeness check, parse, activation check, attribute update, then reset and
 * revalidation. Each failing step logs the exception, shows an error dialog and returns with
 * approved still false. enterProductKey runs one instance synchronously and reports that flag.
 */
package com.zalnerex.colorwheel_harmony.actions.copy_protection;

import com.zalnerex.colorwheel_harmony.actions.AbstractApplicationAction;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.CPProductKeyPanel;
import com.zalnerex.copy_protection.CopyProtection;
import com.zalnerex.copy_protection.LicensingModel;
import com.zalnerex.copy_protection.attributes.ProductKeyAttribute;
import com.zalnerex.copy_protection.attributes.RegistrationInfoAttribute;
import com.zalnerex.copy_protection.policies.ProductKeyPolicy;
import com.zalnerex.copy_protection.policies.ProductKeyValidationPolicy;
import com.zalnerex.copy_protection.product_key.ProductKey;
import com.zalnerex.copy_protection.product_key.ProductKeyBuilder;
import com.zalnerex.copy_protection.product_key.ProductKeyFormat;
import com.zalnerex.copy_protection.product_key.ProductKeyParams;

import java.awt.event.ActionEvent;
import java.security.GeneralSecurityException;
import java.security.PermissionCollection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * The action used to initialise the Product Key Dialog display.
 */
public class CPOpenProductKeyDialogAction extends AbstractApplicationAction {

	private static final String MSG_WRONG_INPUT = "dialog.enter_pak.wrong_input.message";
	private static final String MSG_PARSE_ERROR = "cp.message.wrong_product_key_format";
	private static final String MSG_WRONG_KEY = "cp.message.wrong_product_key";
	private static final String MSG_FAILED = "dialog.enter_pak.msg.failed";
	private static final String MSG_APPROVED = "cp.message.product_key.approved";

	private static final String STR_DIALOG_TITLE = "dialog.enter_pak.title";
	private static final String STR_MESSAGE_TITLE = "dialog.copy_protection.licensing.title";

	private final CopyProtection cp;
	private final LicensingModel lm;

	/**
	 * Cleared at the start of every run, so it reflects only the latest dialog.
	 */
	private boolean approved = false;

	public CPOpenProductKeyDialogAction() {
		super(getString("action.copy_protection.enter_pak"),
				"action.copy_protection.enter_pak");

		cp = CopyProtection.getCopyProtection();
		// lm is null when getCopyProtection returns null.
		lm = cp != null ? cp.getLicensingModel() : null;
	}

	public boolean isProductKeyApproved() {
		return approved;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String userName;
		String serialNumber;
		ProductKeyParams params = new ProductKeyParams();
		// Created empty; it receives RESET_SECUTITY only after the key has passed the activation
		// check, right before cp.reset.
		PermissionCollection permissions = CopyProtection.RESET_SECUTITY.newPermissionCollection();

		ProductKeyAttribute pakAttribute;

		approved = false;
		pakAttribute = (ProductKeyAttribute)cp.getAttribute("cp.attribute.product_key");
		ProductKeyBuilder keyBuilder = pakAttribute.getKeyBuilder();
		// The format derived from the key builder supplies the sample shown in the panel, so the
		// hint matches the layout that keyBuilder.parse reads.
		ProductKeyFormat keyFormat = ProductKeyFormat.getInstance(keyBuilder.getFormat());

		CPProductKeyPanel panel = new CPProductKeyPanel(keyFormat.getFormatSample());
		int option = JOptionPane.showConfirmDialog(
				application.getMainWindow(), panel,
				getString(STR_DIALOG_TITLE), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);


		if (option == JOptionPane.OK_OPTION) {
			// An incomplete panel is rejected before any parsing, and its error uses the input
			// dialog's title rather than the licensing title.
			if (!panel.isComplete()) {
				showErrorDialog(getString(MSG_WRONG_INPUT), getString(STR_DIALOG_TITLE));
				return;
			}
			userName = panel.getUserName();
			serialNumber = panel.getProductKey();

			ProductKeyValidationPolicy pakPolicy;
			ProductKeyPolicy keyPolicy;
			ProductKey productKey;
			RegistrationInfoAttribute regInfoAttribute;

			pakPolicy = (ProductKeyValidationPolicy)cp.getLicensingModel().getPolicy("cp.policy.license_validation.product_key");
			keyPolicy = (ProductKeyPolicy)cp.getPolicy("cp.policy.product_key");
			regInfoAttribute = (RegistrationInfoAttribute) (cp.getAttribute("cp.attribute.registration_info"));
			try {
				// Any exception from parsing, not only a format error, is reported as a wrong key
				// format.
				productKey = keyBuilder.parse(serialNumber);
			} catch (Exception ex) {
				Logger.getLogger(CPOpenProductKeyDialogAction.class.getName()).log(Level.SEVERE, null, ex);
				showErrorDialog(getString(MSG_PARSE_ERROR), getString(STR_MESSAGE_TITLE));
				return;
			}

			// The same string serves as the user id for the activation check and, later, as the
			// registration email.
			params.put("param.user_uid", userName);
			try {
				// Rejection is signalled by a GeneralSecurityException; a normal return means the
				// key is accepted for this user.
				keyPolicy.checkActivate(productKey, params);
			} catch (GeneralSecurityException ex) {
				Logger.getLogger(CPOpenProductKeyDialogAction.class.getName()).log(Level.SEVERE, null, ex);
				showErrorDialog(getString(MSG_WRONG_KEY), getString(STR_MESSAGE_TITLE));
				return;
			}

			// Key and email are written before the reset so the reset and revalidation see them;
			// nothing below restores the old values if the reset then fails.
			pakAttribute.setProductKey(productKey);
			regInfoAttribute.setEmail(userName);

			try {
				permissions.add(CopyProtection.RESET_SECUTITY);
				cp.reset(permissions);
				lm.revalidate(pakPolicy);
				// Set only after both reset and revalidation have returned without throwing.
				approved = true;
				showInformationDialog(getString(MSG_APPROVED), getString(STR_MESSAGE_TITLE));
			} catch (GeneralSecurityException ex) {
				Logger.getLogger(CPOpenProductKeyDialogAction.class.getName()).log(Level.SEVERE, null, ex);
				showErrorDialog(getString(MSG_FAILED), getString(STR_MESSAGE_TITLE));
			}
		}
	}
	

	/**
	 * Shows the product key dialog and revalidates the license with the entered key.
	 * @return whether the entered product key was approved
	 */
	public static boolean enterProductKey() {
		CPOpenProductKeyDialogAction action = new CPOpenProductKeyDialogAction();
		action.actionPerformed(null);
		return action.isProductKeyApproved();
	}

}
