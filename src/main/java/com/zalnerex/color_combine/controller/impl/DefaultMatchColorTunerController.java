package com.zalnerex.color_combine.controller.impl;

import com.zalnerex.color_combine.controller.AbstractMatchColorTunerController;

/**
 * The default controller of the match color tuner.
 *
 */
public class DefaultMatchColorTunerController
        extends AbstractMatchColorTunerController {
    /**
     * The name of the controller.
     */
    private static final String CONTROLLER_NAME = "color_tuner_controller.match_color";

    /**
     * Gets the name of the controller.
     *
     * @return The name of the controller.
     */
    @Override
    public String getName() {
        // Every instance returns the same fixed name; all other behaviour is inherited from
        // AbstractMatchColorTunerController.
        return CONTROLLER_NAME;
    }
}
