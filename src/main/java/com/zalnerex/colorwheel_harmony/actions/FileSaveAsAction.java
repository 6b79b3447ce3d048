/*
 * Handles the save-as command by taking the document selected in the application and always
 * passing it to performSaveAs, together with its current file, which may be null.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * Action to save current document as a file.
 *
 */
public class FileSaveAsAction extends AbstractFileAction {
    public FileSaveAsAction() {
        super( getString( "action.file.saveas" ), "action.file.saveas" );
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AbstractColorDocument document = getSelectedDocument();
        // With no selected document there is nothing to save, so the action returns without
        // showing anything.
        if (document == null) {
            return;
        }
        
        File file = document.getFile();
        performSaveAs (document, file);
    }

}
