/*
 * Exports the selected document to a GIMP or Paint.NET palette file that the user picks. The save
 * dialog returns a file, and the document manager derives a file format from that file. The
 * factory then creates an empty document of that format, doExport copies data into it, and the
 * manager writes it to disk. Cancelling the dialog ends the action with nothing written. A save
 * failure is logged and reported in an error dialog rather than rethrown.
 */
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
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileExportAction extends AbstractFileAction {

    /** Message Keys */
    private static final String MSG_EXPORT_FAILED = "application.message.failed_export_file";

    public FileExportAction() {
        super(getString("action.file.export"), "action.file.export");
    }

    public void actionPerformed(ActionEvent e) {
        AbstractColorDocument sourceDocument;
        AbstractColorDocument targetDocument = null;
        File file;
        FileFormat fileFormat;

        // Select File to export to.
        file = showExportDialog(null);
        // A null file means the dialog was cancelled or closed, so no document is created and
        // nothing is written.
        if (file == null) {
            return;
        }
        // Create clean document for passed file format.
        fileFormat = documentManager.getFileType(file).getFileFormat(file);
        // The target is a fresh document of the chosen format, so only what doExport copies into
        // it reaches the file.
        targetDocument = documentManager.getDocumentFactory().createDocument(fileFormat);

        // Copy necessary data to clean Document.
        sourceDocument = documentManager.getSelectedDocument();
        doExport(sourceDocument, targetDocument);

        // Export.
        try {
            documentManager.fileSave(targetDocument, file, fileFormat);
        } catch (Exception ex) {
            Logger.getLogger(FileImportAction.class.getName()).log(Level.SEVERE, null, ex);
            showErrorDialog(StringTable.get(MSG_EXPORT_FAILED), null);
        }
    }
    
    /**
     * The name is always copied. The palette is copied only when both documents support palettes,
     * and nothing else the source holds is exported.
     */
    protected void doExport(AbstractColorDocument source, AbstractColorDocument target) {
        target.setName(source.getName());
        if (source.isColorPaletteSupported() && target.isColorPaletteSupported()) {
            target.setColorPalette(source.getColorPalette());
        }
    }
    
    /**
     * Displays a File Save Dialog for the export target.
     * @param folder Starting directory.
     * @return Selected file with the filter's suffix, or null if cancelled.
     */
    public static File showExportDialog(File folder) {
        File file = null;
        JFileChooser chooser;
        FileFormat[] supportedFileFormats;
        FileFilter[] fileFilters;
        FileFilter filter;
        String name;
        String suffix;

        // Create File Chooser Dialog.
        chooser = new JFileChooser();
        // The two formats listed here are the only targets the dialog offers, and their order
        // decides which filter is preselected below.
        supportedFileFormats = new FileFormat[] {
           SupportedFileFormats.GIMP_GPL_FILE_FORMAT,
           SupportedFileFormats.PAINTNET_TXT_FILE_FORMAT
        };

        // Setup file filters.
        fileFilters = FileFormat.createChoosableFileFilters(supportedFileFormats);
        // Turning off the accept-all filter leaves only the format filters selectable, so the
        // filter read back after the dialog is one of them when it is cast to
        // FileNameExtensionFilter.
        chooser.setAcceptAllFileFilterUsed(false);
        for (FileFilter ff : fileFilters) {
            chooser.addChoosableFileFilter(ff);
        }
        // Preselects the first format's filter, GIMP GPL; indexing element 0 requires the filter
        // array to be non-empty.
        chooser.setFileFilter(fileFilters[0]);
        
        // Set starting directory.
        chooser.setCurrentDirectory(folder);
        
        // Display file chooser.
        if (chooser.showSaveDialog(application.getMainWindow()) == JFileChooser.APPROVE_OPTION) {
            file = chooser.getSelectedFile();
            name = file.getName();
            filter = chooser.getFileFilter();
            // The suffix is the first extension of whichever filter is active when the dialog
            // closes, lowercased.
            suffix = ((FileNameExtensionFilter)filter).getExtensions()[0].toLowerCase();
            // The suffix is appended only when the name does not already end with it, compared
            // case-insensitively. For example, "colors" with suffix "gpl" becomes "colors.gpl" in
            // the same folder, while "COLORS.GPL" is kept as typed.
            if (!name.toLowerCase().endsWith(suffix)) {
                name += '.' + suffix;
                file = new File(file.getParent(), name);
            }
        }
        // Null when the dialog was cancelled or closed; otherwise the chosen file, possibly with
        // the suffix added.
        return file;
    }
}
