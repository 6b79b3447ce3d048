package com.zalnerex.colorwheel_harmony.document.io.txt_paint_net;

import java.awt.Color;

/**
 * One Paint.NET palette line, holding a single color with no label.
 */
class TXTColorPaletteEntry {
    private final Color color;

    public TXTColorPaletteEntry(Color color) {
        this.color = color;
    }

    /**
     * Returns RGB components of color.
     *
     * @return Red, Green and Blue.
     */
    public int[] getColorComponents() {

        // Black color by default.
        int[] l_components = {0, 0, 0};

        // A null color is reported as black (0 0 0).
        if (color != null) {
            l_components[0] = color.getRed();
            l_components[1] = color.getGreen();
            l_components[2] = color.getBlue();
        }

        return l_components;
    }

    /**
     * Returns color.
     *
     * @return Color.
     */
    public Color getColor() {
        return color;
    }
}
