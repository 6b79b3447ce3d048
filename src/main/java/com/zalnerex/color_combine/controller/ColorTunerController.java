package com.zalnerex.color_combine.controller;

import com.zalnerex.color_combine.controller.interfaces.ColorConsumerController;
import com.zalnerex.color_combine.controller.interfaces.ColorProducerController;

/**
 * Color tuner controller: consumes the base color and produces the tuned one on approval.
 */
public interface ColorTunerController
        extends ColorConsumerController, ColorProducerController {
    /**
     * Approves the tuned color and fires it to the color produce listeners.
     */
    void approve();
}
