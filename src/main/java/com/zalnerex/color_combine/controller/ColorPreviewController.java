package com.zalnerex.color_combine.controller;

import com.zalnerex.color_combine.controller.interfaces.ColorController;

import java.awt.Color;

import javax.swing.event.ChangeListener;

/**
 * Color preview controller.
 */
@SuppressWarnings("unused")
public interface ColorPreviewController
        extends ColorController {
    /**
     * Gets preview display color.
     *
     * @return The color used for display.
     */
    Color getColor();

    /**
     * Sets preview display color.
     *
     * @param color The color to use for display.
     */
    void setColor(Color color);

    /**
     * Registers change listener.
     *
     * @param listener The listener to register.
     */
    void addChangeListener(ChangeListener listener);

    /**
     * Unregisters change listener.
     *
     * @param listener The listener to unregister.
     */
    void removeChangeListener(ChangeListener listener);
}
