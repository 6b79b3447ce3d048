package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.colorwheel_harmony.document.SupportedFileFormats;
import com.zalnerex.mdi.FileFormat;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FileImportAction extends AbstractFileAction {
    
    /** Message Keys */
    private static final String MSG_IMPORT_FAILED = "application.message.failed_import_file";
    
    public FileImportAction() {
        super(getString("action.file.import"), "action.file.import");
    }

    /**
     * Reads the chosen file into a temporary document of its format, then copies its palette into
     * the selected document instead of opening the file as a new document.
     */
    public void actionPerformed(ActionEvent e) {
        AbstractColorDocument requestor;
        File file;
        FileFormat fileFormat;
        
        // Select File to import.
        file = showImportDialog(null);
        if (file == null) {
            return;
        }
        try {
            fileFormat = documentManager.getFileType(file).getFileFormat(file);
            requestor = documentManager.getDocumentFactory().createDocument(fileFormat);
            documentManager.fileOpen(file, requestor, true);
        } catch (Exception ex) {
            // Read failures are logged and shown in a dialog, not rethrown; the document keeps its
            // palette.
            Logger.getLogger(FileImportAction.class.getName()).log(Level.SEVERE, null, ex);
            showErrorDialog(StringTable.get(MSG_IMPORT_FAILED), null);
            return;
        }
        // Copy necessary data to selected Document..
        AbstractColorDocument document = documentManager.getSelectedDocument();
        doImport(document, requestor);
    }
    
    /**
     * Imports File into document.
     * @param document Document
     * @param importee Document read from the imported file.
     */
    protected void doImport(AbstractColorDocument document, AbstractColorDocument importee) {
        // Only the palette is taken over; the selected document keeps its own name and file.
        if (importee.isColorPaletteSupported()) {
            document.setColorPalette(importee.getColorPalette());
        }
    }
    
    /**
     * Displays a File Open Dialog.
     * @param folder Starting directory.
     * @return Selected file, or null if cancelled.
     */
    public static File showImportDialog(File folder) {
        JFileChooser chooser = new JFileChooser();
        FileFilter[] fileFilters;
        FileFormat[] supportedFileFormats = new FileFormat[] {
           SupportedFileFormats.GIMP_GPL_FILE_FORMAT,
           SupportedFileFormats.PAINTNET_TXT_FILE_FORMAT
        };
        FileFilter supportedFilesFilter =
                        FileFormat.createCompositeFileFilter(
                                  supportedFileFormats,
                                  getString("file_chooser.supported_files.description"));
        fileFilters = FileFormat.createChoosableFileFilters (supportedFileFormats);
        
        // Setup file filters.
        chooser.addChoosableFileFilter (supportedFilesFilter);
        for (FileFilter ff : fileFilters) {
            chooser.addChoosableFileFilter(ff);
        }
        // The combined filter is preselected so files of every supported format are listed
        // together; the per-format filters narrow the list.
        chooser.setFileFilter (supportedFilesFilter);

        // Set starting directory.
        chooser.setCurrentDirectory (folder);
        
        // Cancelling or closing the dialog returns null. The selected name is returned as typed,
        // with no suffix added.
        if (chooser.showOpenDialog (application.getMainWindow()) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File file = chooser.getSelectedFile();
        return file;
    }    
}
