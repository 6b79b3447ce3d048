package com.zalnerex.colorwheel_harmony.ui.swing.components.colorwheel_renderer;

import com.zalnerex.color_combine.view.renderer.ColorWheelSkin;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * Basic skin implementation
 */
public abstract class AbstractColorWheelSkin implements ColorWheelSkin {
    // Name of the skin
    private String name;
    // Color of the segment's outline border
    protected Color outlineColor;
    // Stroke of the outline border (thickness, pattern, etc.)
    protected BasicStroke stroke;

    /**
     * Only the name is stored here; outlineColor and stroke stay null until a subclass assigns
     * them.
     */
    protected AbstractColorWheelSkin (String name) {
        this.name = name;
    }

    /**
     * Returns name of the skin (identifier)
     */
    public String getName () {
        return name;
    }

    /**
     * Returns color of segment outline
     */
    public Color getOutlineColor() {
        return this.outlineColor;
    }

    /**
     * Basic stroke (pattern, thickness) of segment outline
     */
    public BasicStroke getStroke() {
        // Null for any skin that never assigns stroke.
        return this.stroke;
    }
}
