/*
 * Abstract UI delegate base for color cards, exposing a 0.75 default aspect ratio and a UIManager
 * preferred-size key.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components.plaf;

public abstract class ColorCardUI extends ColorComponentUI {

    public static final float DEFAULT_ASPECT_RATIO = 3f / 4f;

    private static final String UI_MANAGER_COMPONENT_NAME = "colorwheel_components.ColorCard.";

    /**
     * Resolves to "colorwheel_components.ColorCard.preferredSize"; the prefix ends with a dot so a
     * property name can be appended directly.
     */
    public static final String UI_DEFAULTS_PREFERREDSIZE
            = UI_MANAGER_COMPONENT_NAME + "preferredSize";
}
