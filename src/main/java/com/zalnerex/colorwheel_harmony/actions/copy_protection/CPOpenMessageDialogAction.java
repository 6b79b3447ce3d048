/*
 * Shows a copy-protection message in a modal dialog over the main window, using the localized text
 * for the action-name key as its title. The static showMessage builds and runs the action in one
 * call, so callers pass only the text and a JOptionPane message type.
 */
package com.zalnerex.colorwheel_harmony.actions.copy_protection;

import com.zalnerex.colorwheel_harmony.actions.AbstractApplicationAction;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * The action used to display messages related to copy protection.
 */
public class CPOpenMessageDialogAction extends AbstractApplicationAction {

    /**
     * The name of this action.
     */
    public static final String ACTION_NAME = "dialog.copy_protection.warning.title";
    private final String message;
    /**
     * One of the JOptionPane message-type constants, such as INFORMATION_MESSAGE; it chooses the
     * dialog's icon.
     */
    private final int messageType;

    public CPOpenMessageDialogAction(String message, int messageType) {
        // The name key doubles as the title key: actionPerformed looks it up in StringTable each
        // time rather than storing translated text.
        super(ACTION_NAME, null);
        this.message = message;
        this.messageType = messageType;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(
                application.getMainWindow(),
                message,
                StringTable.get(ACTION_NAME),
                messageType);
    }

    /**
     * Shows security message dialog.
     */
    public static void showMessage(String message, int messageType) {
        CPOpenMessageDialogAction action = new CPOpenMessageDialogAction(message, messageType);
        action.actionPerformed(null);
    }
}
