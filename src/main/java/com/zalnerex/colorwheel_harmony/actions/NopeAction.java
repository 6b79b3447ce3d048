package com.zalnerex.colorwheel_harmony.actions;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Dummy action that is used when the actual action implementation does not exist.
 * 
 * Its action command is prefixed with "none.".
 *
 */
public class NopeAction extends AbstractApplicationAction {
    private static final String COMMAND_PREFIX = "none.";
    
    public NopeAction(String actionName) {
        super( actionName, commandName(actionName));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog( application.getMainWindow(), "Not implemented yet.");
    }

    /**
     * The prefix keeps placeholder commands apart from real ones. For example, "file.print"
     * becomes "none.file.print".
     */
    public static String commandName(String actionName) {
        return COMMAND_PREFIX+actionName;
    }
}
