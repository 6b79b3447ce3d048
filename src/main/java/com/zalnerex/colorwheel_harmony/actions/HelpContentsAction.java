/*
 * Locates the help page as a class-path resource relative to HarmonyResources and shows it in a
 * text view dialog centred on the main window. When the resource is missing, it shows an error
 * dialog instead.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.resources.HarmonyResources;
import com.zalnerex.colorwheel_harmony.ui.swing.dialogs.TextViewDialog;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.JFrame;

/**
 * Shows the help contents in a text view dialog.
 */
public class HelpContentsAction extends AbstractApplicationAction {
    private static final String STR_NOT_FOUND = "action.help_content.message.file_not_found";

    private static final String STR_HELP_FILE = "help_file";
    private static final String PAGE_URL = "help_files/";  // relative path to resources
    
    
    public HelpContentsAction() {
        super( getString( "action.help.contents"), "action.help.contents");
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        URL url;
        
        // The page name comes from the string table rather than from code. For example, a value of
        // index.html resolves to help_files/index.html relative to the HarmonyResources package,
        // and getResource returns null when no such resource exists.
        url = HarmonyResources.class.getResource( PAGE_URL+getString(STR_HELP_FILE));
        if (url == null) {
            showErrorDialog(StringTable.get( STR_NOT_FOUND), null);
            return;
        }
        
        JFrame parent = application.getMainWindow();
        TextViewDialog dlg = new TextViewDialog( parent, getString( "action.help.contents"), url, false, 1);
        dlg.setLocationRelativeTo(parent);
        dlg.setVisible(true);
    }
}
