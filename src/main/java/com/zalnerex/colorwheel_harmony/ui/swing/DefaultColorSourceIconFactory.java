/*
 * Holds one size, stroke and pair of colors fixed at construction and passes them into each
 * color-wheel icon that createIcon builds, choosing between the normal and selected color on every
 * call.
 */
package com.zalnerex.colorwheel_harmony.ui.swing;

import com.zalnerex.colorwheel_harmony.ui.swing.icons.ColorWheelIcon;

import java.awt.Color;
import java.awt.Stroke;

import javax.swing.Icon;

public class DefaultColorSourceIconFactory extends AbstractColorSourceIconFactory {

    /**
     * Every icon this factory makes gets these same dimensions, whatever the caller's context.
     */
    protected final int width, height;
    
    protected final Color color, selected, paint;
    
    protected final Stroke stroke;

    public DefaultColorSourceIconFactory(int width, int height, Color color, Color selected, Color paint, Stroke stroke) {
        this.width = width;
        this.height = height;
        this.color = color;
        this.selected = selected;
        this.paint = paint;
        this.stroke = stroke;
    }

    /**
     * Only ICON_COLORWHEEL is recognised, giving an all-gray three-segment wheel; any other id returns
     * null. Selection only swaps the color passed to the icon.
     */
    @Override
    public Icon createIcon(int iconId, boolean selected) {
        Icon icon = null;
        switch (iconId) {
            case ICON_COLORWHEEL:
                // A new icon is built on each call, so callers never share an instance; the
                // outline color is the only per-call input.
                icon = new ColorWheelIcon(
                                            width, height, 
                                            new Color[]{Color.gray,Color.gray,Color.gray}, 
                                            0.0, 
                                            selected ? this.selected : color, 
                                            stroke);
                break;
        }
        return icon;

    }
    
}
