package com.zalnerex.color_combine.model;

import java.awt.Color;

/**
 * Paint mixing utilities.
 *
 */
public class ColorTheory {

    /**
     * Performs mixing two color pigments.
     *
     * @param primary   First color pigment to mix.
     * @param secondary Second color pigment to mix.
     * @return A new color that represents mixing of two input colors.
     */
    public static Color mix(Color primary, Color secondary) {
        // Equal parts of both colors.
        return mix(primary, secondary, 0.5F);
    }

    /**
     * Performs mixing two color pigments.
     *
     * @param primary   First color pigment to mix.
     * @param secondary Second color pigment to mix.
     * @param weight    The mix weight of the second color, in range 0.0..1.0.
     * @return A new color that represents mixing of two input colors.
     */
    public static Color mix(Color primary, Color secondary, float weight) {
        // Each channel is interpolated linearly and truncated, e.g. red 255 and 0 at weight 0.5
        // gives 127. A weight outside 0..1 can push a channel outside 0..255, which makes the
        // Color constructor throw IllegalArgumentException.
        float base = (1 - weight);

        int red = (int) (base * primary.getRed() + weight * secondary.getRed());
        int green = (int) (base * primary.getGreen() + weight * secondary.getGreen());
        int blue = (int) (base * primary.getBlue() + weight * secondary.getBlue());

        return new Color(red, green, blue);
    }

    /**
     * Makes the color tint.
     *
     * @param primary A base color of tint.
     * @param weight The tint weight.
     * @return A new color that represents tint of the base color.
     */
    public static Color tint(Color primary, float weight) {
        // A tint lowers saturation only, a shade lowers brightness only, and a tone lowers both by
        // the same weight.
        return adjustHSB(primary, 0f, -weight, 0f);
    }

    /**
     * Makes the color shade.
     *
     * @param primary A base color of shade.
     * @param weight The shade weight.
     * @return A new color that represents the color shade.
     */
    public static Color shadow(Color primary, float weight) {
        return adjustHSB(primary, 0f, 0f, -weight);
    }

    /**
     * Makes the color tone.
     *
     * @param primary A base color of tone.
     * @param weight The tone weight.
     * @return A new color that represents the color tone.
     */
    public static Color tone(Color primary, float weight) {
        return adjustHSB(primary, 0f, -weight, -weight);
    }

    /**
     * Adjusts HSB values of the color to build new color.
     *
     * @param primary      A base of the new color.
     * @param hueShift   The hue value to shift.
     * @param satuShift The saturation value to shift.
     * @param brightShift Brightness value to shift.
     * @return A new color built in according to adjusting rules.
     */
    public static Color adjustHSB(Color primary, float hueShift, float satuShift, float brightShift) {
        // Rejects null before any conversion is done.
        if (primary == null) {
            throw new NullPointerException();
        }

        float[] hsb = Color.RGBtoHSB(primary.getRed(), primary.getGreen(), primary.getBlue(), null);

        hsb[0] += hueShift;
        hsb[1] += satuShift;
        hsb[2] += brightShift;

        // Hue wraps by one turn, e.g. -0.1 becomes 0.9 and 1.2 becomes 0.2. Saturation and
        // brightness are clamped to 0..1.
        hsb[0] = wrap(hsb[0]);
        hsb[1] = normalize(hsb[1]);
        hsb[2] = normalize(hsb[2]);

        // The result is always opaque; the alpha of the primary color is not carried over.
        Color result = Color.getHSBColor(hsb[0], hsb[1], hsb[2]);

        return result;
    }

    private static float normalize(float value) {
        if (value < 0) {
            return 0f;
        } else if (value > 1f) {
            return 1f;
        }
        return value;
    }

    private static float wrap(float value) {
        if (value < 0) {
            return 1 + value;
        } else if (value > 1f) {
            return value - 1;
        }
        return value;
    }
}
