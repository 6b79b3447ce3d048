/*
 * Common base for option pages: each page lays out its controls in a grid bag with shared insets,
 * is named by its title, starts from the given settings and writes its choices back to them in
 * applySettings.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.dialogs.panels.options_dialog;

import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;

import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public abstract class AbstractOptionsPanel extends JPanel {

    protected static final String STR_EMPTY_CATEGORY = "panel.options.empty_category";

    protected final Insets optionInsets = new Insets(2, 5, 2, 5);
    protected final ApplicationSettings settings;

    protected AbstractOptionsPanel(String p_name, ApplicationSettings p_settings)
    {
        super();

        this.setLayout(new GridBagLayout());
        this.setName(p_name);
        this.setOpaque(false);

        this.settings = p_settings;
    }

    public abstract void applySettings();
}
