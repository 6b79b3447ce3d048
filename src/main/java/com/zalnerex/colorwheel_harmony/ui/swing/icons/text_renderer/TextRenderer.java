/*
 * Draws text, possibly spread over several lines, into a rectangle with a given font and color,
 * and reports the pixel height needed for a number of lines.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.icons.text_renderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

public interface TextRenderer {

    public void setFont(Font font);

    public void setCaptionBold(boolean flag);

    public int getTextHeight(int lines, Graphics g);
    void renderText(Graphics gr, Rectangle2D bounds, String text, Color color);

}
