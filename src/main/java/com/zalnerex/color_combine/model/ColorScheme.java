package com.zalnerex.color_combine.model;

import com.zalnerex.color_combine.model.interfaces.ColorEntity;

/**
 * A color scheme marks the sectors of the wheel a harmony uses. Mask slot m lies at the alignment
 * angle plus m sector extents.
 */
public interface ColorScheme
        extends ColorEntity {
    /**
     * Gets the mask of used sectors, one entry per sector.
     *
     * @return The mask of used sectors.
     */
    boolean[] getMask();

    /**
     * Gets the angle of the first mask slot in degrees.
     *
     * @return The angle of the first mask slot in degrees.
     */
    double getAlignmentAngle();
}
