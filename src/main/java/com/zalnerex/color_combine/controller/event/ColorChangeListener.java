package com.zalnerex.color_combine.controller.event;

import java.util.EventListener;

/**
 * The event listener interface that is notified when a color has been changed.
 *
 */
public interface ColorChangeListener
        extends EventListener {
    /**
     * Performs action when the color is changed.
     *
     * @param e The change event to be fired.
     */
    void colorChanged(ColorChangeEvent e);
}
