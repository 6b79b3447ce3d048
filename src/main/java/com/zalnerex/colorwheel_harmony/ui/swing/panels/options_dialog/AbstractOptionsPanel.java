package com.zalnerex.colorwheel_harmony.ui.swing.panels.options_dialog;

import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;

import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Abstract panel for OptionsDialog categories: "General", "Advanced" etc.
 * Category panels contain different options.
 */
public abstract class AbstractOptionsPanel extends JPanel {
    protected static final String STR_EMPTY_CATEGORY = "panel.options.empty_category";

    /** Standard insets for options within the panel */
    protected final Insets optionInsets = new Insets(2, 5, 2, 5);

    /** The settings to be edited by the panel */
    protected final ApplicationSettings settings;

    /**
     * Creates a new OptionsPanel. The component is not opaque and uses GridBagLayout.
     * @param name - a name of the category
     * @param settings - application settings
     */
    protected AbstractOptionsPanel(String name, ApplicationSettings settings) {
        super();
        setLayout(new GridBagLayout());
        setName(name);
        // Non-opaque so the dialog background shows through. Subclasses make their checkboxes
        // non-opaque for the same reason.
        setOpaque(false);
        // Subclasses write their edits into this shared settings object, normally from
        // applySettings.
        this.settings = settings;
    }

    /**
     * Apply all changes made while editing the panel.
     */
    public abstract void applySettings();

}
