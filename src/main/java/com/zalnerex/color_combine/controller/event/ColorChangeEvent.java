package com.zalnerex.color_combine.controller.event;

import java.awt.Color;
import java.util.EventObject;

/**
 * The event that carries the color a controller has changed.
 */
public class ColorChangeEvent
        extends EventObject {
    /**
     * The color carried by the event.
     */
    private final Color color;

    /**
     * Constructs the event.
     *
     * @param source The object that fired the event.
     * @param color  The color carried by the event.
     */
    public ColorChangeEvent(Object source, Color color) {
        super(source);
        this.color = color;
    }

    /**
     * Gets the color carried by the event.
     *
     * @return The color carried by the event.
     */
    public Color getColor() {
        return color;
    }
}
