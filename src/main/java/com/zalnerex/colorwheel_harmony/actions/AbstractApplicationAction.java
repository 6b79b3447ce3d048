/*
 * Base for every application action. It holds the application, its document manager and its
 * settings in static fields, which setApplication must fill before the first action is
 * constructed, because the constructor reads the application. Subclasses implement actionPerformed
 * and draw on shared helpers for dialogs, status-bar messages, string lookup, the clipboards, URL
 * browsing and choosing an image file to save. An in-memory clipboard shared by all actions passes
 * objects from one action to another, while putSystemClipboard puts plain text on the platform
 * clipboard. Long work goes through performLengthyTask, which shows a status message, runs the
 * task on a SwingWorker and reports any exception in an error dialog.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.actions.image_io.ImageHelper;
import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.app_core.print.PrintManager;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.ui.ApplicationMainWindow;
import com.zalnerex.colorwheel_harmony.ui.StatusBar;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractApplicationIconFactory;
import com.zalnerex.mdi.AbstractDocumentManager;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BoundedRangeModel;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public abstract class AbstractApplicationAction extends AbstractAction {

    private static final String DIALOG_CONFIRM_PREFIX = "Confirm ";
    public static final String MSG_DESKTOP_NOT_SUPPORTED = "application.message.browser_not_supported";
    public static final String MSG_DESKTOP_FAILED = "application.message.browser_failed";        
    protected static final String MSG_FILE_WRITE_FAILED = "Failed to write file.";
    protected static final String MSG_FILE_OVERWRITE_EXISTING = "application.msg.file.overwrite_existing";
    protected static final String STR_WRITE_IMAGE_TITLE = "application.write_image";
    protected static final String MSG_FILE_CANNOT_WRITE = "Selected file cannot be written.";
    
    /**
     * Static, so one application is shared by all actions; if setApplication has not run yet, the
     * constructor fails on the null reference.
     */
    protected static AbstractColorWheelApplication application;
    protected static AbstractDocumentManager<AbstractColorDocument> documentManager;
    protected static ApplicationSettings settings;
    /**
     * One instance for the whole class hierarchy, so an object put by one action, for example the
     * copy action, is what any other action reads back.
     */
    private static ActionClipboard clipboard = new ActionClipboard();
    /**
     * Per-instance reference to the application's toolkit, taken at construction; a toolkit
     * replaced in the application later is not seen by actions built before.
     */
    protected ColorCombineToolkit colorCombineToolkit;

    /**
     * The command string serves both as the action command and as the id for the menu icon lookup;
     * the static settings field is reassigned on every construction.
     */
    protected AbstractApplicationAction(String name, String command) {
        super(name);
        settings = application.getSettings();
        colorCombineToolkit = application.getColorCombineToolkit();

        putValue(ACTION_COMMAND_KEY, command);
        putValue(SMALL_ICON, getSmallIcon(command));
    }

    public String getCommand() {
        return (String) getValue(ACTION_COMMAND_KEY);
    }

    /**
     * Also caches the application's document manager for the static file dialogs and document
     * lookups.
     */
    public static void setApplication(AbstractColorWheelApplication application) {
        AbstractApplicationAction.application = application;
        documentManager = application.getDocumentManager();
    }

    protected void putClipboard(Object object) {
        clipboard.setObject(object);
    }

    protected Object getClipboard() {
        return clipboard.getObject();
    }

    /**
     * Wraps the text in a StringSelection that is both the contents and the ownership listener;
     * nothing happens if the toolkit gives no clipboard.
     */
    protected static void putSystemClipboard(String text) {
        Clipboard l_clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        if (l_clipboard != null) {
            StringSelection l_tr = new StringSelection(text);
            l_clipboard.setContents(l_tr, l_tr);
        }
    }

    protected ApplicationMainWindow getMainWindow() {
        return application.getMainWindow();
    }

    protected AbstractColorDocument getSelectedDocument() {
        return documentManager.getSelectedDocument();
    }
    
    protected PrintManager getPrintManager() {
        return PrintManager.getInstance();
    }
    
    protected ColorCombineToolkit getColorCombineToolkit() {
        return colorCombineToolkit;
    }

    //-----------------------------------------------------------------------------------------
    // Dialogs
    //-----------------------------------------------------------------------------------------
    protected void showErrorDialog(String message, String title) {
        JOptionPane.showMessageDialog(application.getMainWindow(), message,
                title != null ? title : application.getTitle(), JOptionPane.ERROR_MESSAGE);
    }

    protected void showWarningDialog(String message, String title) {
        JOptionPane.showMessageDialog(application.getMainWindow(), message,
                title != null ? title : application.getTitle(), JOptionPane.WARNING_MESSAGE);
    }

    protected void showInformationDialog(String message, String title) {
        JOptionPane.showMessageDialog(application.getMainWindow(), message,
                title != null ? title : application.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Returns true only when the user presses OK; Cancel or closing the dialog gives false. The
     * title is the confirm prefix followed by the given title.
     */
    protected boolean showConfirmDialog(String message, String title) {
        int l_option = JOptionPane.showConfirmDialog(application.getMainWindow(), message,
                DIALOG_CONFIRM_PREFIX + " " + title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        return l_option == JOptionPane.OK_OPTION;
    }

    /**
     * Returns the raw JOptionPane option, so callers choose the option type, for example
     * YES_NO_CANCEL_OPTION, and compare the result themselves.
     */
    protected int showConfirmDialog(String message, String title, int optionType) {
        return JOptionPane.showConfirmDialog(application.getMainWindow(), message,
                DIALOG_CONFIRM_PREFIX + " " + title, optionType, JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * Sets the message on the main window's status bar; hideProgressMessage clears it again by
     * passing null.
     */
    protected void showProgressMessage(String message, BoundedRangeModel rangeModel) {
        StatusBar l_statusBar = getMainWindow().getStatusBar();
        l_statusBar.setMessage(message);
    }

    protected void hideProgressMessage() {
        StatusBar l_statusBar = getMainWindow().getStatusBar();
        l_statusBar.setMessage(null);
    }

    private Icon getSmallIcon(String iconId) {
        return AbstractApplicationIconFactory.getMenuIcon(iconId);
    }

    protected static String getString(String key) {
        return StringTable.get(key);
    }
    
    /**
     * Opens the URI in the default browser when the desktop supports browsing; if browse throws,
     * the exception is logged and an error dialog shown. Without support the user gets an input
     * dialog prefilled with the URI text so it can be copied by hand.
     */
    protected static void browseURL(URI uri) {
        Desktop l_desktop = null;
        if (Desktop.isDesktopSupported()) {
            l_desktop = Desktop.getDesktop();
        }

        if (l_desktop != null && l_desktop.isSupported(Desktop.Action.BROWSE)) {
            try {
                l_desktop.browse(uri);
            } catch (IOException ex) {
                Logger.getLogger(AbstractApplicationAction.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(application.getMainWindow(),
                        getString(MSG_DESKTOP_FAILED), application.getName(), JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showInputDialog(application.getMainWindow(),
                    getString(MSG_DESKTOP_NOT_SUPPORTED),
                    uri.toString());
        }
    }
    
    /**
     * Shows a save chooser limited to the image filters from ImageHelper and returns the chosen
     * file with its suffix, or null on cancel, on a refused overwrite or when an existing file
     * cannot be written.
     */
    protected ImageHelper.ImageFileDescriptor getImageSaveAsFile(File file, String title) {
        JFileChooser l_fc = new JFileChooser();
        FileFilter l_filter;
        File l_file = null;
        l_file = file;        

        FileFilter[] l_filters = ImageHelper.getImageFileFilterList();
        l_fc.setAcceptAllFileFilterUsed(false);
        // Defaults to the first filter, then prefers any filter that accepts the suggested file so
        // the chooser opens on its format; with several matches the last one wins.
        l_filter = l_filters[0];

        for (FileFilter f : l_filters) {
            l_fc.addChoosableFileFilter(f);
            if (l_file != null && f.accept(l_file)) {
                l_filter = f;
            }
        }
        l_fc.setDialogTitle(title != null ? title : getString(STR_WRITE_IMAGE_TITLE));
        l_fc.setFileFilter(l_filter);
        l_fc.setSelectedFile(l_file);
        if (l_fc.showSaveDialog(getMainWindow()) != JFileChooser.APPROVE_OPTION) {
            return null;
        }

        l_file = l_fc.getSelectedFile();
        String l_filename = l_file.getName();
        l_filter = l_fc.getFileFilter();
        // The cast requires every ImageHelper filter to be a FileNameExtensionFilter; its first
        // extension becomes the image format suffix.
        String l_suffix = ((FileNameExtensionFilter) l_filter).getExtensions()[0];

        // Appends the suffix when the typed name lacks it: with a png filter, 'sunset' becomes
        // 'sunset.png', while 'Sunset.PNG' is kept as typed because its lowercase form already
        // ends in png.
        if (!l_filename.toLowerCase().endsWith(l_suffix)) {
            l_filename = l_filename + "." + l_suffix;
        }
        l_file = new File(l_file.getParent(), l_filename);
        // Overwrite is confirmed before writability is checked, so a read-only file is refused
        // only after the user agrees to replace it.
        if (l_file.exists()) {
            if (!showConfirmDialog(MessageFormat.format(getString(MSG_FILE_OVERWRITE_EXISTING), l_filename), application.getTitle())) {
                return null;
            } else if (!l_file.canWrite()) {
                showErrorDialog(MSG_FILE_CANNOT_WRITE, l_filename);
                return null;
            }
        }
        return new ImageHelper.ImageFileDescriptor(l_file, l_suffix);
    }
    
    public FileFilter createCompositeFileFilter(FileFilter[] filters, String description) {
        return new CompositeFileFilter(filters, description);
    }
    
    /**
     * Accepts directories and any file accepted by one of the given filters.
     */
    protected static class CompositeFileFilter extends FileFilter {
        final FileFilter[] filters;
        final String description;

        public CompositeFileFilter(FileFilter[] filters, String description) {
            this.filters = filters;
            this.description = description;
        }

        @Override
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }
            for (FileFilter t : filters) {
                if (t.accept(f)) {
                    return true;
                }

            }
            return false;
        }

        @Override
        public String getDescription() {
            return description;
        }
    }
    
    /**
     * Returns at once: the message stays in the status bar until the worker finishes, and the task
     * runs off the event dispatch thread, so it should not touch Swing components directly.
     */
    protected void performLengthyTask(Runnable task,  String message) {
        LengthyTaskSwingWorker l_worker = new LengthyTaskSwingWorker(task);
        showProgressMessage(message, null);
        l_worker.execute();
    }    
    
    private class LengthyTaskSwingWorker extends SwingWorker<Object, Object> {

        private final Runnable task;
        private String errMessage;

        public LengthyTaskSwingWorker(Runnable task) {
            this.task = task;
            this.errMessage = null;
        }

        @Override
        protected BufferedImage doInBackground() throws Exception {
            try {
                task.run();
            } catch (Exception ex) {
                Logger.getLogger(FileLoadImageAction.class.getName()).log(Level.SEVERE, null, ex);
                errMessage = ex.getMessage();
            }
            return null;
        }

        @Override
        protected void done() {
            // Runs on the event dispatch thread after the task ends, so the status bar is cleared
            // and the dialog shown there; an exception whose message is null is logged but shows
            // no dialog.
            hideProgressMessage();
            if (errMessage != null) {
                showErrorDialog(errMessage,
                        application.getTitle());
                return;
            }
        }
    }    
}
