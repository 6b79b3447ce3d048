package com.zalnerex.color_chart;

import com.zalnerex.clut.ColorLookupTable;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.util.ArrayList;
import java.util.Collection;

public abstract class BasicColorChart extends AbstractColorChart {
	
	/**
	 * One shared sRGB instance backs every chart built without an explicit color space.
	 */
	private static final ColorSpace cs_sRGB = ColorSpace.getInstance(ColorSpace.CS_sRGB);
	
	protected final ColorLookupTable<ColorChartEntry> clut = new ColorLookupTable<ColorChartEntry>();
	
	/**
	 * Color space that are used for color chart representing
	 */
	protected final ColorSpace colorSpace;
	
	/**
	 * Indicates if colour codes should be converted to lowercase registr
	 */
	private boolean lowercaseColorCode = false;
	/**
	 * If both case flags are set, lowercase wins in getEntry.
	 */
	private boolean uppercaseColorCode = false;
	

	protected BasicColorChart(String name)
	{
		super(name, cs_sRGB.getType(), cs_sRGB.getNumComponents());
		colorSpace = cs_sRGB;
	}
	
	protected BasicColorChart(String name, ColorSpace cs)
	{
		super(name, cs.getType(), cs.getNumComponents());
		colorSpace = cs;
	}
	
	protected void setLowercaseColorCode(boolean flag)
	{
		lowercaseColorCode = flag;
	}
	
	protected void setUppercaseColorCode(boolean flag)
	{
		uppercaseColorCode = flag;
	}
	
	/**
	 * Returns color chart element by its code.
	 * 
	 * @param code color code
	 * 
	 * @return color chart element.
	 */
	@Override
	public ColorChartEntry getEntry(String code)
	{
		// Codes are normalized before comparison, so stored codes must already be in the chosen
		// case. A null code throws NullPointerException.
		if ( lowercaseColorCode)
		{
			code = code.toLowerCase();
		}
		else
			if (uppercaseColorCode)
		{
			code = code.toUpperCase();
		}
		// This is a linear scan: the first entry whose code matches is returned, and entries with
		// a null code never match.
		final Collection<ColorChartEntry> entries = clut.values();
		for ( ColorChartEntry e: entries )
		{
			if (code.equals(e.getCode()))
			{
				return e;
			}
		}
		
		return null;
	}

	@Override
	public ColorChartEntry getNearestEntry(Color color)
	{
		return clut.getNearestEntry(color);
	}
	
	@Override
	public Collection<ColorChartEntry> entries()
	{
		// Callers get a copy, so changing the list does not touch the lookup table.
		final ArrayList<ColorChartEntry> list = new ArrayList<ColorChartEntry>();
		
		final Collection<ColorChartEntry> entries = clut.values();
		list.addAll(entries);
		
		return list;
	}
	
	/**
	 * {@inheritDoc}
	 *  
	 * @return
	 */
	@Override
	public Color getColor(String code)
	{
		final ColorChartEntry entry = getEntry(code);
		
		return ( entry != null ) ? reproduceColor(entry.getColor()) : null;
	}

	@Override
	public Object codeOf(Color color)
	{
		final ColorChartEntry entry = clut.getNearestEntry(color);
		
		// Null when the table has no entries.
		return ( entry != null ) ? entry.getCode() : null;
	}

	@Override
	public Color match(Color color)
	{
		 if ( color == null )
		 {
			 throw new NullPointerException();
		 }

		// Always snaps to the nearest chart entry, never to the raw input.
		return reproduceColor((clut.getNearestEntry(color)).getColor());
	}
	
	/**
	 * Reproduce specified color in this color space. The resulting color components could be
	 * tuned to conform qualities of specific color reproduction device or specified requirements.
	 * Reproduced color will not match exactly to the original color but rather to the 
	 * most similar one from device's color gamma.
	 * 
	 * @param color validcolor to reproduce
	 * @return reproduced color
	 */
	protected Color reproduceColor(Color color)
	{
		if (color == null)
		{
			return null;
		}
		
		Color result;
		
		// Components are converted through CIEXYZ when the spaces differ. Otherwise they are
		// copied unchanged. The result always uses this chart as its space, with alpha 1.
		if ( !(colorSpace.equals(color.getColorSpace())) )
		{
			final float[] ciexyz = color.getColorSpace().toCIEXYZ(color.getColorComponents(null));
			final float[] components = colorSpace.fromCIEXYZ(ciexyz);
			result = new Color(this, components, 1.0f);
		}
		else
		{
			result = new Color(this, color.getColorComponents(null), 1.0f);
		}
		
		return result;
	}
	

	/**
	 * Returns color within this color space reproduced from the specified 
	 * raw color. The resulting color components could be
	 * tuned to conform qualities of specific color reproduction device or specified requirements.
	 * Reproduced color might not match exactly to the original color but rather to the 
	 * most similar one from device's color gamma.
	 */
	@Override
	public float[] fromCIEXYZ(float[] colorvalue)
	{
		// Any color converted into this space is quantized to the nearest chart entry via match.
		float[] colorComponents = colorSpace.fromCIEXYZ(colorvalue);
		Color color = new Color(colorSpace, colorComponents, 1.0f);
		
		color = match(color);
		
		return color.getColorComponents(null);
	}

	@Override
	public float[] toCIEXYZ(float[] colorvalue)
	{
		return colorSpace.toCIEXYZ(colorvalue);
	}

	@Override
	public float[] fromRGB(float[] rgbvalue)
	{
		return colorSpace.fromRGB(rgbvalue);
	}

	@Override
	public float[] toRGB(float[] colorvalue)
	{
		if (colorSpace.isCS_sRGB())
		{
			// The same array is returned, not a copy.
			return colorvalue;
		}
		else
		{
			return colorSpace.toRGB(colorvalue);
		}
	}

	/**
	 * All component metadata is delegated to the wrapped color space.
	 */
	@Override
	public float getMaxValue(int component)
	{
		return colorSpace.getMaxValue(component);
	}

	@Override
	public float getMinValue(int component)
	{
		return colorSpace.getMinValue(component);
	}

	@Override
	public String getName(int idx)
	{
		return colorSpace.getName(idx);
	}

	@Override
	public int getNumComponents()
	{
		return colorSpace.getNumComponents();
	}

	@Override
	public int getType()
	{
		return colorSpace.getType();
	}

	@Override
	public boolean isCS_sRGB()
	{
		return colorSpace.isCS_sRGB();
	}
	
}
