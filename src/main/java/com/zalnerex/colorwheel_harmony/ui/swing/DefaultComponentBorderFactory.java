/*
 * Builds titled borders whose title uses the menu-item font, and when asked wraps a drop-shadow
 * border from the supplied factory inside the titled border. The constructor's look-and-feel flag
 * decides between two kinds of titled border.
 */
package com.zalnerex.colorwheel_harmony.ui.swing;

import com.zalnerex.colorwheel_harmony.ui.swing.border.DropShadowBorder;
import com.zalnerex.colorwheel_harmony.ui.swing.border.RoundLineBorder;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JMenuItem;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

public class DefaultComponentBorderFactory extends AbstractComponentBorderFactory {

    final AbstractDropShadowBorderFactory dropShadowBorderFactory;
    private final Color color;
    private final Font titleFont;
    private final boolean defaultBorder;
    private final int arc;

    public DefaultComponentBorderFactory(AbstractDropShadowBorderFactory factory, int arc, boolean nativeLNF) {
        dropShadowBorderFactory = factory;
        // Takes the font from a throwaway JMenuItem, so it follows the look and feel that is
        // active when this factory is built.
        titleFont = new JMenuItem().getFont();
        color = Color.darkGray;
        defaultBorder = !nativeLNF;
        this.arc = arc;
    }

    @Override
    public Border createBorder(String title, boolean dropShadow) {
        // When the look and feel is not native, the border is a plain TitledBorder. Otherwise it
        // is a grey rounded line of thickness 3 with this arc, with the title placed above the top
        // edge at the left.
        TitledBorder titledBorder = defaultBorder ? 
                                        new TitledBorder(title) :
                                        new TitledBorder(new RoundLineBorder(Color.GRAY, 3.0f, arc), title, TitledBorder.LEFT, TitledBorder.ABOVE_TOP);
        titledBorder.setTitleFont(titleFont);
        Border border = titledBorder;
        if (dropShadow) {
            DropShadowBorder shadowBorder = dropShadowBorderFactory.createBorder();
            // The titled border is the outer border and the shadow the inner one. Each call gets a
            // new shadow border from the factory.
            border = new CompoundBorder(titledBorder, shadowBorder);
        }
        return border;
    }

}
