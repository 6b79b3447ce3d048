/*
 * Ends the application when the action fires by calling Application.exit with true; the menu label
 * comes from the action.file.exit string key.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.app_skeleton.Application;

import java.awt.event.ActionEvent;

public class FileExitAction extends AbstractApplicationAction {

    public FileExitAction() {
        super(getString("action.file.exit"), "action.file.exit");
    }

    public void actionPerformed(ActionEvent e) {
        Application.exit(true);
    }
}
