/*
 * Registers a close action under its string key; actionPerformed has an empty body, so firing the
 * action has no effect.
 */
package com.zalnerex.colorwheel_harmony.actions;

import java.awt.event.ActionEvent;

public class FileCloseAction extends AbstractFileAction {

    public FileCloseAction() {
        super(getString("action.file.close"), "action.file.close");
    }

    public void actionPerformed(ActionEvent e) {
    }

}
