package com.zalnerex.color_combine.controller;

import com.zalnerex.color_combine.model.VariateColorTuner;

import java.awt.Color;

/**
 * The interface of controller for the variate color tuner.
 */
public interface VariateColorTunerController
        extends ColorTunerController {
    /**
     * Sets the color tuner model instance.
     *
     * @param model The color tuner model instance to be used.
     */
    void setModel(VariateColorTuner model);

    /**
     * Gets the color tuner model instance.
     *
     * @return The color tuner model instance.
     */
    VariateColorTuner getModel();

    /**
     * Selects the variation that approve produces.
     *
     * @param index The index of the variation.
     */
    void setSelectedIndex(int index);

    /**
     * Gets the index of the selected variation.
     *
     * @return The index of the selected variation.
     */
    int getSelectedIndex();

    /**
     * Gets the count of variations computed by the tuner.
     *
     * @return The count of variations.
     */
    int getVariationCount();

    /**
     * Gets the variation at the index.
     *
     * @param index The index of the variation.
     * @return The color of the variation.
     */
    Color getVariation(int index);
}
