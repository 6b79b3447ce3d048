package com.zalnerex.color_combine.controller;

import com.zalnerex.color_combine.model.ColorWheel;

import javax.swing.event.ChangeListener;

/**
 * Color wheel controller.
 */
@SuppressWarnings("unused")
public interface ColorWheelController
        extends ColorSampleProducerController {
    /**
     * Sets the model object that represents the color wheel.
     */
    void setModel(ColorWheel model);

    /**
     * Turns the color wheel at the given sector offset.
     *
     * @param step The sector count to turn the wheel.
     */
    void turn(int step);

    /**
     * Sets the color wheel rotation.
     *
     * @param degree The color wheel angle of rotation.
     */
    void rotate(float degree);

    /**
     * Rectifies the color wheel at the given sector.
     *
     * @param sectorIndex The color wheel sector to rect the wheel.
     */
    void rectify(int sectorIndex);

    /**
     * Gets the angle of rotation of the color wheel.
     *
     * @return The angle of rotation of the color wheel in degrees.
     */
    float getRotate();

    /**
     * Sets the selected sample color.
     *
     * @param sector    A sector of the color wheel.
     * @param variation A variation of color inside the sector.
     */
    void sample(int sector, int variation);

    /**
     * Register a new rotate change listener. The listener is notified
     * when rotation of the wheel has changed.
     *
     * @param listener A new rotate change listener to register.
     */
    void addRotateChangeListener(ChangeListener listener);

    /**
     * Unregister a rotate change listener.
     *
     * @param listener The rotate change listener to unregister.
     */
    void removeRotateChangeListener(ChangeListener listener);
}
