/*
 * Option page with one check box for the default look-and-feel setting: the constructor shows the
 * current value from the settings, and applySettings writes the box's state back.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.dialogs.panels.options_dialog;

import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;

import java.awt.GridBagConstraints;

import javax.swing.JCheckBox;

public class OptionsAdvancedPanel extends AbstractOptionsPanel {

    private static final String STR_TITLE = "panel.options.advanced.title";
    private static final String STR_DEFAULT_LNF = "panel.options.advanced.default_lnf.label";

    private final JCheckBox chkDefaultLNF;

    public OptionsAdvancedPanel(ApplicationSettings p_settings)
    {
        super(StringTable.get(OptionsAdvancedPanel.STR_TITLE), p_settings);

        this.chkDefaultLNF = new JCheckBox(StringTable.get(OptionsAdvancedPanel.STR_DEFAULT_LNF));
        this.chkDefaultLNF.setOpaque(false);
        this.chkDefaultLNF.setSelected(p_settings.getDefaultLNFEnabled());

        // The single check box sits in the first grid cell, anchored to the east, with no stretch.
        this.add(this.chkDefaultLNF, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, this.optionInsets, 0, 0));
    }

    @Override
    public void applySettings()
    {
        // The choice reaches the settings only here, so toggling the box without applying leaves
        // the settings unchanged.
        this.settings.setDefaultLNFEnabled(this.chkDefaultLNF.isSelected());
    }
}
