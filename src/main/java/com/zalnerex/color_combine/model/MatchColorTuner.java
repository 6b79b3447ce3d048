package com.zalnerex.color_combine.model;

import com.zalnerex.color_combine.model.interfaces.ColorTuner;

import java.awt.color.ColorSpace;

/**
 * The match color tuner interface adds the color space used to convert colors.
 */
@SuppressWarnings("unused")
public interface MatchColorTuner
        extends ColorTuner {
    /**
     * Checks if the tuner is in transformation mode.
     *
     * @return True if the tuner is in transformation mode.
     */
    boolean isTransformed();

    /**
     * Sets the color space that is used to convert colors.
     *
     * @param colorSpace The color space that is used to convert colors.
     */
    void setColorSpace(ColorSpace colorSpace);

    /**
     * Gets the color space that is used to convert colors.
     *
     * @return The color space that is used to convert colors.
     */
    ColorSpace getColorSpace();
}
