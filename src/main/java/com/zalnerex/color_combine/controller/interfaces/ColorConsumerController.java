package com.zalnerex.color_combine.controller.interfaces;

import com.zalnerex.color_combine.controller.event.ColorChangeListener;

import java.awt.Color;

/**
 * Color consumer controller adds ability to sample the color from other color controller.
 */
public interface ColorConsumerController
        extends ColorController {
    /**
     * Sets the base color for color tuning.
     *
     * @param color The base color for color tuning.
     */
    void setColor(Color color);

    /**
     * Registers a new color change listener, event listener that
     * is fired when color of the tuner has been changed.
     *
     * @param listener The event listener to register.
     */
    void addColorChangeListener(ColorChangeListener listener);

    /**
     * Unregisters the color change listener.
     *
     * @param listener The event listener to be unregistered.
     */
    void removeColorChangeListener(ColorChangeListener listener);
}
