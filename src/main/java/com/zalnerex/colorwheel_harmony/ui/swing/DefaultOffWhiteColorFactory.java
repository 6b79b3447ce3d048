/*
 * Returns the colour given to the constructor, unchanged, from every create call.
 */
package com.zalnerex.colorwheel_harmony.ui.swing;

import java.awt.Color;

public class DefaultOffWhiteColorFactory extends AbstractOffWhiteColorFactory {

    private final Color color;

    public DefaultOffWhiteColorFactory(Color color) {
        this.color = color;
    }

    @Override
    public Color create() {
        return color;
    }
    
}
