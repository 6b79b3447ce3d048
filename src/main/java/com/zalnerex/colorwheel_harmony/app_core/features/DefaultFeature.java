package com.zalnerex.colorwheel_harmony.app_core.features;

import com.zalnerex.app_skeleton.AbstractFeature;
import com.zalnerex.app_skeleton.Application;
import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;
import com.zalnerex.colorwheel_harmony.ui.swing.ui_defaults.BasicLookAndFeelUIDefaults;

/**
 * The top-level feature.  Contains child features and
 * provides implicit initialization of the application.
 */
public class DefaultFeature extends AbstractFeature {

    public static final String NAME = "feature.default";

    /**
     * Top-level feature with ID 0. Children are added in this order: update assistant, then copy
     * protection.
     */
    public DefaultFeature() {
        super(0, NAME);
        // child features
        add(new UpdateAssistantFeature());
        add(new CopyProtectionFeature());
    }

    @Override
    protected void featureInit(Application app) {
        // The app must be an AbstractColorWheelApplication; its settings feed the look-and-feel
        // defaults.
        ApplicationSettings l_settings = ((AbstractColorWheelApplication) app).getSettings();

        // Initialize look and feel default properties
        new BasicLookAndFeelUIDefaults().installUIDefaults(l_settings);
    }

    public boolean isEnabled() {
        return true;
    }
}
