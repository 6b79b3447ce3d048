package com.zalnerex.color_combine.controller.impl;

import com.zalnerex.color_combine.controller.AbstractVariateColorTunerController;
import com.zalnerex.color_combine.controller.event.ColorProduceEvent;
import com.zalnerex.color_combine.model.ColorTheory;

import java.awt.Color;

/**
 * The controller of the grayscale variate color tuner.
 *
 */
public class GrayscaleColorTunerController
        extends AbstractVariateColorTunerController {
    /**
     * The name of the controller.
     */
    private static final String CONTROLLER_NAME = "color_tuner_controller.grayscale_variate";

    /**
     * Gets the name of the controller.
     *
     * @return The name of the controller.
     */
    @Override
    public String getName() {
        return CONTROLLER_NAME;
    }

    /**
     * Produces the selected gray variation mixed with the base color,
     * or the variation itself when there is no base color.
     */
    @Override
    public void approve() {
        int selectedIndex = getSelectedIndex();

        // With no base color the gray variation is produced unchanged. Otherwise the base and the
        // variation are mixed in equal parts, e.g. base (200, 0, 0) with gray (100, 100, 100)
        // gives (150, 50, 50).
        Color color = model.getColor();
        color = color == null ?
                model.getVariation(selectedIndex) :
                ColorTheory.mix(color, model.getVariation(selectedIndex));

        ColorProduceEvent event = new ColorProduceEvent(this, color);
        fireColorProduced(event);
    }
}
