package com.zalnerex.color_combine.controller.interfaces;

import com.zalnerex.color_combine.controller.event.ColorProduceListener;

import java.awt.Color;

/**
 * Color producer controller.
 */
@SuppressWarnings("unused")
public interface ColorProducerController
        extends ColorController {
    /**
     * Gets sampled color.
     *
     * @return The color that is selected by user by any way of interaction with the bound model.
     */
    Color getColor();

    /**
     * Registers a new color produce listener.
     *
     * @param listener A new color produce listener.
     */
    void addColorProduceListener(ColorProduceListener listener);

    /**
     * Unregister a color produce listener.
     *
     * @param listener The color produce listener to remove.
     */
    void removeColorProduceListener(ColorProduceListener listener);
}
