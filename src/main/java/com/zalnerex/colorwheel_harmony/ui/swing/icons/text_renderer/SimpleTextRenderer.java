/*
 * Draws text that may span several lines, split on newline characters, inside a rectangle. The
 * whole block is placed by the vertical and horizontal alignment. Each line is then shifted within
 * the block by the text alignment. The font must be set before rendering or measuring, because
 * both read it. getTextHeight uses the same line spacing as renderText, so callers can size an
 * area before drawing into it.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.icons.text_renderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingConstants;

public class SimpleTextRenderer implements TextRenderer, SwingConstants {

    /**
     * Multiplier on font height giving the baseline-to-baseline step; 1 means lines are exactly
     * one font height apart.
     */
    private static final float DEFAULT_LINE_SPACING = 1F;

    protected Font font;
    private float lineSpacing = DEFAULT_LINE_SPACING;
    /**
     * Alignments take SwingConstants values; any value not handled by renderText places the block
     * at the bounds' x or y.
     */
    private int horizontalAlignment = LEFT;
    private int verticalAlignment = TOP;
    private int textAlignment = LEFT;
    private boolean boldCaption = false;

    public SimpleTextRenderer() {}

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    @Override
    public void setFont(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return font;
    }

    @Override
    public void setCaptionBold(boolean flag) {
        boldCaption = flag;
    }

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(int horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public int getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(int textAlignment) {
        this.textAlignment = textAlignment;
    }

    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    @Override
    public void renderText(Graphics gr, Rectangle2D bounds, String text, Color color) {
        // Works on a copy so the font and color set here do not leak to the caller; the copy is
        // disposed on both return paths.
        Graphics l_gr = gr.create();
        float l_x = 0, l_y = 0;
        float l_textWidth = 0;
        String[] l_lines;
        // Null text draws nothing.
        if(text == null) {
            l_gr.dispose();
            return;
        }
        // String.split drops trailing empty strings, so trailing newlines add no lines, while an
        // empty string still yields one empty line.
        l_lines = text.split("\n");
        l_gr.setFont(font);
        FontMetrics l_metrics = gr.getFontMetrics(font);
        int l_fontHeight = l_metrics.getHeight();
        int l_fontAscent = l_metrics.getMaxAscent();
        int l_fontDescent = l_metrics.getMaxDescent();
        Rectangle2D l_rect;
        float[] l_lineWidth = new float[l_lines.length];
        // Each line's width is kept for per-line alignment, and the widest one becomes the block
        // width used by the horizontal placement.
        for(int i = 0; i < l_lines.length; i++) {
            l_rect = l_metrics.getStringBounds(l_lines[i], gr);
            float l_w = (float)l_rect.getWidth();
            l_lineWidth[i] = l_w;
            if(l_w > l_textWidth) {
                l_textWidth = l_w;
            }
        }

        float l_lineSpacing = l_fontHeight * getLineSpacing();
        // l_y is the baseline of the first line. CENTER example: center 50, spacing 16, 3 lines,
        // ascent 12 gives 50-24+12 = 38, so the baselines are 38, 54 and 70. BOTTOM puts the last
        // baseline one descent above maxY. The default uses the bounds' y itself as the baseline.
        switch(verticalAlignment) {
            case CENTER: l_y = (float)(bounds.getCenterY() - (l_lineSpacing * l_lines.length) / 2F) + l_fontAscent; break;
            case TOP: l_y = (float)(bounds.getMinY() + l_fontAscent); break;
            case BOTTOM: l_y = (float)(bounds.getMaxY() - l_fontDescent - l_lineSpacing * (l_lines.length - 1)); break;
            default: l_y = (float)bounds.getY(); break;
        }

        switch(horizontalAlignment) {
            case LEFT: l_x = (float)bounds.getX(); break;
            case CENTER: l_x = (float)(bounds.getX() + (bounds.getWidth() - l_textWidth) / 2D); break;
            // RIGHT aligns the widest line's right end with the bounds' right edge.
            case RIGHT: l_x = (float)bounds.getMaxX() - l_textWidth; break;
            default: l_x = (float)bounds.getX(); break;
        }
        l_gr.setColor(color);
        for(int i = 0; i < l_lines.length; i++) {
            float l_dx = 0;
            String l_text = l_lines[i];
            float l_w = l_lineWidth[i];
            // LEFT or any other value leaves l_dx at 0. CENTER and RIGHT offset a shorter line
            // inside the widest line's width.
            switch(textAlignment) {
                case CENTER:
                    l_dx = (l_textWidth - l_w) / 2F;
                    break;
                case RIGHT:
                    l_dx = l_textWidth - l_w;
                    break;
            }
            // Positions are truncated to whole pixels when drawn.
            l_gr.drawString(l_text, (int)(l_x + l_dx), (int)(l_y + l_lineSpacing * i));
        }
        l_gr.dispose();
    }

    @Override
    public int getTextHeight(int lines, Graphics gr) {
        FontMetrics l_metrics = gr.getFontMetrics(font);
        int l_fontHeight = l_metrics.getHeight();
        @SuppressWarnings("unused") int l_fontAscent = l_metrics.getMaxAscent();
        @SuppressWarnings("unused") int l_fontDescent = l_metrics.getMaxDescent();
        // The first line counts a full font height and each further line adds one spacing step,
        // e.g. height 16, spacing 1.5, 3 lines gives 16+2*24 = 64.
        int l_height = (int)(l_fontHeight + (lines - 1) * l_fontHeight * getLineSpacing());
        return l_height;
    }

}
