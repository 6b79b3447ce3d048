/*
 * Pairs a palette color with its label and derives, once at construction, the color space and
 * ColorDetails that ColorPaletteEntryFormat reads for the space name and system code; a null color
 * leaves every derived value null.
 */
package com.zalnerex.colorwheel_harmony.document.io.chp;

import com.zalnerex.colorwheel_harmony.model.ColorDetails;
import com.zalnerex.colorwheel_harmony.model.ColorSpaceProvider;

import java.awt.Color;
import java.awt.color.ColorSpace;

class ColorPaletteEntry {

    private final Color color;
    private final String text;
    private final ColorSpace colorSpace;
    private final ColorDetails colorDetails;

    public ColorPaletteEntry(Color color, String text) {
        this.color = color;
        this.colorSpace = color != null ? color.getColorSpace() : null;
        this.text = text;
        this.colorDetails = color != null ? ColorDetails.getDetails(color) : null;
    }

    public String getColorSpaceName() {
        return colorSpace != null ? ColorSpaceProvider.nameOf(colorSpace) : null;
    }

    /**
     * Components come in the color's own space, e.g. three floats for an sRGB color, and are null
     * for a null color.
     */
    public float[] getColorComponents() {
        float[] components = null;

        if (color != null) {
            components = colorSpace != null ? color.getColorComponents(colorSpace, null)
                    : color.getColorComponents(null);
        }
        return components;
    }

    public Color getColor() {
        return color;
    }

    public String getCode() {
        return colorDetails != null ? colorDetails.getCode() : null;
    }

    public String getText() {
        return text;
    }
}
