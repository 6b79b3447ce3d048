/*
 * Turns a license validation result into feedback for the user and a final functionality setting.
 * It first shows all pending security notifications as one combined message and removes them. If
 * the license was not validated, it picks a message from the failed policy or the product
 * functionality and opens the licensing dialog with it. Every run ends by passing the licensing
 * model's current functionality to CPSetFunctionalityAction, which may limit or exit the
 * application.
 */
package com.zalnerex.colorwheel_harmony.actions.copy_protection;

import com.zalnerex.colorwheel_harmony.actions.AbstractApplicationAction;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.copy_protection.CopyProtection;
import com.zalnerex.copy_protection.LicenseValidationPolicy;
import com.zalnerex.copy_protection.LicensingModel;
import com.zalnerex.copy_protection.ProductFunctionality;
import com.zalnerex.copy_protection.SecurityPolicy;
import com.zalnerex.copy_protection.event.SecurityNotificationEvent;
import com.zalnerex.copy_protection.policies.PropertyStoragePolicy;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * A class responsible for reacting on produced license validation results.
 */
public class CPReaction extends AbstractApplicationAction {

    private static final String STR_STORAGE_CORRUPTED = "cp.message.security_corrupted";
    private static final String STR_EVALUATION_PERIOD_STARTED = "cp.message.evaluation_period.started";
    private static final String STR_EVALUATION_PERIOD_EXPIRED = "cp.message.evaluation_period.expired";
    private static final String STR_EVALUATION_PERIOD_REMINDER = "cp.message.evaluation_period.reminder";
    private static final String STR_LIMITED_FUNCTIONALITY = "cp.message.limited_functionality";
    private static final String STR_LOCKED_FUNCTIONALITY = "cp.message.locked_functionality";
    private static final String ACTION_NAME = "action.copy_protection.reaction";

    final CopyProtection cp;
    final LicensingModel lm;

    public CPReaction() {
        super(ACTION_NAME, null);

        cp = CopyProtection.getCopyProtection();
        lm = cp.getLicensingModel();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String message = null;
        int messageType = -1;
        LicenseValidationPolicy effectivePolicy = lm.getEffectivePolicy();
        SecurityPolicy failedPolicy = cp.getFailedPolicy();
        // hint 3: evaluation period expired
        boolean expired = containsNotification(cp.notificationIterator(),
                                               "cp.policy.product_evaluation",
                                               3);
        if (cp.hasNotification()) {
            CPOpenMessageDialogAction.showMessage(
                    messageFor(cp.notificationIterator(), true),
                    JOptionPane.INFORMATION_MESSAGE);
        }

        if (!cp.isLicenseValidated()) {
            // A failed storage policy takes priority and gives the corrupted-storage error,
            // whatever the functionality.
            if (failedPolicy instanceof PropertyStoragePolicy) {
                message = StringTable.get(STR_STORAGE_CORRUPTED);
                messageType = JOptionPane.ERROR_MESSAGE;
            } else if (effectivePolicy instanceof LicenseValidationPolicy) {
                ProductFunctionality func = lm.getProductFunctionality();
                if (func.equals(ProductFunctionality.LIMITED_FUNCTIONALITY)) {
                    // Limited functionality yields a message only if an expired-period
                    // notification (hint 3) was pending in this run; otherwise the application is
                    // limited without a licensing dialog.
                    if (expired) {
                        message = StringTable.get(STR_LIMITED_FUNCTIONALITY);
                        messageType = JOptionPane.WARNING_MESSAGE;
                    }
                } else if (func.equals(ProductFunctionality.LOCKED_FUNCTIONALITY)) {
                    message = StringTable.get(STR_LOCKED_FUNCTIONALITY);
                    messageType = JOptionPane.ERROR_MESSAGE;
                }
            }

        }

        // Example: DISABLED_FUNCTIONALITY sets no message, so no licensing dialog opens and the
        // call below exits the application.
        if (message != null) {
            CPOpenLicenseDialogAction.openLicenseDialog(message, messageType);
        }

        // The functionality is read after the licensing dialog has closed, so it reflects any
        // revalidation done from that dialog.
        CPSetFunctionalityAction.setFunctionality(lm.getProductFunctionality());
    }

    /**
     * Returns true at the first event whose policy name matches case-insensitively and whose hint
     * equals the given one. It consumes the iterator, so each caller needs a fresh one, and it
     * casts every event source to SecurityPolicy.
     */
    private boolean containsNotification(Iterator<SecurityNotificationEvent> notifications,
                                         String policy, int hint) {
        while (notifications.hasNext()) {
            SecurityNotificationEvent event = notifications.next();
            SecurityPolicy securityPolicy = (SecurityPolicy) event.getSource();
            if (securityPolicy.getName().equalsIgnoreCase(policy) && event.getHint() == hint) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only evaluation-policy events with hints 1 to 3 produce text, with the event value filled
     * into the localized pattern by MessageFormat; any other event gives null.
     */
    private String messageFor(SecurityNotificationEvent notification) {
        String message = null;
        if (notification.getSource().equals(lm.getPolicy("cp.policy.product_evaluation"))) {
            // hints: 1 = period started, 2 = reminder, 3 = period expired
            switch (notification.getHint()) {
                case 1:
                    message = MessageFormat.format(StringTable.get(STR_EVALUATION_PERIOD_STARTED),
                                                   notification.getValue());
                    break;
                case 2:
                    message = MessageFormat.format(StringTable.get(STR_EVALUATION_PERIOD_REMINDER),
                                                   notification.getValue());
                    break;
                case 3:
                    message = MessageFormat.format(StringTable.get(STR_EVALUATION_PERIOD_EXPIRED),
                                                   notification.getValue());
                    break;
            }
        }

        return message;
    }

    /**
     * Joins the per-event texts into one HTML string for the Swing dialog: the first gets the html
     * prefix and later ones a br separator, so two events A and B give "<html>A<br>B". With no
     * events the result is null; an event with no text adds the word null through string
     * concatenation.
     */
    private String messageFor(Iterator<SecurityNotificationEvent> notifications, boolean clear) {
        String message = null;
        while (notifications.hasNext()) {
            SecurityNotificationEvent event = notifications.next();
            if (message == null) {
                message = "<html>" + messageFor(event);
            } else {
                message += "<br>" + messageFor(event);
            }

            if (clear) {
                // With clear set, each event is removed through the iterator right after its text
                // is built.
                notifications.remove();
            }
        }

        return message;
    }
}
