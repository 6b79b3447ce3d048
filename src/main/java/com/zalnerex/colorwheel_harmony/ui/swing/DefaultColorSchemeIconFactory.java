/*
 * Builds a new ColorSchemeIcon for a colour scheme on each call. Every icon uses this factory's
 * fixed size, paint and stroke, and only the colour depends on whether the icon is selected.
 */
package com.zalnerex.colorwheel_harmony.ui.swing;

import com.zalnerex.color_combine.model.ColorScheme;
import com.zalnerex.colorwheel_harmony.ui.swing.icons.ColorSchemeIcon;

import java.awt.Color;
import java.awt.Stroke;

import javax.swing.Icon;

public class DefaultColorSchemeIconFactory extends AbstractColorSchemeIconFactory

{

    protected final int width, height;
    
    protected final Color color, selected, paint;
    
    protected final Stroke stroke;

    public DefaultColorSchemeIconFactory(int width, int height, Color color, Color selected, Color paint, Stroke stroke) {
        this.width = width;
        this.height = height;
        this.color = color;
        this.selected = selected;
        this.paint = paint;
        this.stroke = stroke;
    }

    @Override
    public Icon createIcon(ColorScheme colorScheme, boolean selected) {
        // The parameter hides the field of the same name, so this.selected reads the colour and
        // the bare name reads the flag.
        Icon icon = new ColorSchemeIcon(colorScheme, width, height, selected ? this.selected : color, paint, stroke);
        return icon;

    }
    
}
