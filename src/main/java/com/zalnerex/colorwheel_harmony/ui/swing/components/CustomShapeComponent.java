/*
 * Lets a component supply its own outline shape, which DropShadowBorder uses as the shape of the
 * shadow.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components;

import java.awt.Shape;

public interface CustomShapeComponent {
    Shape getComponentShape();
}
