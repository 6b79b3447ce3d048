package com.zalnerex.colorwheel_harmony.model;

import com.zalnerex.color_combine.AbstractColorCombineToolkit;
import com.zalnerex.color_combine.cms.ColorMatchingSystem;

import java.awt.Color;

/**
 * ColorSetter publishes new sample color and finalizes the color selection process.
 */
public class ColorSetter {

    private final AbstractColorCombineToolkit colorCombine;

    public ColorSetter(AbstractColorCombineToolkit colorCombine) {
        this.colorCombine = colorCombine;
    }

    public void setColor(Color color) {
        ColorMatchingSystem cms = this.colorCombine.getColorMatchingSystem();
        // The sample is replaced on every call.
        cms.replaceSampleColor(color);

        // Only the first color of a selection, when nothing is selected yet, triggers approve;
        // later calls just replace the sample.
        if (this.colorCombine.getSelectedColor() == null) {
            // process of color selection/building is started so this call initializes it
            cms.approve();
        }
    }
}
