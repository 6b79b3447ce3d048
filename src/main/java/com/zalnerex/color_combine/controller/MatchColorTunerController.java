package com.zalnerex.color_combine.controller;

import com.zalnerex.color_combine.model.MatchColorTuner;

import java.awt.color.ColorSpace;

/**
 * The interface of controller for the match color tuner.
 */
@SuppressWarnings("unused")
public interface MatchColorTunerController
        extends ColorTunerController {
    /**
     * Sets the color tuner model instance.
     *
     * @param model The color tuner model instance to be used.
     */
    void setModel(MatchColorTuner model);

    /**
     * Gets the color tuner model instance.
     *
     * @return The color tuner model instance.
     */
    MatchColorTuner getModel();

    /**
     * Sets the color space that is used to convert colors.
     *
     * @param colorSpace The color space that is used to convert colors.
     */
    void setColorSpace(ColorSpace colorSpace);
}
