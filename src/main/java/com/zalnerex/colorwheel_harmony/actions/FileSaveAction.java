package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * Action to save current document to a file.
 * 
 * If the document has no file yet, the user is asked for one.
 *
 */
public class FileSaveAction extends AbstractFileAction {
    /**
     * When null, the action saves whichever document is selected at the time it fires; otherwise
     * it always saves this one.
     */
    private AbstractColorDocument document;  // defines a specific document to save
    
    public FileSaveAction() {
        super( getString( "action.file.save" ), "action.file.save" );
        document = null;
    }

    public FileSaveAction(AbstractColorDocument document) {
        super( getString( "action.file.save" ), "action.file.save" );
        this.document = document;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AbstractColorDocument targetDocument;
        if (document == null) {
            targetDocument = getSelectedDocument();
            if (targetDocument == null) {
                return;
            }
        } else {
            targetDocument = document;
        }
        
        File file = targetDocument.getFile();
        // A document with no file goes through save-as, so the user picks one.
        if (file == null) {
            performSaveAs (targetDocument, file);
        } else {
            performSave (targetDocument, file);
        }
    }

}
