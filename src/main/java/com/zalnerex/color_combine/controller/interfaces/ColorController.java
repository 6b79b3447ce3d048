package com.zalnerex.color_combine.controller.interfaces;

/**
 * Base interface of the color controllers.
 */
public interface ColorController {
    /**
     * Gets the name of the color controller.
     *
     * @return The name of the color controller.
     */
    String getName();

    /**
     * Sets the enable mode of the color controller.
     *
     * @param isEnable True to enable the controller.
     */
    void setEnabled(boolean isEnable);

    /**
     * Checks if the controller is enabled.
     *
     * @return True if controller is enabled.
     */
    boolean isEnabled();
}
