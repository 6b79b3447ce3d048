package com.zalnerex.color_chart;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.util.Collection;
import java.util.Locale;

/**
 * A chart is itself a ColorSpace, so java.awt.Color instances can be built directly in chart
 * space.
 */
public abstract class AbstractColorChart extends ColorSpace {
	
	private final String name;

	/**
	 * The type and component count go straight to ColorSpace and must agree with the space whose
	 * components this chart produces.
	 */
	protected AbstractColorChart(String name, int type, int numcomponents) {
		super(type, numcomponents);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns color chart family name in default locale.
	 * 
	 * @return color chart family name in default locale.
	 */
	public abstract String getDisplayName();
	
	/**
	 * Returns color chart family name in specified locale.
	 * 
	 * @param locale the locale for name localization
	 * 
	 * @return color chart family name in the specified locale.
	 */
	public abstract String getDisplayName(Locale locale);
	
	/**
	 * Returns color code within this color chart that is the most conform
	 * to specified raw color.
	 * 
	 * @param color raw color that will be compared with color chart individual colors.
	 * 
	 * @return color code
	 */
	public abstract Object codeOf(Color color);
	
	/**
	 * Returns color which correctly representing by this color chart that has the
	 * specified code.
	 * 
	 * @param code color chart entry code
	 * 
	 * @return the color corresponding to the color chart entry code or null 
	 * if specified color chart entry can't be determined.
	 */
	public abstract Color getColor(String code);
	
	/**
	 * Returns color code, corresponding to the specified raw color.
	 * 
	 * @see AbstractColorChart#codeOf(Color) 
	 * 
	 * @param color
	 * 
	 * @return a color chart color that is conform to the specified raw color according
	 * to the color chart description document
	 */
	public abstract Color match(Color color);
	
	/**
	 * Returns color chart description (features, intended usage, etc).
	 *  
	 *  @return color chart description
	 */
	public abstract String getDescription();
	
	/**
	 * Returns color chart logo.
	 * 
	 * @return color chart logo 
	 */
	public BufferedImage getLogo()
	{
		// The default has no logo; subclasses override this to supply one.
		return null;
	}

	/**
	 * Returns color chart element by its code.
	 * 
	 * @param code color chart entry code
	 * 
	 * @return color chart element.
	 */
	public abstract ColorChartEntry getEntry(String code);
	
	/**
	 * Returns the color chart entry that is the most conform according to the specified 
	 * raw color.
	 *  
	 * @param color
	 * 
	 * @return the color chart entry that is the most conform according to the specified 
	 * raw color.
	 */
	public abstract ColorChartEntry getNearestEntry(Color color);
	
	/**
	 * Returns collection of all color chart entries.
	 * 
	 * @return collection of all color chart entries.
	 */
	public abstract Collection<ColorChartEntry> entries();
	
	@Override
	public String toString()
	{
		// Charts show up by their name wherever they are printed or listed.
		return getName();
	}
}
