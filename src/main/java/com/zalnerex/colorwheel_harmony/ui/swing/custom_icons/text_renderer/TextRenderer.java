/*
 * A contract for drawing possibly multi-line colored text in a rectangle and predicting its pixel
 * height per line count.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.custom_icons.text_renderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

public interface TextRenderer {
	
	public void setFont(Font f);
	
	public int getTextHeight(int lines, Graphics g);
	
	public void renderText(Graphics gr, Rectangle2D bounds, String text, Color color) ;


}
