package com.zalnerex.color_combine.model;

import com.zalnerex.color_combine.model.interfaces.ColorTuner;

import java.awt.Color;

/**
 * The color tuner provides access to a group of computed colors that represent a range of different variations of one base color.
 */
public interface VariateColorTuner
        extends ColorTuner {
    /**
     * Gets the color from a group of computed colors that represent a variation of the base color.
     *
     * @param index The index of the variation in the array of computed variations of the base color.
     * @return The color in the variation.
     */
    Color getVariation(int index);

    /**
     * Gets count of variations of the base color.
     *
     * @return The size of the computed variation list.
     */
    int getVariationCount();

    /**
     * Gets the array of variation colors computed with the current base color.
     *
     * @return The array of variation colors computed with the current base color.
     */
    Color[] getVariations();
}
