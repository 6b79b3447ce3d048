/*
 * Holds one chart colour together with its code, short name, optional component array and the
 * chart it belongs to. Loaders can fill an entry generically through setField, which matches a
 * field key and casts the value to the type of the matching setter. getKey returns the code, and
 * both getDisplayName overloads end in getName, so overriding the simpler getters changes these
 * results too.
 */
package com.zalnerex.color_chart;

import java.awt.Color;
import java.util.Arrays;
import java.util.Locale;

public class ColorChartEntry {
	
	
	/**
	 * Keys that setField recognises, compared ignoring case; FIELD_LOCALIZED_NAME is not among the
	 * keys it handles.
	 */
	public static final String FIELD_COLOR = "color_chart_entry.color";
	public static final String FIELD_NAME = "color_chart_entry.name";
	public static final String FIELD_CODE = "color_chart_entry.code";
	public static final String FIELD_COLOR_COMPONENTS = "color_chart_entry.color_components";
	public static final String FIELD_LOCALIZED_NAME = "color_chart_entry.localized_name";
	

	private AbstractColorChart colorChart = null; 
	
	/**
	 * Color chart entry color itself.
	 */
	protected Color color = null;
	
	/**
	 * Entry colour short name.
	 */
	protected String name = null;
	
	/**
	 * Entry colour code.
	 */
	protected String code = null;
	
	/**
	 * Entry colour components.
	 */
	protected float[] colorComponents = null;
	
	public ColorChartEntry(AbstractColorChart colorChart)
	{
		this.colorChart = colorChart;
	}
	
	public ColorChartEntry(AbstractColorChart colorChart, Color color)
	{
		this.colorChart = colorChart;
		this.color = color;
	}
	
	public AbstractColorChart getColorChart()
	{
		return colorChart;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getDisplayName()
	{
		return getName();
	}
	
	public String getDisplayName(Locale locale)
	{
		return getDisplayName();
	}
	
	public Object getKey()
	{
		return getCode();
	}
	
	public String getCode()
	{
		return code;
	}
	
	public void setCode(String code)
	{
		this.code = code;
	}
	
	public Color getColor()
	{
		return color;
	}
	
	public void setColor(Color color)
	{
		this.color = color;
	}
	
	public void setColorComponents(float[] components)
	{
		// Stores a copy, so later writes to the caller's array leave this entry unchanged; a null
		// array throws NullPointerException.
		this.colorComponents = Arrays.copyOf(components, components.length);
	}
	
	public float[] getColorComponents()
	{
		return colorComponents;
	}
	
	public void addLocalizedName(String name, String language, String country)
	{
		
	}
	
	/**
	 * Any field name that matches no key is ignored without error; the value is cast to the
	 * setter's type, so a mismatched type throws ClassCastException.
	 */
	public void setField(String field, Object value)
	{
		if (field.equalsIgnoreCase(FIELD_CODE))
		{
			setCode((String) value);
		}
		else
		if (field.equalsIgnoreCase(FIELD_NAME))
		{
			setName((String) value);
		}
		else
		if (field.equalsIgnoreCase(FIELD_COLOR))
		{
			setColor((Color) value);
		}
		else
		if (field.equalsIgnoreCase(FIELD_COLOR_COMPONENTS))
		{
			setColorComponents((float[]) value);
		}
	}
	
	@Override
	public String toString()
	{
		return this.getClass().getName() + "[code=" + code + ", name='" + name + "', color=" + color + "]"; 
	}
}
