/*
 * Paints a label-sized color sample split into two areas. The opaque background fills the whole
 * label, and the foreground color covers the part chosen by the split mode fixed at construction.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

import javax.swing.JLabel;

public class JxSplitColor extends JLabel {

    static public final int SPLIT_HORIZONTAL = 1;
    static public final int SPLIT_VERTICAL = 2;
    static public final int SPLIT_DIAGONAL = 3;
    static public final int SPLIT_SQUARE = 4;

    /**
     * Holds one of the SPLIT_ constants; any other value paints only the background.
     */
    private final int split;

    public JxSplitColor() {
        super();
        setOpaque(true);
        split = SPLIT_HORIZONTAL;
        installPreferredSize();
    }

    public JxSplitColor(int split) {
        super();
        setOpaque(true);
        this.split = split;
        installPreferredSize();
    }

    /**
     * Measures the height of one line of label text, then clears the text. With a 16 pixel line,
     * the square mode gets 64 by 64 and every other mode gets 48 by 32.
     */
    private void installPreferredSize() {
        setText("Dummy");
        int h = getPreferredSize().height;
        setText(null);

        Dimension size = (split == SPLIT_SQUARE) ?
                new Dimension(h * 4, h * 4) :
                new Dimension(h * 3, h * 2);
        this.setPreferredSize(size);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d =(Graphics2D) g.create();

        Insets insets = getInsets();
        final int w = getWidth() - (insets.left + insets.right );
        final int h = getHeight() - (insets.top + insets.bottom );

        // Because the label is opaque, this first fills the background, and the foreground shapes
        // are then drawn over it.
        super.paintComponent(g);

        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(getForeground());
        switch (split) {
            case SPLIT_HORIZONTAL :
                g2d.fillRect(insets.left, insets.top, w / 2, h);
                break;
            case SPLIT_VERTICAL :
                g2d.fillRect(insets.left, insets.top, w , h / 2);
                break;
            case SPLIT_DIAGONAL :
                // Fills the lower-left triangle below the diagonal from top-left to bottom-right;
                // the extra pixel carries the edge through the far corner.
                Path2D path = new Path2D.Float();
                path.moveTo(insets.left, insets.top);
                path.lineTo(insets.left + w + 1 , insets.top + h + 1);
                path.lineTo(insets.left, insets.top + h + 1);
                path.closePath();
                g2d.fill(path);
                break;
            case SPLIT_SQUARE :
                // Leaves a margin of a quarter of the width on every side. For example, w 48 gives
                // s 12 and an inner block 24 wide and h minus 24 high.
                int s = w / 4;
                g2d.fillRect(insets.left + s, insets.top + s, w - 2 * s, h - 2 * s);
        }

        g2d.dispose();
    }


}
