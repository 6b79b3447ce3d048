/*
 * Base for file actions that saves color documents in the document manager's native format and
 * runs the open and save dialogs. performSave writes to the document's current file, while
 * performSaveAs asks for a target, confirms overwriting, renames the document after the chosen
 * file and then writes it. Both clear the document's changed flag only after a successful write,
 * and they show an error dialog titled with the action name when writing fails.
 */
package com.zalnerex.colorwheel_harmony.actions.basic_actions;

import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Abstract action class for file handling.
 */
public abstract class AbstractFileAction extends AbstractApplicationAction {

    private static final String MSG_WRITE_FAILED = "Failed to save document.";

    private static final String MSG_OVERWRITE_EXISTING = "File already exists.\n"
            + "Do you want to overwrite it?";

    private static final String MSG_CANT_WRITE = "The selected file cannot be written.";

    /**
     * Kept as the title for this action's dialogs.
     */
    private String actionName;

    public AbstractFileAction(String action, String command) {
        super(action, command);
        actionName = action;
    }

    /**
     * Does nothing here; performClose below is likewise empty.
     */
    protected void performOpen() {
    }

    protected void performSave(AbstractColorDocument document) {
        // Uses the file already attached to the document, with no dialog.
        performSave(document, document.getFile());
    }

    protected void performSave(AbstractColorDocument document, File file) {
        try {
            // The format name passed is that of the file type's native format, the same one
            // performSaveAs uses.
            documentManager.fileSave(document, file,
                    documentManager.getFileType().getNativeFileFormat().getName());
            document.setChanged(false);
        } catch (IOException ex) {
            Logger.getLogger(AbstractFileAction.class.getName()).log(Level.SEVERE, null, ex);
            showErrorDialog(MSG_WRITE_FAILED, actionName);
        }
    }

    /**
     *
     * @param document
     * @param file Suggested file, or null
     */
    protected void performSaveAs(AbstractColorDocument document, File file) {
        String suffix = documentManager.getFileType().getNativeFileFormat().getExtension();

        File target;
        // Without a suggestion, the dialog starts from the document name plus the native
        // extension, so "Wheel" with "ext" gives "Wheel.ext".
        if (file == null) {
            target = new File(document.getName() + "." + suffix);
        } else {
            target = file;
        }
        target = showSaveDialog(target);
        if (target == null) {
            return;
        }
        // An existing file needs both the user's consent and write permission; either refusal ends
        // the action without saving.
        if (target.exists()) {
            if (!showConfirmDialog(MSG_OVERWRITE_EXISTING, actionName)) {
                return;
            }
            if (!target.canWrite()) {
                showErrorDialog(MSG_CANT_WRITE, actionName);
                return;
            }
        }
        // A null suggestion never equals the target, so in that case the document is always
        // renamed.
        if (!target.equals(file)) {
            // set the name
            document.setName(getBareFileName(target, suffix));
        }
        // The file is attached to the document before writing, so later plain saves go to this
        // target.
        document.setFile(target);
        try {
            documentManager.fileSave(document, target, 
                    documentManager.getFileType().getNativeFileFormat().getName());
            document.setChanged(false);
        } catch (IOException ex) {
            Logger.getLogger(AbstractFileAction.class.getName()).log(Level.SEVERE, null, ex);
            showErrorDialog(MSG_WRITE_FAILED, actionName);
        }
    }

    protected String getBareFileName(File file, String suffix) {
        String name = file.getName();
        if (name.endsWith(suffix)) {
            // Removes the suffix plus one more character, the dot in "Wheel.ext", giving "Wheel";
            // the match here is case-sensitive, unlike the one in showSaveDialog.
            name = name.substring(0, name.length() - suffix.length() - 1);
        }
        return name;
    }

    protected void performClose() {
    }

    /**
     *
     * @param folder
     * @return File selected, or null if canceled
     */
    public static File showOpenDialog(File folder) {
        // Stays null when the user cancels; the filter comes from the file type itself rather than
        // from its native format.
        File file = null;
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setCurrentDirectory(folder);
        fileChooser.setFileFilter(documentManager.getFileType().getFileFilter());
        if (fileChooser.showOpenDialog(application.getMainWindow()) == JFileChooser.APPROVE_OPTION) {
            file = fileChooser.getSelectedFile();
        }
        return file;
    }

    /**
     * Shows a file save dialog.
     * @param file
     * @return The selected File, or null if action was canceled
     */
    public static File showSaveDialog(File file) {
        JFileChooser fileChooser = new JFileChooser();
        File selected = null;
        // A given file opens its folder and is preselected; null leaves the chooser's defaults.
        if (file != null) {
            fileChooser.setCurrentDirectory(file.getParentFile());
            fileChooser.setSelectedFile(file);
        }
        fileChooser.setFileFilter(documentManager.getFileType().getNativeFileFormat().createFileFilter());
        if (fileChooser.showSaveDialog(application.getMainWindow()) == JFileChooser.APPROVE_OPTION) {
            selected = fileChooser.getSelectedFile();
            // make sure the name ends with the proper extension
            String name = selected.getName();
            FileFilter filter = fileChooser.getFileFilter();
            // Takes the first extension of the active filter, or the native extension when the
            // filter has none, lowercased. The check is
            // case-insensitive, so "A" becomes "A.s" and "A.S" is kept.
            String suffix = (filter instanceof FileNameExtensionFilter)
                    ? ((FileNameExtensionFilter) filter).getExtensions()[0].toLowerCase()
                    : documentManager.getFileType().getNativeFileFormat().getExtension().toLowerCase();
            if (!(name.toLowerCase().endsWith(suffix))) {
                name = name + "." + suffix;
            }
            // Rebuilt from the parent folder and the possibly extended name.
            selected = new File(selected.getParent(), name);
        }
        return selected;
    }
}
