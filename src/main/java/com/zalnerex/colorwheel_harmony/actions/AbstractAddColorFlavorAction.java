/*
 * Base for actions that tint the selected color. actionPerformed mixes the subclass's fixed color
 * into the selection, starting from white when nothing is selected, and stores the mix back as the
 * selected color.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.color_combine.model.ColorMixing;

import java.awt.Color;
import java.awt.event.ActionEvent;

/**
 * Mixes color flavor with selected color.
 * 
 */
public abstract class AbstractAddColorFlavorAction extends AbstractApplicationAction {

    /**
     * Mix amount passed to ColorMixing.mix on every invocation; repeated invocations apply it
     * again to the already mixed color.
     */
    private static final float DEFAULT_AMOUNT = 0.05f;
    private final Color color;

    protected AbstractAddColorFlavorAction(String actionName, String commandName, Color color) {
        super(actionName, commandName);
        this.color = color;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Color l_color = colorCombineToolkit.getSelectedColor();
        if (l_color == null) {
            l_color = Color.white;
        }
        l_color = ColorMixing.mix(l_color, color, DEFAULT_AMOUNT);
        colorCombineToolkit.setSelectedColor(l_color);
    }
}
