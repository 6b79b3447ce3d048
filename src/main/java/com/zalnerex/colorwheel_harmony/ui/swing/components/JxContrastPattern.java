package com.zalnerex.colorwheel_harmony.ui.swing.components;

import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.color_combine.view.ColorPalettePreview;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.ui.ColorTool;
import com.zalnerex.colorwheel_harmony.ui.ColorToolbarPanel;
import com.zalnerex.colorwheel_harmony.ui.shapes.CustomRoundRectangle2D;
import com.zalnerex.colorwheel_harmony.ui.shapes.Grid;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ItemEvent;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.Icon;
import javax.swing.event.ChangeEvent;

/**
 * 
 * Implements ColorPalettePreview
 * 
 *
 */
public class JxContrastPattern extends JxColorComponent implements CustomShapeComponent, ColorPalettePreview, ColorTool {
	// UIManager properties
	private static final String UI_MANAGER_COMPONENT_NAME = "colorwheel_components.ContrastPattern.";
	
	// Components default UIManager default keys and property names
	public static final String UI_DEFAULTS_GRIDLINE_COLOR  = UI_MANAGER_COMPONENT_NAME + "gridline_color";
	public static final String UI_DEFAULTS_GRIDLINE_WIDTH  = UI_MANAGER_COMPONENT_NAME + "gridline_width";
	public static final String UI_DEFAULTS_OUTLINE_COLOR   = UI_MANAGER_COMPONENT_NAME + "outline_color";
	public static final String UI_DEFAULTS_OUTLINE_WIDTH   = UI_MANAGER_COMPONENT_NAME + "outline_width";

	// The current ColorCombine toolkit
	private ColorCombineToolkit toolkit;	
	// The current color palette
	private ColorPalette colorPalette;
	// Index of the selected palette color
	private int selectedColorIndex;
	// The color variation grid
	private Grid contrastGrid;
	
	/**
	 * The toolkit stays null until activateTool runs, and -1 means there is no selection, so
	 * nothing but the background pattern is painted.
	 */
	public JxContrastPattern() {
		super();

		installGridlineDefaults(UI_DEFAULTS_GRIDLINE_COLOR, UI_DEFAULTS_GRIDLINE_WIDTH);
		installOutlineDefaults(UI_DEFAULTS_OUTLINE_COLOR, UI_DEFAULTS_OUTLINE_WIDTH);

		this.toolkit = null;
		this.colorPalette = null;
		this.selectedColorIndex = -1;
		// Color variation grid is 3x3
		this.contrastGrid = new Grid(3, 3);	
		// The outline stroke width is copied into the grid only here, so a later change to the
		// outline width does not reach the grid.
		contrastGrid.setOutlineStrokeWidth(getOutlineWidth());
	}
	
	/**
	 * gets the shape of the component
	 */
	public Shape getComponentShape()
	{
		// The grid's bounds are updated only in paintComponent, so this shape follows the size the
		// grid had at the last paint.
		Rectangle l_rect = contrastGrid.getBoundsOutline();
		return new RoundRectangle2D.Double(l_rect.x, l_rect.y, l_rect.width, l_rect.height, arcw, arch);
	}
	
	// implementing methods of ColorTool
	public void activateTool(ColorCombineToolkit toolkit) {
		this.toolkit = toolkit;
		// Registering as a preview lets the toolkit push later palettes through setColorPalette.
		// The current palette and index are read right away so the first paint does not wait for a
		// notification.
		toolkit.addColorPalettePreview(this);
		colorPalette = toolkit.getColorPalette();
		selectedColorIndex = toolkit.getSelectedPaletteEntryIndex();
	}
	
	public void deactivateTool() {
		// This must follow activateTool; before that the toolkit is null. The toolkit reference is
		// kept after removal.
		toolkit.removeColorPalettePreview(this);
	}
	
	// implementing methods of ColorPalettePreview
	public void setColorPalette(ColorPalette colorPalette) {
		this.colorPalette = colorPalette;
	}
	
	// change notifications: pick up the selected palette entry and repaint
	public void stateChanged(ChangeEvent e) {
		// This relies on activateTool having set the toolkit.
		selectedColorIndex = toolkit.getSelectedPaletteEntryIndex();
		repaint();
	}
	
	public void itemStateChanged(ItemEvent e) {
		selectedColorIndex = toolkit.getSelectedPaletteEntryIndex();
		repaint();
	}

	/*
	 *  paintComponent
	 */
	protected void paintComponent(Graphics g)
	{
		// Hints and the stroke are set on a copy so they do not leak into the caller's Graphics;
		// the copy is disposed at the end.
		Graphics2D l_g2 = (Graphics2D)g.create();
		Insets    l_insets = getInsets();
		// Without a palette the icon paints only the black, gray and white background.
		Color[]   l_colors = (colorPalette != null) ? colorPalette.getColors() : null;
		int       l_width  = getWidth()  - (l_insets.left + l_insets.right),
                  l_height = getHeight() - (l_insets.top  + l_insets.bottom);
		
		  // Update the grid
		contrastGrid.setInsets(l_insets);
		// The grid gets the full component size and the insets separately, while the icon gets the
		// size inside the insets.
		contrastGrid.setSize(this.getWidth(), this.getHeight());
		  // Create the contrast icon which does not have an outline.
		ContrastIcon 
		l_icon = new ContrastIcon(l_width, l_height, contrastGrid, l_colors, selectedColorIndex);
		 
		// Paint the component
		super.paintComponent(g);
		// The order is background, then pattern, then outline on top. The icon makes its own
		// Graphics copy for anti-aliasing.
		l_icon.paintIcon(this, g, 0, 0);
		// Draw the outline
		BasicStroke l_stroke = new BasicStroke(getOutlineWidth());
		l_g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		l_g2.setStroke(l_stroke);
		l_g2.setColor(getOutlineColor());
		Rectangle l_frame = contrastGrid.getBounds();
		l_g2.drawRoundRect(l_frame.x, l_frame.y, l_frame.width, l_frame.height, arcw, arch);
		
		l_g2.dispose();
	}
	// implementing ColorTool
	public void putToolbarActions(ColorToolbarPanel toolbar)
	{
	}
	/*****************************************************************************************************************************
	 * 
	 *   C L A S S    C o n t r a s t I c o n
	 * 
	 *------------
	 * 
	 * Implements an Icon that is designed to display a color pattern composed of two rows of four swatches. Behind the swatches,
	 * on a three row by three column grid is a background filled with a black/gray/white variation where colors are used to provide
	 * contrast against. The selected color is highlighted by a gray outline with a white outlined upper left quarter and
	 * a black outlined lower right quarter.
	 * This icon does not paint any outline.
	 *   
	 *
	 */
	private class ContrastIcon implements Icon
	{
	// number of rows/columns of the swatch pattern
		private static final int ROW_COUNT = 2; 
		private static final int COL_COUNT = 4;
	// width and height of the contrast pattern icon	
		private final int width;
		private final int height;
	// spacing between the swatches
		private final int inset;
	// margin around the selected color area
		private final int extent;
	// size of a single swatch
		private final Dimension swatchSize;
	// array of colors of the palette
		private final Color colors[];
	// index of the selected color
		private final int selectedColor;
	// 	Grid defining the color variation fill 
		private final Grid contrastGrid;

		
		/*
		 *  ContrastIcon
		 *     Parameterized constructor
		 */
		public ContrastIcon(int width, int height, Grid contrastGrid, Color[] colors, int selected)
		{
			this.width       = width;
			this.height      = height;
			this.contrastGrid = contrastGrid;
			
			int gap = 0;
			this.colors      = colors;
			this.selectedColor = selected;
			// The spacing is 1/16 of the width and is used for both the horizontal and the
			// vertical gaps. Example: width 160 gives 10.
			this.inset       = width/16;
			// gap is always 0 here. Example: width 160 and inset 10 give (160 - 50) / 6 = 18.
			this.extent      = (width - 2 * gap - inset * 5)/6;
			// Four swatches plus five insets plus the extent fill the width; two swatches plus
			// three insets plus the extent fill the height. Example: 160x96 gives (160-18-50)/4 =
			// 23 by (96-18-30)/2 = 24. Integer division can leave a few pixels of slack, and small
			// heights can give a swatch height of zero or less.
			this.swatchSize = new Dimension((width - 2 * gap - extent - inset * 5) / COL_COUNT, 
											(height - 2 * gap - extent - inset * 3) / ROW_COUNT);
			}
		
		/*
		 *  getIconWidth
		 */
		public int getIconWidth()
		{
			return width;
		}
		
		/*
		 *  getIconHeight
		 */
		public int getIconHeight()
		{
			return height;
		}
		
		/*
		 *   customizeRect
		 *   Creates a custom rectangle shape with the rounded corner at the location altered.
		 */
		private Shape customizeRect(Rectangle rect, int tx, int ty, 
									boolean ul, boolean ur, boolean br, boolean bl)
		{
			// This translates the passed rectangle in place before building the shape.
			rect.translate(tx, ty);
			// The corner flags are passed in the order ul, ur, br, bl, with the same arc as the
			// outline drawn by the component.
			return new CustomRoundRectangle2D(rect.x, rect.y, rect.width, rect.height, arcw, arch, ul, ur, br, bl); 
		}

		/*
		 *   translateRect
		 *   Moves the rectangle by the given offset and returns it.
		 */
		private Rectangle translateRect(Rectangle rect, int tx, int ty) 
		{
			rect.translate(tx, ty);
			return rect;
		}
		/*
		 *  paintIcon
		 */
		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			Graphics2D l_gr2 = (Graphics2D)g.create();
			int		   l_x = x, l_y = y;
			
			 // Enable anti-aliasing
			l_gr2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 
			
			  // Paint the variation background
			 // Four corners
				// white TL
			l_gr2.setColor(Color.white);
			// Cells are indexed row by row on the 3x3 grid, so 0, 2, 6 and 8 are the corners. Only
			// each corner's outer corner is rounded, which keeps the pattern's edge inside the
			// rounded outline.
			l_gr2.fill(customizeRect(contrastGrid.getCellBounds(0), x, y, true, false, false, false));
				// white BR
			l_gr2.fill(customizeRect(contrastGrid.getCellBounds(8), x, y, false, false, true, false));
				// black TR
			l_gr2.setColor(Color.black);
			l_gr2.fill(customizeRect(contrastGrid.getCellBounds(2), x, y, false, true, false, false));
			 // black BL
			l_gr2.fill(customizeRect(contrastGrid.getCellBounds(6), x, y, false, false, false, true));
				// gray in the remaining
			l_gr2.setColor(Color.gray);
			// Cell 4, the centre, is not filled here. When a selection exists, the selected-color
			// area painted next covers the middle.
			l_gr2.fill(translateRect(contrastGrid.getCellBounds(1), x, y));
			l_gr2.fill(translateRect(contrastGrid.getCellBounds(3), x, y));
			l_gr2.fill(translateRect(contrastGrid.getCellBounds(5), x, y));
			l_gr2.fill(translateRect(contrastGrid.getCellBounds(7), x, y));				
			if(colors != null)
			{
			// Fill the selected one with the selected color
				Color       l_color =  (selectedColor >= 0 && selectedColor < colors.length) ? colors[selectedColor] : null;
				if (l_color != null)
				{
					l_gr2.setColor(l_color);
					// The selected color fills the icon minus extent/2 on each side. Example:
					// 160x96 with extent 18 is painted at 9,9 with size 142x78.
					l_gr2.fillRoundRect(l_x + extent/2, l_y + extent/2, width - extent, height - extent, arcw, arch);
					// paint swatches
					for(int row = 0; row < ROW_COUNT; row ++)
					{
						  // Create swatches left to right top down
						for (int col = 0; col < COL_COUNT; col++)
						{
				        	int 
							l_index = row * COL_COUNT + col;
							// Example: with extent 18, inset 10 and swatch width 23, column 1
							// starts at x = 9 + 33 + 10 = 52.
							Rectangle l_rect = new Rectangle(l_x + extent/2 + col * (swatchSize.width + inset) + inset, 
												 l_y + extent/2 + row * (swatchSize.height + inset) + inset,
												 swatchSize.width, swatchSize.height);
							
							l_color =  (l_index < colors.length) ? colors[l_index] : null;
							if (l_color != null)
							{
								// The selected swatch is outlined, not filled, so the
								// selected-color area behind it shows through.
								if(l_index != selectedColor) // fill the swatch
								{
									l_gr2.setColor(l_color);
									l_gr2.fill(l_rect);
								}
								else // highlight selected color.
								{
									// gray square
									l_gr2.setColor(Color.gray);
									l_gr2.draw(l_rect);
									// white upper left quarter
									l_gr2.setColor(Color.white);
									l_gr2.draw(new Rectangle2D.Double(l_rect.getMinX(), l_rect.getMinY(), 
											l_rect.getWidth() / 2, l_rect.getHeight()/ 2));
										// black lower right quarter
									l_gr2.setColor(Color.black);
									l_gr2.draw(new Rectangle2D.Double(l_rect.getCenterX(), l_rect.getCenterY(), 
											l_rect.getWidth() / 2, l_rect.getHeight()/ 2));
								}
							}
						}
					}	
					
				}
			}
			
		    l_gr2.dispose();
	    }

	}

}
