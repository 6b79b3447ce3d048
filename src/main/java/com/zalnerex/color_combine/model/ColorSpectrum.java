package com.zalnerex.color_combine.model;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The color spectrum class contained all major colors of the spectrum and their tints and shades.
 */
public class ColorSpectrum {
    /**
     * An array of colors of the wheel.
     */
    private final Color[] colors;

    /**
     * An array of hues of colors in the wheel.
     */
    private final float[] hues;

    /**
     * An array of ranges of each color of the wheel.
     */
    private final ArrayList<Color[]> ranges;

    /**
     * Variate color tuner instance, inner helper class.
     */
    private final VariateColorTuner variator;

    /**
     * String keys of the color names, aligned with the colors by index.
     */
    private String[] names;

    /**
     * Count of colors in the color wheel.
     */
    private int count;

    /**
     * Index of the first warm color.
     */
    private int warmColorsStartIndex;

    /**
     * Index of the first cold color.
     */
    private int coolColorsStartIndex;

    /**
     * Constructs a color wheel instance.
     *
     * @param colors The array of colors of the wheel.
     * @param tuner  Variate color tuner instance, inner helper class.
     */
    public ColorSpectrum(Color[] colors, VariateColorTuner tuner) {
        count = colors.length;
        this.colors = new Color[count];
        variator = tuner;

        // The array is copied, so later writes to the caller's array do not change the spectrum.
        System.arraycopy(colors, 0, this.colors, 0, count);

        // Hues follow the color order. indexOf() binary-searches this array, so colors must be
        // given in ascending hue order for the nearest match to be correct.
        hues = new float[count];
        for (int index = 0; index < count; index++) {
            hues[index] = hueOf(this.colors[index]);
        }

        ranges = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            // Each range is the tuner's result for one color; the tuner is left holding the last
            // spectrum color as its base.
            tuner.setColor(this.colors[index]);
            ranges.add(index, tuner.getVariations());
        }

        // -1 marks the warm and cool start indices as not yet computed; the first getter call
        // fills both.
        coolColorsStartIndex = warmColorsStartIndex = -1;
    }

    /**
     * Constructs a color wheel instance with named colors.
     *
     * @param colors The array of colors of the wheel.
     * @param names  The string keys of the color names, one per color.
     * @param tuner  Variate color tuner instance, inner helper class.
     */
    public ColorSpectrum(Color[] colors, String[] names, VariateColorTuner tuner) {
        this(colors, tuner);
        this.names = names;
    }

    /**
     * Gets the string key of the color name.
     *
     * @param index The index of the color.
     * @return The string key of the color name.
     */
    public String getColorName(int index) {
        return names[index];
    }

    /**
     * Gets the color from the wheel.
     *
     * @param index The index of the color.
     * @return The color from the wheel.
     */
    public Color getColor(int index) {
        return colors[index];
    }

    /**
     * Gets the hue value of the specified color.
     *
     * @param color The color to extract hue.
     * @return The hue value of the color.
     */
    private static float hueOf(Color color) {
        // Hue is on a 0..1 circle; grays (zero saturation) get hue 0.
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        return hsb[0];
    }

    /**
     * Gets the index of the sector of the color wheel that matches the specified color.
     *
     * @param color The color to match.
     * @return The index that matches the specified color.
     */
    public int indexOf(Color color) {
        return indexOf(hues, hueOf(color));
    }

    /**
     * Gets the index of the color in a given range that matches the specified color.
     *
     * @param color The color to match.
     * @param index Index of the range of tints in the color wheel.
     * @return The index that matches the specified color in the range. Returns `-1` if the range is empty.
     */
    public int indexInRange(Color color, int index) {
        int colorIndex = -1;
        // 1000 is above any RGB deviation (at most 1), so the first range color always becomes a
        // candidate; -1 is returned only for an empty range.
        float minDeviation = 1000;

        Color[] range = ranges.get(index);
        int count = range.length;
        for (int i = 0; i < count; i++) {
            Color match = range[i];

            float deviation = Colorimetry.getDeviation(color, match);
            if (deviation < minDeviation) {
                minDeviation = deviation;
                colorIndex = i;
            }
        }
        return colorIndex;
    }

    /**
     * Binary seek of the index of the nearest hue, wrapping around the hue circle.
     *
     * @param values The hues of colors of the spectrum.
     * @param hue    The hue of a color to seek.
     * @return The index of the matched color.
     */
    private static int indexOf(float[] values, float hue) {
        final float WRAP_MAX = 1f;
        final float WRAP_MIN = 0f;

        // An exact hit is returned as is; otherwise the insertion point is decoded and compared
        // with its neighbours.
        int chromaIndex = Arrays.binarySearch(values, hue);

        if (chromaIndex < 0) {
            chromaIndex = -(chromaIndex + 1);

            int lowerIndex = chromaIndex - 1;

            // A hue below the first entry is compared with that entry and, backward through 0, with
            // the last entry; if the last is nearer, it wins. E.g. first hue 0.1, last 0.9, hue 0.02
            // gives distances 0.08 and 0.12, so the first index stays.
            if (lowerIndex < 0) {
                lowerIndex = values.length - 1;

                float lowerDeviation = Math.abs(hue - values[chromaIndex]);
                float upperDeviation = Math.abs(hue - WRAP_MIN + (WRAP_MAX - values[lowerIndex]));

                if (upperDeviation < lowerDeviation) {
                    chromaIndex = lowerIndex;
                }
            } else if (chromaIndex >= values.length) {
                // A hue above the last entry measures its distance forward through 1 to the first
                // entry. E.g. last 0.9, first 0.05, hue 0.97 gives 0.08 forward and 0.07 back, so
                // the last index stays.
                chromaIndex = 0;

                float lowerDeviation = Math.abs(WRAP_MAX - hue + (values[0] - WRAP_MIN));
                float upperDeviation = Math.abs(hue - values[lowerIndex]);

                if (upperDeviation < lowerDeviation) {
                    chromaIndex = lowerIndex;
                }
            } else {
                // Between two entries the nearer hue wins; on a tie the higher index is kept.
                float lowerDeviation = Math.abs(hue - values[chromaIndex]);
                float upperDeviation = Math.abs(hue - values[lowerIndex]);

                if (upperDeviation < lowerDeviation) {
                    chromaIndex = lowerIndex;
                }
            }
        }

        return chromaIndex;
    }

    /**
     * Gets size of the colors array.
     *
     * @return Size of the colors array.
     */
    public int size() {
        return count;
    }

    /**
     * Gets size of the tints array, the column count of the table {@link #ranges}.
     *
     * @return Size of the tints array.
     */
    public int getRangeSize() {
        // This is the tuner's current count, not the length of the stored ranges.
        return variator.getVariationCount();
    }

    /**
     * Gets the range of color tints.
     *
     * @param index The index of the color.
     * @return Array of the color tints.
     */
    public Color[] getRange(int index) {
        return ranges.get(index);
    }

    /**
     * Gets the range start index of warm colors.
     *
     * @return The range start index of warm colors.
     */
    public int getWarmColorsStartIndex() {
        // The search sets both indices to at least 0, so it runs at most once per spectrum.
        if (warmColorsStartIndex == -1) {
            seekWarmCoolRange();
        }
        return warmColorsStartIndex;
    }

    /**
     * Gets the range start index of cold colors.
     *
     * @return The range start index of cold colors.
     */
    public int getColdColorsStartIndex() {
        if (coolColorsStartIndex == -1) {
            seekWarmCoolRange();
        }
        return coolColorsStartIndex;
    }

    /**
     * Checks if the specified color is warm.
     *
     * @param color The color to check.
     * @return True if the specified color is warm.
     */
    public static boolean isWarmColor(Color color) {
        return !isColdColor(color);
    }

    /**
     * Checks if the specified color is cold.
     *
     * @param color The color to check.
     * @return True if the specified color is cold.
     */
    public static boolean isColdColor(Color color) {
        float hue = ColorSpectrum.hueOf(color);
        // Cold means a hue strictly between 0.18 and 0.8; everything else, including grays at hue
        // 0, counts as warm.
        return hue > 0.18f && hue < 0.8f;
    }

    /**
     * Finds the indices where the spectrum switches from warm to cold colors and back.
     */
    private void seekWarmCoolRange() {
        // Needs at least one color. Index 0 is never recorded as a switch, and 0 is also the
        // fallback when no switch is found.
        boolean prevCold = isColdColor(colors[0]);
        for (int i = 1; i < count; i++) {
            if (isColdColor(colors[i])) {
                if (!prevCold && coolColorsStartIndex == -1) {
                    coolColorsStartIndex = i;
                }
                prevCold = true;
            } else {
                if (isWarmColor(colors[i])) {
                    if (prevCold && warmColorsStartIndex == -1) {
                        warmColorsStartIndex = i;
                    }
                }
                prevCold = false;
            }
        }
        if (coolColorsStartIndex == -1) {
            coolColorsStartIndex = 0;
        }
        if (warmColorsStartIndex == -1) {
            warmColorsStartIndex = 0;
        }
    }
}
