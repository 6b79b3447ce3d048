/*
 * Shows the About panel in a plain message box owned by the main window. Its registration line
 * comes from the copy protection feature when that feature exists and is enabled, and from a
 * localized not-available text otherwise.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.app_core.features.CopyProtectionFeature;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.AboutPanel;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Shows About dialog.
 *
 */
public class HelpAboutAction extends AbstractApplicationAction {
    public static final String ACTION_NAME = "action.help.about";

    private static final String STR_DIALOG_TITLE = "dialog.about.title";
    private static final String STR_REGINFO_NOT_AVAILABLE = "cp.reg_info.not_available";

    public HelpAboutAction() {
        super(getString(ACTION_NAME), ACTION_NAME);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFrame parent = application.getMainWindow();

        // feature id 11 is the copy protection feature
        CopyProtectionFeature feature
                = (CopyProtectionFeature) application.getFeature(11);
        // A missing or disabled feature falls back to the not-available string, so the panel
        // always receives some text and the cast result is never dereferenced when null.
        String regInfo
                = (feature != null && feature.isEnabled())
                ? feature.getLicenseInfo() : getString(STR_REGINFO_NOT_AVAILABLE);
        AboutPanel panel = new AboutPanel(application, regInfo);

        JOptionPane.showMessageDialog(parent, panel, getString(STR_DIALOG_TITLE),
                JOptionPane.PLAIN_MESSAGE);
    }
}
