package com.zalnerex.color_combine.model;

/**
 * The Grayscale variate color tuner interface adds getter for grayscale value of the variation with the specified index.
 */
@SuppressWarnings("unused")
public interface GrayscaleColorTuner
        extends VariateColorTuner {
    /**
     * Gets the grayscale value of the variation.
     *
     * @param index The index in the array of variations.
     * @return The grayscale value of the variation.
     */
    float getValue(int index);
}
