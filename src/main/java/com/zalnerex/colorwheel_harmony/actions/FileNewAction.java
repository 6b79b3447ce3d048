/*
 * Creates a new document and selects it. In a single-document manager, it first asks whether to
 * save unsaved changes to the current document. Yes saves through performSave or performSaveAs, No
 * discards the changes, and Cancel aborts. After that, the manager creates, adds and selects the
 * new document.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;

import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

public class FileNewAction extends AbstractFileAction {

    private static final String MSG_SAVE_CHANGES = "application.message.save_changed_file";
    
    
    public FileNewAction() {
        super(getString("action.file.new"), "action.file.new");
    }

    public void actionPerformed(ActionEvent e) {
        AbstractColorDocument document;
        File file;
        int option;
        
        // Only a single-document manager prompts; with multiple documents the new one is created
        // directly.
        if (!documentManager.isMultipleDocumentManager()) {
            document = documentManager.getSelectedDocument();
            if (document != null && document.isChanged()) {
                option = showConfirmDialog(MessageFormat.format(StringTable.get(MSG_SAVE_CHANGES), document.getName()),
                                           getString("action.file.new"),
                                           JOptionPane.YES_NO_CANCEL_OPTION);
                // NO_OPTION, and a dialog closed without a choice, match no case and fall through
                // to creating the new document without saving.
                switch (option) {
                    case JOptionPane.YES_OPTION:
                        file = document.getFile();
                        if (file != null) {
                            performSave(document, file);
                        } else {
                            // A document that has no file yet goes to Save As with no starting
                            // folder.
                            performSaveAs(document, null);
                        }
                        // If the document is still marked changed after the save attempt, the
                        // action stops and the current document is kept.
                        if (document.isChanged()) {
                            return;
                        }
                        break;
                    case JOptionPane.CANCEL_OPTION:
                        return;
                }
            }
        }
        document = documentManager.fileNew();
        documentManager.add (document);
        documentManager.setSelectedDocument(document);
        
    }
}
