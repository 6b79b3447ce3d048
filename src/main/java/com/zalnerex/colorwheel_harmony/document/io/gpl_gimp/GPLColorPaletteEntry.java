package com.zalnerex.colorwheel_harmony.document.io.gpl_gimp;

import java.awt.Color;

/**
 * One palette line: a color and an optional label. Either may be null.
 */
class GPLColorPaletteEntry {
    private final Color color;
    private final String text;

    public GPLColorPaletteEntry(Color color, String text) {
        this.color = color;
        this.text = text;
    }

    /**
     * Returns RGB components of color.
     * @return Red, Green and Blue.
     */
    public int[] getColorComponents() {

        // Black color by default.
        int[] l_components = { 0, 0, 0 };

        // A null color is reported as black (0 0 0), so a line can still be written for it.
        if (color != null) {
            l_components[0] = color.getRed();
            l_components[1] = color.getGreen();
            l_components[2] = color.getBlue();
        }

        return l_components;
    }

    /**
     * Returns color.
     * @return Color.
     */
    public Color getColor() {
        return color;
    }

    /**
     * Returns additional text.
     * @return Text.
     */
    public String getText() {
        return text;
    }
}
