package com.zalnerex.color_combine.model;

import com.zalnerex.color_combine.model.interfaces.ColorSampleProducer;

import java.awt.Color;
import java.awt.Point;

/**
 * A brilliantly colored circular shape colored like a spectrum and divided into segments or slices that
 * each represent a color transition from the next by vivid colors of a spectrum, whose different parts are
 * used for reference in additive and subtractive color mixing, theory harmonies and character of a color.
 *
 */
@SuppressWarnings("unused")
public class ColorWheel
        implements ColorSampleProducer {

    public static final String NAME = "color_wheel";

    /**
     * The spectrum of colors of the wheel.
     */
    private final ColorSpectrum spectrum;

    /**
     * The color scheme applied to the wheel.
     */
    private ColorScheme colorScheme;

    /**
     * Index of color in array that will placed in the first sector.
     */
    private int index0 = 0;

    /**
     * Constructs a color wheel instance.
     *
     * @param spectrum Wrapper of the spectrum colors table.
     */
    public ColorWheel(ColorSpectrum spectrum) {
        // A null scheme leaves every sector enabled.
        colorScheme = null;
        this.spectrum = spectrum;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Gets associated spectrum model.
     *
     * @return Associated spectrum model.
     */
    public ColorSpectrum getSpectrum() {
        return spectrum;
    }

    /**
     * Gets color model name that represents internal model of the spectrum.
     *
     * @return Name of the color model, a locale resource link.
     */
    public String getColorModel() {
        return "color_wheel.color_model.ryb";
    }

    /**
     * Gets count of procured variations of color tint, the table.
     *
     * @return Count of procured variations of color tint.
     */
    public int getVariationCount() {
        return spectrum.getRangeSize();
    }

    /**
     * Sets color scheme interactive object.
     *
     * @param scheme Color scheme to set.
     */
    @Override
    public void setColorScheme(ColorScheme scheme) {
        colorScheme = scheme;
    }

    /**
     * Gets color scheme interactive object.
     *
     * @return The color scheme.
     */
    public ColorScheme getColorScheme() {
        return colorScheme;
    }

    /**
     * Gets count of color sectors.
     *
     * @return The count of sectors.
     */
    public int getSectorCount() {
        return spectrum.size();
    }

    /**
     * Sets start index of color sector is placed at a zero index
     * of array of sectors.
     *
     * @param colorIndex Index of color sector.
     */
    public void setIndex0(int colorIndex) {
        if (colorIndex < 0 || colorIndex >= spectrum.size()) {
            throw new RuntimeException("setIndex0() invalid argument: " + colorIndex);
        }
        index0 = colorIndex;
    }

    /**
     * Gets start index of color sector is placed at a zero index
     * of array of sectors.
     *
     * @return Index of color sector.
     */
    public int getIndex0() {
        return index0;
    }

    /**
     * Gets the sector index where the warm colors start.
     *
     * @return The sector index where the warm colors start.
     */
    public int getWarmColorsStartIndex() {
        return spectrum.getWarmColorsStartIndex();
    }

    /**
     * Gets the sector index where the cool colors start.
     *
     * @return The sector index where the cool colors start.
     */
    public int getCoolColorsStartIndex() {
        return spectrum.getColdColorsStartIndex();
    }

    /**
     * Checks if the wheel shows the spectrum in inverse order.
     *
     * @return Always false, nothing inverts the wheel.
     */
    public boolean isInverse() {
        return false;
    }

    /**
     * Gets the spectrum index of the color in the sector.
     *
     * @param sectorIndex The index of the sector.
     * @return The spectrum index, the sector index itself, as getColor reads it.
     */
    public int indexInSpectrum(int sectorIndex) {
        return sectorIndex;
    }

    /**
     * Computes sector extent.
     *
     * @return Range of segment of the color wheel containing one color.
     */
    public float getSectorExtent() {
        // E.g. 12 sectors give 30 degrees each. An empty spectrum gives float Infinity.
        return 360f / spectrum.size();
    }

    /**
     * Gets the color from the color table of the wheel.
     *
     * @param sectorIndex The index of the color in the color table of the wheel.
     * @return The color in the wheel.
     */
    public Color getColor(int sectorIndex) {
        return spectrum.getColor(sectorIndex);
    }

    /**
     * Gets point on a wheel that matches the specified color.
     *
     * @param color The color to match.
     * @return Point on a wheel that matches the specified color. Returns `null` if color is out of the wheel.
     */
    public Point pointOf(Color color) {
        Point point = null;

        int sectorIndex = -1;
        int variationIndex = -1;

        // The returned point holds the sector index as x and the variation index as y, not screen
        // coordinates.
        sectorIndex = spectrum.indexOf(color);

        if (sectorIndex >= 0) {
            variationIndex = spectrum.indexInRange(color, sectorIndex);
        }

        if (variationIndex >= 0) {
            point = new Point(sectorIndex, variationIndex);
        }

        return point;
    }

    /**
     * Checks if the specified sector is visible in according to color scheme.
     *
     * @param sectorIndex Index of the color wheel sector to check.
     * @return True if the specified sector is visible in according to color scheme.
     */
    public boolean isSectorEnabled(int sectorIndex) {
        boolean isEnabled = true;

        int count = getSectorCount();

        if (sectorIndex < 0 || sectorIndex >= getSectorCount()) {
            throw new RuntimeException("Sector index is out of bounds: " + sectorIndex);
        }

        if (colorScheme != null) {
            float sectorAngle = getSectorExtent();
            // The scheme's alignment angle is counted in whole sectors and truncated, e.g. 75
            // degrees over 30-degree sectors gives bias 2.
            int bias = (int) (colorScheme.getAlignmentAngle() / sectorAngle);
            // The mask index is shifted by index0 and the bias, then wrapped once into 0..count-1.
            // E.g. count 12, sector 11, index0 3, bias 2 gives 12, which wraps to 0.
            int adjustedIndex = sectorIndex + index0 - bias;

            if (adjustedIndex >= count) {
                adjustedIndex -= count;
            } else if (adjustedIndex < 0) {
                adjustedIndex += count;
            }

            boolean[] mask = colorScheme.getMask();
            // The mask must have an entry for every sector.
            isEnabled = mask[adjustedIndex];
        }

        return isEnabled;
    }

    /**
     * Gets color with the specified variation from the sector.
     *
     * @param sectorIndex Index of the color wheel sector to check.
     * @param variationIndex The position of variation in sector.
     * @return The color in the specified variation.
     */
    public Color getVariationColor(int sectorIndex, int variationIndex) {
        // variationIndex must be below the length of that sector's range.
        return spectrum.getRange(sectorIndex)[variationIndex];
    }
}
