package com.zalnerex.colorwheel_harmony.ui.swing.ui_defaults;

import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;

/**
 * Superclass of all look & feel defaults installation classes that will
 * install the component drawing defaults for this application.
 */
public abstract class LookAndFeelUIDefaults {

    // UI defaults
    protected static LookAndFeelUIDefaults defaults = null;

    /**
     * Creates and installs defaults for supported look & feel implementations
     * @param settings the application settings
     */
    public abstract void installUIDefaults(ApplicationSettings settings);

    /**
     * Return the corner rounding used for this application
     * @return default component corner extent
     */
    public abstract int getRoundSize();

    /**
     * Get current look & feel defaults installer
     */
    public static LookAndFeelUIDefaults getDefaults() {
        // This is null until some installUIDefaults call completes. After that, it returns the
        // most recently installed instance.
        return defaults;
    }

}
