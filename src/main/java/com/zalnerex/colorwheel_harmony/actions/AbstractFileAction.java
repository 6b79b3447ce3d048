/*
 * Base for actions that save color documents through the static document manager. performSave
 * writes a document to its current file, while performSaveAs asks for a target with
 * showSaveDialog, checks writability and overwrite, renames the document when the target changes,
 * records the file and then writes it. Both mark the document unchanged only after a successful
 * write and show an error dialog titled with the action name on an IOException. showOpenDialog
 * builds its choosers from the manager's supported file types.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.mdi.FileFormat;
import com.zalnerex.mdi.FileType;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public abstract class AbstractFileAction extends AbstractApplicationAction {

    private static final String MSG_WRITE_FAILED = "application.message.failed_save_file";
    private static final String MSG_OVERWRITE_EXISTING = "File already exists.\nDo you want to overwrite it?";
    private static final String MSG_CANT_WRITE = "The selected file cannot be written.";
    /**
     * Kept as the title for this class's error and confirm dialogs.
     */
    private String actionName;
    protected static final String STR_SUPPORTED_FILES_DESCRIPTION = "file_chooser.supported_files.description";

    public AbstractFileAction(String action, String command) {
        super(action, command);
        actionName = action;
    }

    protected void performOpen() {
    }

    protected void performSave(AbstractColorDocument document) {
        performSave(document, document.getFile());
    }

    protected void performSave(AbstractColorDocument document, File file) {
        try {
            documentManager.fileSave(document, file, document.getFileFormat());
            document.setChanged(false);
        } catch (IOException ex) {
            Logger.getLogger(AbstractFileAction.class.getName()).log(Level.SEVERE, null, ex);
            showErrorDialog(getString(MSG_WRITE_FAILED), actionName);
        }
    }


    /**
     * With no current file the suggestion is the document name plus its format extension, e.g.
     * 'Palette' with extension pal gives 'Palette.pal'.
     */
    protected void performSaveAs(AbstractColorDocument document, File file) {
        String l_suffix = document.getFileFormat().getExtension();
        File l_file;
        if (file == null) {
            l_file = new File(document.getName() + "." + l_suffix);
        } else {
            l_file = file;
        }
        l_file = showSaveDialog(l_file);
        if (l_file == null) {
            return;
        }
        if (l_file.exists()) {
            // Writability is checked first, so a read-only file is refused without an overwrite
            // prompt.
            if (!l_file.canWrite()) {
                showErrorDialog(MSG_CANT_WRITE, actionName);
                return;
            } else if (!showConfirmDialog(MSG_OVERWRITE_EXISTING, actionName)) {
                return;
            }
        }
        // When the original file is null this is always true, so a first save names the document
        // after its new file.
        if (!l_file.equals(file)) {
            document.setName(getBareFileName(l_file, l_suffix));
        }

        document.setFile(l_file);
        FileFormat l_format = document.getFileFormat();

        try {
            documentManager.fileSave(document, l_file, l_format);
            document.setChanged(false);
        } catch (IOException ex) {
            Logger.getLogger(AbstractFileAction.class.getName()).log(Level.SEVERE, null, ex);
            showErrorDialog(getString(MSG_WRITE_FAILED), actionName);
        }
    }

    /**
     * Drops the suffix and the character before it: 'spring.pal' with suffix 'pal' has length 10,
     * so substring(0, 10 - 3 - 1) gives 'spring'; names not ending in the suffix are returned
     * whole.
     */
    protected String getBareFileName(File file, String suffix) {
        String l_name = file.getName();
        if (l_name.endsWith(suffix)) {
            l_name = l_name.substring(0, l_name.length() - suffix.length() - 1);
        }
        return l_name;
    }

    protected void performClose() {
    }

    /**
     * Offers one composite filter for all supported types plus one filter per type and preselects
     * the first per-type filter, so at least one supported type must exist. Returns the chosen
     * file, or null on cancel.
     */
    public static File showOpenDialog(File folder) {
        JFileChooser l_fc = new JFileChooser();
        // get supported file types
        FileType[] l_supportedFileTypes = documentManager.getSupportedFileTypes();

        FileFilter l_supportedFilesFilter = FileType.createCompositeFileFilter(l_supportedFileTypes,
                getString(STR_SUPPORTED_FILES_DESCRIPTION));
        FileFilter[] l_fileFilters = FileType.createChoosableFileFilters(l_supportedFileTypes);

        l_fc.addChoosableFileFilter(l_supportedFilesFilter);
        // add filters
        for (FileFilter ff : l_fileFilters) {
            l_fc.addChoosableFileFilter(ff);
        }
        l_fc.setFileFilter(l_fileFilters[0]);
        l_fc.setCurrentDirectory(folder);
        if (l_fc.showOpenDialog(application.getMainWindow()) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File l_file = l_fc.getSelectedFile();
        return l_file;
    }

    /**
     * The filter comes from the selected document's format, so a document must be selected. Its
     * first extension, lowercased, is appended when the chosen name lacks it, e.g. 'spring'
     * becomes 'spring.pal'; existence and overwrite are left to the caller.
     */
    public static File showSaveDialog(File file) {
        JFileChooser l_fc = new JFileChooser();
        FileFilter l_filter;
        File l_file = null;

        l_filter = documentManager.getSelectedDocument().getFileFormat().createFileFilter();
        l_fc.setAcceptAllFileFilterUsed(false);
        l_fc.setFileFilter(l_filter);
        if (file != null) {
            l_fc.setCurrentDirectory(file.getParentFile());
            l_fc.setSelectedFile(file);
        }
        if (l_fc.showSaveDialog(application.getMainWindow()) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        l_file = l_fc.getSelectedFile();
        String l_name = l_file.getName();
        l_filter = l_fc.getFileFilter();

        String l_suffix = ((FileNameExtensionFilter) l_filter).getExtensions()[0].toLowerCase();

        if (!l_name.toLowerCase().endsWith(l_suffix)) {
            l_name = l_name + "." + l_suffix;
        }
        l_file = new File(l_file.getParent(), l_name);
        return l_file;
    }
}
