package com.zalnerex.colorwheel_harmony.ui.swing.components;

import com.zalnerex.color_combine.controller.ColorTunerController;
import com.zalnerex.color_combine.controller.impl.GrayscaleColorTunerController;
import com.zalnerex.color_combine.controller.event.ColorChangeEvent;
import com.zalnerex.color_combine.controller.event.ColorChangeListener;
import com.zalnerex.color_combine.model.GrayscaleColorTuner;
import com.zalnerex.color_combine.view.GrayscaleColorTunerView;
import com.zalnerex.colorwheel_harmony.ui.shapes.CustomRoundRectangle2D;
import com.zalnerex.colorwheel_harmony.ui.shapes.StrokeAware;
import com.zalnerex.colorwheel_harmony.ui.swing.icons.BasicColorCardIcon;
import com.zalnerex.colorwheel_harmony.ui.swing.layout.GridCellLayoutManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.text.DecimalFormat;

import javax.swing.SwingConstants;

/**
 * Shows a single row of grayscale variation cards; clicking a card selects it and approves it at
 * once.
 */
public class JxGrayscaleColorTuner extends JxColorComponent implements CustomShapeComponent, GrayscaleColorTunerView
{
	// UIManager properties
	private static final String UI_MANAGER_COMPONENT_NAME = "colorwheel_components.GrayscaleColorTuner.";
	
	// Components default UIManager default keys and property names
	public static final String UI_DEFAULTS_FONT            = UI_MANAGER_COMPONENT_NAME + "font";
	public static final String UI_DEFAULTS_GRIDLINE_COLOR  = UI_MANAGER_COMPONENT_NAME + "gridline_color";
	public static final String UI_DEFAULTS_GRIDLINE_WIDTH  = UI_MANAGER_COMPONENT_NAME + "gridline_width";
	public static final String UI_DEFAULTS_OUTLINE_COLOR   = UI_MANAGER_COMPONENT_NAME + "outline_color";
	public static final String UI_DEFAULTS_OUTLINE_WIDTH   = UI_MANAGER_COMPONENT_NAME + "outline_width";

	// Insets the color card icons by this amount
	private static final Insets DEFAULT_SAMPLE_INSETS = new Insets(0, 0, 0, 0);
	
	// Status and visual constants
	  // Property key for the grayscale index
	protected static final String GRAYSCALE_INDEX_PROPERTY_KEY     = "GRAYSCALE_INDEX"; 
                         // The text format for the color info labels
    private static final String GRAYSCALE_FORMAT_PATTERN         = "0";

	// Instance variables
    private GrayscaleColorTunerController controller;
	// Data model for this component
	private GrayscaleColorTuner model;
	// Color change listener - needed mainly to repaint the component but also useful for other updates. 
	private final ColorChangeListener colorChangeListener;
	// Specific layout manager used by this component
	private GrayscaleTunerLayout layout;
	// Cards used to display color info
	private BasicColorCardIcon colorCards[];
	// Card count	
	private int cellCount;
    // Formatter for the grayscale values
	private final DecimalFormat grayscaleFormat = new DecimalFormat(GRAYSCALE_FORMAT_PATTERN);
	
	/***
	 *   JxGrayscaleColorTuner
	 *     Default constructor
	 */
	public JxGrayscaleColorTuner()
	{				
		installFont(UI_DEFAULTS_FONT);
		installGridlineDefaults(UI_DEFAULTS_GRIDLINE_COLOR, UI_DEFAULTS_GRIDLINE_WIDTH);
		installOutlineDefaults(UI_DEFAULTS_OUTLINE_COLOR, UI_DEFAULTS_OUTLINE_WIDTH);
		  // The color cards are created when the container is laid out
		this.colorCards = null;
		// The card count must be set before the chip width below is derived from it.
		this.cellCount  = 10;
	    // Create the cell layout and init the layout manager for the component
		Dimension l_colorCardSize = getPreferredColorCardSize();
		// Example: a preferred card width of 100 with 10 cells gives a chip width of 40 and a chip
		// height of 40 / 0.75 = 53 after truncation.
		int       l_chipWidth = (int)(4.0f * l_colorCardSize.width / cellCount),
			      l_chipHeight = (int)(l_chipWidth / 0.75f); // Color tuner chip ratio
		// (outline - 1) / 2 is integer division, so outline widths 1 and 2 both give 0 and 3 gives
		// 1.
		layout = new GrayscaleTunerLayout(1, cellCount, new Dimension(l_chipWidth, l_chipHeight), DEFAULT_SAMPLE_INSETS, (getOutlineWidth() - 1) /2);
		setLayout( layout );		
		// Init the controller
		this.controller = new GrayscaleColorTunerController();
			// No model until one is set
		this.model = null;
		//  Create the color change listener which actually only needs to force a repaint.
		this.colorChangeListener = new ColorChangeListener()
		{
			public void colorChanged(ColorChangeEvent event)
			{
				// A repaint redraws the cards as built at the last layout; their paint and labels
				// are refreshed only in layoutContainer.
				JxGrayscaleColorTuner.this.repaint();
			}
		};
	    // Add the color change listener to the controller - needed to detect and force a repaint
		this.controller.addColorChangeListener(this.colorChangeListener);
		// Add the mouse event adapter for this component
	    addMouseListener(new GrayscaleTunerMouseAdapter());
	}
	
	/*
	 *  getController
	 */
	public ColorTunerController getController()
	{
		return controller;
	}
	
	/*
	 *  setModel
	 *      Updates the model and controller with the new model
	 */
	public void setModel(GrayscaleColorTuner model)
	{
		this.model = model;
		this.controller.setModel(model);
		// The cards are rebuilt from the new model when the queued validation runs layoutContainer.
		revalidate();
		repaint();
	}
	
	public GrayscaleColorTuner getModel()
	{
		return model;
	}
	/*
	 *  paintComponent
	 */
	protected void paintComponent(Graphics g)
	{
		// Painting requires a prior layout, because colorCards and the layout shape stay null
		// until layoutContainer runs.
		Graphics2D l_g2 = (Graphics2D)g.create();
		BasicStroke
		   l_outlineStroke = new BasicStroke(getOutlineWidth()),
		   l_gridlineStroke = new BasicStroke(getGridlineWidth()); // Not used
		
		// Paint the component
		super.paintComponent(g);
		
	    // Enable anti-aliasing
		l_g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); // Enable AntiAliasing
		// Paint the color in each of the color cards
		for (int ndxCard = 0; ndxCard < cellCount; ndxCard++)
		{
			BasicColorCardIcon
			l_colorCard = colorCards[ndxCard];
			Rectangle2D
			l_cellBounds = layout.getCellBounds(ndxCard);			

			// Each card is drawn at offset 0,0 and carries the cell shape assigned in
			// layoutContainer.
			l_colorCard.paintIcon(this, l_g2, 0, 0);			
		}
		
		// Paint the component outline
		l_g2.setStroke(l_outlineStroke);
		l_g2.setColor(getOutlineColor());
		// The outline is drawn after the cards so it sits on top of their edges.
		l_g2.draw(layout.getLayoutShape());
		l_g2.dispose();
	}

	// Implemented methods of CustomShapeComponent
	
	/**
	 * gets the shape of the component
	 */
	public Shape getComponentShape()
	{
		// This requires a prior layout; before it, getLayoutShape returns null.
		Rectangle l_rect = StrokeAware.createOverlayRectangle(layout.getLayoutShape().getBounds(), getOutlineWidth());
		return new RoundRectangle2D.Double(l_rect.x, l_rect.y, l_rect.width, l_rect.height, arcw, arch);
	}
	
	/***
	 *   GrayscaleTunerMouseAdapter
	 *       Adapter class used to process mouse events.
	 */
	private class GrayscaleTunerMouseAdapter extends MouseAdapter
	{
		@Override
		public void mouseClicked(MouseEvent e)
	    {
			int l_index = JxGrayscaleColorTuner.this.layout.cellAt(e.getPoint());
			// A negative index means the click missed every cell and is ignored.
			if (l_index >= 0)
			{
				JxGrayscaleColorTuner.this.controller.setSelectedIndex(l_index);
				// Every click on a cell both selects and approves; there is no separate confirm
				// step.
				JxGrayscaleColorTuner.this.controller.approve();
			}		
	    }
	}
	
	/*****************************************************************************************************************************
	 * 
	 *    C L A S S     G r a y s c a l e T u n e r L a y o u t
	 * 
	 *  Layout used to format the color tuner cards.
	 *  These cards are used to display the grayscale variations of the model. 
	 * 
	 */
	private class GrayscaleTunerLayout extends GridCellLayoutManager
	{
		/*
		 *   Instance variables 
		 */
			private Shape outline = null;
			// Arc parameters for the overall layout outline
			private int arcWidth, arcHeight;
	
		/***
		 *   GrayscaleTunerLayout
		 *     Parameterized constructor.
		 */
		public GrayscaleTunerLayout(int rows,
	              int columns,
	              Dimension sampleSize,
	              Insets sampleInsets,
	              float boundriesWidth)
		{
			super(rows, columns, sampleSize, sampleInsets, boundriesWidth);
			// The arcs are copied once, so later changes to arcw or arch do not reach the layout.
			this.arcWidth = JxGrayscaleColorTuner.this.arcw;
		    this.arcHeight = JxGrayscaleColorTuner.this.arch;
		}
	
		/*
		 *  layoutContainer
		 *      Layout the items maintained by this container.
		 * @param    parent    Container object that requests to layout the components. 
		 * @see              Container
		 */
		public void layoutContainer(Container parent) {
			// The model must be set before this runs, since every card reads its value and
			// variation. All cards are rebuilt on each layout and the old ones are dropped.
			int i;
			Font l_font = JxGrayscaleColorTuner.this.getFont();
			// Call parent layout method
			super.layoutContainer(parent);
						
			// Create a color card for each cell in the layout
			JxGrayscaleColorTuner.this.colorCards = new BasicColorCardIcon[cellCount];
			for (i=0; i<cellCount; i++)
			{
				Rectangle2D	l_cellBounds = JxGrayscaleColorTuner.this.layout.getCellBounds(i);
				BasicColorCardIcon l_colorCard = new BasicColorCardIcon((int)l_cellBounds.getWidth(), (int)l_cellBounds.getHeight(),
								Color.white, Color.BLACK, null, 0, 0);
				l_colorCard.setFont(l_font);
				l_colorCard.setTextRows(1);
				l_colorCard.setHorizontalTextAlignment(SwingConstants.CENTER);
				// The "0" pattern prints no decimals and rounds half-even. Example: 127.5 shows as
				// "128" and 126.5 as "126".
				l_colorCard.setLabelText(JxGrayscaleColorTuner.this.grayscaleFormat.format(JxGrayscaleColorTuner.this.model.getValue(i) * 255));
				l_colorCard.setPaint(JxGrayscaleColorTuner.this.model.getVariation(i));
				l_colorCard.setShape(JxGrayscaleColorTuner.this.layout.getCellShape(i));
				JxGrayscaleColorTuner.this.colorCards[i] = l_colorCard;
			}				
			// Create the shape that encloses the layout
		    Rectangle2D 
		    l_bounds0 = getCellBounds(0),
		    l_boundsN = getCellBounds(cellCount - 1);
		    
			// The outline spans from the first cell's top-left to the last cell's bottom-right,
			// less one pixel. Example: ten 40-pixel cells starting at x = 0 give a width of 399.
			outline = new RoundRectangle2D.Double(l_bounds0.getX(), l_bounds0.getY(), 
					l_boundsN.getMaxX() - l_bounds0.getX() - 1, l_boundsN.getMaxY() - l_bounds0.getY() -1, arcWidth, arcHeight);
	
		}
	
		/*
		 *   createCellShape
		 *      Override method.
		 *      Creates the shape that will hold the icons in the layout. 
		 */
		protected Shape createCellShape(int index, Rectangle2D bounds)
		{
			boolean l_ula  = false, l_ura = false, l_bla = false, l_bra = false;
			// When there is only one cell, this branch wins, so only its left corners are rounded.
			if (index == 0)
			{
				l_ula = true;
				l_bla = true;
			}
			else if (index == cellCount - 1)
			{
				l_ura = true;
				l_bra = true;
			}
			Shape l_shape =	new CustomRoundRectangle2D(bounds.getX(), bounds.getY(),
					bounds.getWidth(), bounds.getHeight(),
					arcWidth, arcHeight,
					l_ula, l_ura, l_bra, l_bla);
			
			return l_shape;
		}
	
		/*
		 * getLayoutShape
		 */
		public Shape getLayoutShape()
	    {
			// This is null until the first layoutContainer call.
			return outline;
	    }
	}

}
