package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.mdi.FileFormat;

import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class FileOpenAction extends AbstractFileAction {
    
    /** Message Keys */
    private static final String MSG_OPEN_FAILED = "application.message.failed_open_file";
    
    public FileOpenAction() {
        super(getString("action.file.open"), "action.file.open");
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        AbstractColorDocument document;
        int option;
        
        document = null;
        if (!documentManager.isMultipleDocumentManager()) {
            document = documentManager.getSelectedDocument();
            if (document != null && document.isChanged()) {
                // Unlike FileNewAction, this confirm dialog has an empty title.
                option = showConfirmDialog(MessageFormat.format(StringTable.get("application.message.save_changed_file"),
                                           document.getName()),
                                           "",
                                           JOptionPane.YES_NO_CANCEL_OPTION);
                // FileSaveAction goes to Save As for a document that has never been saved.
                if (option == JOptionPane.YES_OPTION) {
                    new FileSaveAction(document).actionPerformed(e);
                    if (document.isChanged()) {
                        return;
                    }
                } else if (option == JOptionPane.CANCEL_OPTION) {
                    return;
                }
            }
            document = null;
        }
        File openFile;
        FileFormat fileFormat;
        openFile = showOpenDialog(null);
        if (openFile == null) {
            return;
        }
        try {
            // A file of no supported type has no file type and fails here too.
            fileFormat = documentManager.getFileType(openFile).getFileFormat(openFile);
            document = documentManager.getDocumentFactory().createDocument(fileFormat);
            // false is passed here, while FileImportAction passes true. Failures are logged and
            // shown in a dialog, not rethrown; the current document stays.
            documentManager.fileOpen(openFile, document, false);
        } catch (Exception ex) {
            Logger.getLogger(FileOpenAction.class.getName()).log(Level.SEVERE, null, ex);
            showErrorDialog(StringTable.get(MSG_OPEN_FAILED), null);
            return;
        }
        
        documentManager.add(document);
        documentManager.setSelectedDocument(document);
    }
}
