/*
 * Base class for the application's Swing actions, giving each one a display name, an action
 * command that also selects its menu icon, and shared access to the application, its document
 * manager, its settings and a clipboard. The application is held statically, so setApplication
 * must run before any action is constructed, because the constructor reads the settings and the
 * toolkit from it. Subclasses implement actionPerformed and use the helpers for dialogs, the
 * internal and system clipboards, localized strings and opening a browser.
 */
package com.zalnerex.colorwheel_harmony.actions.basic_actions;

import com.zalnerex.colorwheel_harmony.actions.ActionClipboard;
import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.colorwheel_harmony.app_core.ActionConstants;
import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.ui.ApplicationMainWindow;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractApplicationIconFactory;
import com.zalnerex.mdi.AbstractDocumentManager;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Abstract class representing a user action for the application.
 */
public abstract class AbstractApplicationAction extends AbstractAction
        implements ActionConstants {

    /**
     * Prepended to the caller's title in both confirm dialogs.
     */
    private static final String DIALOG_CONFIRM_PREFIX = "Confirm ";

    public static final String MSG_DESKTOP_NOT_SUPPORTED =
            "application.message.browser_not_supported";

    public static final String MSG_DESKTOP_FAILED =
            "application.message.browser_failed";

    /**
     * Shared by every action; set once through setApplication.
     */
    protected static AbstractColorWheelApplication application;

    /**
     * Taken from the application in setApplication, so it holds whatever manager the application
     * returns at that point.
     */
    protected static AbstractDocumentManager<AbstractColorDocument> documentManager;

    /**
     * Reassigned from the application each time an action is constructed.
     */
    protected static ApplicationSettings settings;

    /**
     * One in-process clipboard shared by all actions, separate from the system clipboard used by
     * putSystemClipboard.
     */
    private static ActionClipboard clipboard = new ActionClipboard();

    /**
     * Per-instance reference to the application's toolkit, captured at construction.
     */
    protected ColorCombineToolkit colorCombineToolkit;

    /**
     * Creates a new user action for color models.
     *
     * @param name
     * @param command Command name; it is also used to look up the icon of
     * this action.
     */
    protected AbstractApplicationAction(String name, String command) {
        super(name);

        // Dereferences the static application, so constructing an action before setApplication
        // throws a NullPointerException.
        settings = application.getSettings();
        colorCombineToolkit = application.getColorCombineToolkit();

        // command and small icon for toolbar buttons and menu items
        putValue(ACTION_COMMAND_KEY, command);
        putValue(SMALL_ICON, getSmallIcon(command));
    }

    public String getCommand() {
        return (String) getValue(ACTION_COMMAND_KEY);
    }

    /**
     * Must be called first; it also caches the document manager, which the file actions later use
     * through the static field.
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
     * The StringSelection serves as both the transferred content and its ownership callback; a
     * null system clipboard makes the call do nothing.
     */
    protected static void putSystemClipboard(String text) {
        Clipboard clipboard
                = Toolkit.getDefaultToolkit().getSystemClipboard();
        if (clipboard != null) {
            StringSelection selection
                    = new StringSelection(text);
            clipboard.setContents(selection, selection);
        }
    }

    protected ApplicationMainWindow getMainWindow() {
        return application.getMainWindow();
    }

    protected AbstractColorDocument getSelectedDocument() {
        return documentManager.getSelectedDocument();
    }

    /**
     * Shows an error dialog.
     *
     * @param message Error message
     * @param title Dialog title
     */
    protected void showErrorDialog(String message, String title) {
        // A null title falls back to the application title; showInformationDialog follows the same
        // rule.
        JOptionPane.showMessageDialog(
                application.getMainWindow(),
                message,
                title != null ? title : application.getTitle(),
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Shows an information dialog.
     *
     * @param message
     * @param title Dialog title
     */
    protected void showInformationDialog(String message, String title) {
        JOptionPane.showMessageDialog(
                application.getMainWindow(),
                message,
                title != null ? title : application.getTitle(),
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows a confirm dialog.
     *
     * @param message Question
     * @param title Dialog title
     * @return true if the answer is OK, false otherwise
     */
    protected boolean showConfirmDialog(String message, String title) {
        final int option = JOptionPane.showConfirmDialog(
                application.getMainWindow(),
                message,
                DIALOG_CONFIRM_PREFIX + " " + title,
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        // Cancel and closing the dialog both yield false.
        return option == JOptionPane.OK_OPTION;
    }

    /**
     * Shows a confirm dialog.
     *
     * @param message Question
     * @param title Dialog title
     * @return YES_NO_CANCEL_OPTION ? YES_OPTION, NO_OPTION or CANCEL_OPTION :
     * YES_NO_OPTION ? YES_OPTION or NO_OPTION : CANCEL_OPTION
     */
    protected int showConfirmDialog(String message, String title, int optionType) {
        // Returns JOptionPane's raw result, which is CLOSED_OPTION when the dialog is closed
        // without a choice.
        return JOptionPane.showConfirmDialog(
                application.getMainWindow(),
                message,
                DIALOG_CONFIRM_PREFIX + " " + title,
                optionType,
                JOptionPane.QUESTION_MESSAGE);
    }

    private Icon getSmallIcon(String iconId) {
        return AbstractApplicationIconFactory.getMenuIcon(iconId);
    }

    /**
     * Looks up a localized message by key, as browseURL does for its two error messages.
     */
    protected static String getString(String key) {
        return StringTable.get(key);
    }

    /**
     * Opens the URI in the system browser when the desktop supports browsing, and otherwise
     * reports the lack of support. An IOException from the browser is logged and reported in an
     * error dialog titled with the application name.
     */
    protected static void browseURL(URI uri) {
        Desktop desktop = null;
        if (Desktop.isDesktopSupported()) {
            desktop = Desktop.getDesktop();
        }

        if ((desktop != null)
                && desktop.isSupported(Desktop.Action.BROWSE)) {
            try {
                desktop.browse(uri);
            } catch (IOException ex) {
                Logger.getLogger(AbstractApplicationAction.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(
                        application.getMainWindow(),
                        getString(MSG_DESKTOP_FAILED),
                        application.getName(),
                        JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(
                    application.getMainWindow(),
                    getString(MSG_DESKTOP_NOT_SUPPORTED),
                    application.getName(),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
