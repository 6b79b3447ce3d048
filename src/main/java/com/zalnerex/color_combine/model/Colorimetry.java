package com.zalnerex.color_combine.model;

import java.awt.Color;

/**
 * Colorimetry utilities.
 */
@SuppressWarnings("unused")
public class Colorimetry {
    /**
     * Computes RGB deviation between two colors.
     *
     * @param colorA The first color to compare.
     * @param colorB The second color to compare.
     * @return The deviation between two colors.
     */
    public static float getDeviation(Color colorA, Color colorB) {
        float deviation;

        // RGB method of deviation computing.
        float[] rgbA = colorA.getRGBColorComponents(null);
        float[] rgbB = colorB.getRGBColorComponents(null);

        float dR = Math.abs(rgbA[0] - rgbB[0]);
        float dG = Math.abs(rgbA[1] - rgbB[1]);
        float dB = Math.abs(rgbA[2] - rgbB[2]);

        // Root mean square of the 0..1 channel differences, in the range 0..1. Black against white
        // gives 1; pure red against black gives about 0.577.
        deviation = (float) Math.sqrt((dR * dR + dG * dG + dB * dB) / 3f);

        return deviation;
    }

    /**
     * Plain difference of the 0..1 hues, not wrapped around the circle: hues 0.95 and 0.05 give
     * 0.9.
     */
    public static float getHueDeviation(Color colorA, Color colorB) {
        float deviation = 0f;

        // HSB method of deviation computing.
        float[] hslA = Color.RGBtoHSB(colorA.getRed(), colorA.getGreen(), colorA.getBlue(), null);
        float[] hslB = Color.RGBtoHSB(colorB.getRed(), colorB.getGreen(), colorB.getBlue(), null);

        // sum up deviation of the hue only.
        deviation = Math.abs(hslA[0] - hslB[0]);

        return deviation;
    }

    /**
     * Computes deviation between two colors.
     *
     * @param colorA      The first color to compare.
     * @param colorB      The second color to compare.
     * @param hueFavored If true the hue difference is favored more than saturation and brightness difference.
     * @return The deviation between two colors.
     */
    public static float getDeviation(Color colorA, Color colorB, boolean hueFavored) {
        float deviation = 0f;

        // HSB method of deviation computing.
        float[] hslA = Color.RGBtoHSB(colorA.getRed(), colorA.getGreen(), colorA.getBlue(), null);
        float[] hslB = Color.RGBtoHSB(colorB.getRed(), colorB.getGreen(), colorB.getBlue(), null);

        float dH = Math.abs(hslA[0] - hslB[0]);
        float dS = Math.abs(hslA[1] - hslB[1]);
        float dL = Math.abs(hslA[2] - hslB[2]);

        if (hueFavored) {
            // Doubling the hue term lets the result exceed 1, up to sqrt(2), about 1.41.
            dH *= 2f;
        }

        deviation = (float) Math.sqrt((dH * dH + dS * dS + dL * dL) / 3f);

        return deviation;
    }
}
