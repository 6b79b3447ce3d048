/*
 * Shows a bold caption followed by three rounded boxes holding the red, green and blue values of a
 * sample color. All three boxes get one fixed preferred size, measured from a wide placeholder, so
 * their width stays the same as the numbers change. setSampleColor writes the channel numbers, and
 * the foreground and background overrides pass colors on to the caption and the three boxes.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.panels;

import com.zalnerex.colorwheel_harmony.ui.swing.components.JxRoundLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ColorComponentBox extends JPanel
{
	private static final int DEFAULT_GAP	= 2;
	private static final int DEFAULT_ROUND	= 4;

	//Stubs
	private static final String STR_NOT_TEXT = "0";
	/**
	 * Used only for measuring; its four characters leave room for any channel value from 0 to 255.
	 */
	private static final String STR_DUMMY_TEXT = "8888";
	
	//Component instances
	private final JLabel label;
	private final JxRoundLabel redBox, greenBox, blueBox;

	/**
	 * Keeps the RGB channels and replaces alpha, which ranges from 0 to 255. The outlines below
	 * use 128, about half opacity.
	 */
	private Color transparent(Color color, int alphaValue)
	{
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), alphaValue);
	}
	
	public ColorComponentBox(String text)
	{
		super();

		Insets l_insets = new Insets(0, 0, 0, 0);
		Insets l_insets2 = new Insets(0, DEFAULT_GAP, 0, 0);
		
		setLayout(new GridBagLayout());

		label  = new JLabel(text);
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		redBox = new JxRoundLabel(STR_NOT_TEXT);
		greenBox = new JxRoundLabel(STR_NOT_TEXT);
		blueBox = new JxRoundLabel(STR_NOT_TEXT);

		// The boxes are not opaque and start with a null background, so the panel's background
		// shows behind them until setBackground passes a color on.
		redBox.setOpaque(false);	greenBox.setOpaque(false);	blueBox.setOpaque(false);
		redBox.setBackground(null);	greenBox.setBackground(null);	blueBox.setBackground(null);
		
		redBox.setHorizontalAlignment(SwingConstants.CENTER);	
		greenBox.setHorizontalAlignment(SwingConstants.CENTER);	
		blueBox.setHorizontalAlignment(SwingConstants.CENTER);
		
		redBox.setOutline(transparent(Color.RED, 128));
		greenBox.setOutline(transparent(Color.GREEN, 128));
		blueBox.setOutline(transparent(Color.BLUE, 128));
		
		redBox.setRound(DEFAULT_ROUND);
		greenBox.setRound(DEFAULT_ROUND);
		blueBox.setRound(DEFAULT_ROUND);
		
		redBox.setDisplayAlways(true);	
		greenBox.setDisplayAlways(true);	
		blueBox.setDisplayAlways(true);
		
		// The placeholder is measured and then "0" is put back. All three boxes share that size,
		// so their widths match whatever digits they show.
		redBox.setText(STR_DUMMY_TEXT);
		Dimension l_size = redBox.getPreferredSize();
		redBox.setText(STR_NOT_TEXT);
		redBox.setPreferredSize(l_size);
		greenBox.setPreferredSize(l_size);
		blueBox.setPreferredSize(l_size);
		
		//Add components to compound component
		add(label,
				new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, l_insets, 0, 0));		
		// Columns 1 to 3 hold the red, green and blue boxes, each with a 2 pixel left inset that
		// separates it from the cell before.
		add(redBox,
				new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, l_insets2, 0, 0));		
		add(greenBox,
				new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, l_insets2, 0, 0));		
		add(blueBox,
				new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, l_insets2, 0, 0));		
	}
	
	@Override
	public void setForeground(Color fg)
	{
		super.setForeground(fg);
		// The superclass constructor may set colors before the child fields are assigned; the null
		// check on label skips passing them on in that case.
		if (label!=null)
		{
			label.setForeground(fg);
			redBox.setForeground(fg);
			greenBox.setForeground(fg);
			blueBox.setForeground(fg);
		}
	}
	
	@Override
	public void setBackground(Color bg)
	{
		// Passing the color on replaces the null background the boxes got in the constructor.
		super.setBackground(bg);
		if (label!=null)
		{
			label.setBackground(bg);
			redBox.setBackground(bg);
			greenBox.setBackground(bg);
			blueBox.setBackground(bg);
		}
	}
	
	public void setSampleColor(Color color)
	{
		// A null color sends null text to each box; otherwise the channel values are shown, so
		// Color(255, 128, 0) shows 255, 128 and 0.
		String l_red = null;
		String l_green = null;
		String l_blue = null;
		
		if (color!=null)
		{
			l_red = Integer.toString(color.getRed());
			l_green = Integer.toString(color.getGreen());
			l_blue = Integer.toString(color.getBlue());
		}
		
		redBox.setText(l_red);
		greenBox.setText(l_green);
		blueBox.setText(l_blue);
	}
}
