/*
 * Draws multi-line text inside a rectangle. renderText splits the text on newlines and measures
 * every line, then places the block by horizontal and vertical alignment and shifts each line
 * inside the block by text alignment. Line spacing is a multiplier on font height shared by
 * renderText and getTextHeight, so the predicted height matches the baseline step used when
 * drawing.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.custom_icons.text_renderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingConstants;

public class SimpleTextRenderer 
	implements TextRenderer, SwingConstants{

	private static final float DEFAULT_LINE_SPACING1 = 1f;
	
	public float getLineSpacing() {
		return lineSpacing;
	}
	/**
	 * Line spacing is in "lines of text"
	 */
	public void setLineSpacing(float lineSpacing) {
		this.lineSpacing = lineSpacing;
	}
	
	public SimpleTextRenderer(){
		horizontalAlignment = LEFT;
		textAlignment = LEFT;
	}
	
	/**
	 * A factor of font height, so 1 steps baselines by exactly one font height.
	 */
	private float lineSpacing = DEFAULT_LINE_SPACING1;
	
	public void setFont(Font f){
		font =f;
	}
	
	protected Font font;
	
	public Font getFont(){
		return font;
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

	private int horizontalAlignment;
	private int verticalAlignment = TOP;
	private int textAlignment;
	
	public void renderText(Graphics gr, Rectangle2D bounds, String text, Color color) {
		// Drawing uses a copy, so the font and color set here do not leak into the caller's
		// Graphics.
		Graphics l_gr = gr.create();
		
		
		float l_x = 0.0f;
		float l_y = 0.0f;
		
		float l_textWidth = 0.0f;
		
		if(text == null){
			l_gr.dispose();
			return;
		}
		// split drops trailing empty strings, so "a\n\n" gives one line, while "" still gives one
		// empty line.
		String[] l_lines = text.split("\n");
		
		l_gr.setFont(font);
		FontMetrics l_metrics = gr.getFontMetrics(font);
		
		int l_fontHeight = l_metrics.getHeight();
		int l_fontAscent = l_metrics.getMaxAscent();
		int l_fontDescent = l_metrics.getMaxDescent();
		
		//measure the width of each line and of the widest one
		
		float[] l_lineWidth = new float[l_lines.length];
		
		for(int i=0;i<l_lines.length;i++){
			Rectangle2D l_rect = l_metrics.getStringBounds(l_lines[i], gr); 
			float l_w = (float)l_rect.getWidth();
			l_lineWidth[i] = l_w;
			if(l_w > l_textWidth){
				l_textWidth = l_w;
			}
		}
		//calculate line spacing in pixels
		
		float l_lineSpacing =  l_fontHeight * getLineSpacing();
		
		// now depending on vertical alignment, set the vertical position
		switch (verticalAlignment) {
		case CENTER:
			// here we need to calculate bounding box height with line spacing
			l_y = (float) (bounds.getCenterY()- (l_lineSpacing * l_lines.length/2f) + l_fontAscent);
			break;
		case TOP:
			l_y = (float) (bounds.getMinY() + l_fontAscent);
			break;
		case BOTTOM:
			// Puts the last baseline one descent above the bottom; with maxY 100, descent 4,
			// spacing 18 and 3 lines, the first baseline is 100-4-36=60.
			l_y = (float) (bounds.getMaxY() - l_fontDescent - l_lineSpacing * (l_lines.length-1));
			break;
		default:
			// Any other value puts the first baseline on the top edge, so the first line's ascent
			// rises above bounds.
			l_y = (float)bounds.getY();
			break;
		}
		
		// The block is positioned using the widest line's width, so every line fits within the
		// aligned block.
		switch (horizontalAlignment) {
		case CENTER:
			l_x = (float) (bounds.getX() + (bounds.getWidth() - l_textWidth) / 2f);
			break;
		case RIGHT:
			l_x = (float)bounds.getMaxX()-l_textWidth;
			break;
		case LEFT:
			l_x = (float)bounds.getX();
			break;
		default:
			l_x = (float)bounds.getX();
			break;
		}
		
		l_gr.setColor(color);
		for(int i=0;i<l_lines.length;i++){
			float l_dx = 0.0f;
			String l_text = l_lines[i];
			float l_w  = l_lineWidth[i];
			// Shifts each line within the widest width; values other than CENTER and RIGHT leave
			// the offset 0, like LEFT.
			switch (textAlignment) {
			case CENTER:
				l_dx = (l_textWidth - l_w)/2f;
				break;
			case RIGHT:
				l_dx = l_textWidth - l_w;
				break;
			case LEFT:
				l_dx = 0.0f;
				break;
			default:
				break;
			}
			
			// Coordinates are truncated to int, so fractional offsets round toward zero.
			l_gr.drawString(l_text, (int) (l_x+l_dx), (int)(l_y+l_lineSpacing*i));
		}
		
		l_gr.dispose();
	}
	
	public int getTextHeight(int lines, Graphics g){
		FontMetrics l_metrics = g.getFontMetrics(font);
		
		int l_fontHeight = l_metrics.getHeight();
		int l_fontAscent = l_metrics.getMaxAscent();
		int l_fontDescent = l_metrics.getMaxDescent();
		
		// Three lines at font height 15 and factor 1.2 give 15+2*18=51; one line gives just the
		// font height.
		int l_height = (int) (l_fontHeight + (lines-1) * l_fontHeight * (getLineSpacing()));
		return l_height;
	}

}
