/*
 * Holds one shadow offset and opacity, hands them out, and makes a new DropShadowBorder from them
 * each time createBorder is called.
 */
package com.zalnerex.colorwheel_harmony.ui.swing;

import com.zalnerex.colorwheel_harmony.ui.swing.border.DropShadowBorder;

import java.awt.geom.Point2D;

public class DefaultDropShadowBorderFactory extends AbstractDropShadowBorderFactory {

    private final Point2D dropShadowDirection;
    private final float opacity;

    public DefaultDropShadowBorderFactory(Point2D dropShadowDirection, float opacity) {
        this.dropShadowDirection = dropShadowDirection;
        this.opacity = opacity;
    }

    @Override
    public Point2D getDropTranslate() {
        // Returns the stored Point2D itself, so changes a caller makes to it reach later
        // createBorder calls too.
        return dropShadowDirection;
    }
    
    @Override
    public float getOpacity() {
        return opacity;
    }

    @Override
    public DropShadowBorder createBorder() {
        return new DropShadowBorder(dropShadowDirection, opacity);
    }
    
    
}
