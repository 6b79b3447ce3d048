/*
 * Paints its own rounded background and an optional rounded outline, then lets JLabel paint the
 * text on top. The fill uses a private copy of the background color, which setBackground keeps up
 * to date, so a null background means no fill. The shape is drawn only when the text has visible
 * characters or displayAlways is set.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/*
 * Label with round corners and an optional outline color.
 */
public class JxRoundLabel extends JLabel {

    private Color outlineColor;
    private int round;
    private boolean displayAlways;
    /**
     * Mirrors the last value given to setBackground, because Component.getBackground falls back to
     * the parent's color when the label's own is null, whereas bg stays null and suppresses the
     * fill.
     */
    private Color bg;

    // ==========================================================================
    // Constructor(s)
    // ==========================================================================
    /**
     *  Constructs the component.
     */
    public JxRoundLabel () {
        super ();
        round = 0;
        outlineColor = null;
        displayAlways = false;
        // Starts from whatever background is in place after JLabel's construction.
        bg = getBackground ();
    }

    /**
     * Constructs the component.
     */
    public JxRoundLabel ( String text ) {
        super ( text );
        round = 0;
        outlineColor = null;
        displayAlways = false;
        bg = getBackground ();
    }

    // ==========================================================================
    // Properties
    // ==========================================================================
    public void setRound ( int arc ) {
        round = arc;
    }

    @Override
    public void setBackground ( Color bg ) {
        // Both the inherited background and the private copy change together, so the two stay in
        // step.
        super.setBackground ( bg );
        this.bg = bg;
    }

    public void setOutline ( Color color ) {
        outlineColor = color;
    }

    public void setDisplayAlways ( boolean flag ) {
        displayAlways = flag;
    }

    // ==========================================================================
    // Painting
    // ==========================================================================
    @Override
    protected void paintComponent ( Graphics g ) {
        // The insets are fixed at zero, so the shape ignores any border, and the minus 1 below
        // keeps the right and bottom edges of the outline inside the component: 64x16 gives a
        // 63x15 rectangle.
        Insets l_insets = new Insets ( 0, 0, 0, 0 );
        String l_text = getText ();

        // Whitespace-only text counts as empty. The text is painted afterwards by JLabel, and for
        // an opaque label that step fills the full rectangle over this rounded shape.
        if ( ( ( l_text != null ) && ( l_text.trim ().length () > 0 ) ) || displayAlways ) {
            // paint the rounded background
            Graphics2D l_g2 = ( Graphics2D ) g.create ();
            int l_width = getWidth () - ( l_insets.left + l_insets.right ) - 1;
            int l_height = getHeight () - ( l_insets.top + l_insets.bottom ) - 1;

            l_g2.setRenderingHint ( RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON );
            if ( bg != null ) {
                l_g2.setColor ( bg );
                l_g2.fillRoundRect ( l_insets.left, l_insets.top,
                        l_width, l_height, round, round );
            }
            // draw the element's outline
            if ( outlineColor != null ) {
                l_g2.setColor ( outlineColor );
                // The outline uses the same arc as the fill, so it traces the filled shape's edge.
                l_g2.drawRoundRect ( l_insets.left, l_insets.top,
                        l_width, l_height, round, round );
            }
            l_g2.dispose ();
        }
        // paint the text
        super.paintComponent ( g );
    }
}
