/*
 * Keeps a color palette plus string settings stored in the inherited properties map: color scheme,
 * palette layout, color wheel model and index0. The constructor fills the map from default
 * properties, and the getters read the settings back, with fallbacks for the wheel values.
 * Subclasses declare which settings they keep by overriding the three is...Supported methods that
 * return false here.
 */
package com.zalnerex.colorwheel_harmony.document;

import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.mdi.AbstractDocument;

import java.util.Properties;
import java.util.Set;

/**
 * Document holding the current color palette and its properties.
 */
public abstract class AbstractColorDocument extends AbstractDocument {
	protected static final String PROPERTY_COLOR_SCHEME = "color_scheme";
	protected static final String PROPERTY_PALETTE_LAYOUT = "palette_layout";
	protected static final String PROPERTY_COLORWHEEL_INDEX0 = "colorwheel_index0";
	protected static final String PROPERTY_COLORWHEEL_MODEL = "colorwheel_model";
	
	private static final int DEFAULT_PALETTE_SIZE = 8;
	/**
	 * Final, so every caller of getColorPalette holds the same instance for the document's whole
	 * life; setColorPalette passes new colors to its setPalette instead of replacing it. A new
	 * document starts with 8 slots.
	 */
	protected final ColorPalette colorPalette = new ColorPalette(DEFAULT_PALETTE_SIZE);
	private final boolean colorPaletteSupported;
	
	public AbstractColorDocument(String name, Properties defaultProperties, boolean colorPaletteSupported) {
		super(name);
		this.colorPaletteSupported = colorPaletteSupported;
		
		// apply default properties
		if (defaultProperties != null) {
			// The copy runs between setIgnoreChanges(true) and setIgnoreChanges(false) and writes
			// to properties directly; stringPropertyNames also returns keys that come from a
			// defaults list chained inside defaultProperties.
			setIgnoreChanges(true);
			
			Set<String> names = defaultProperties.stringPropertyNames();
			for(String n : names)
				properties.setProperty(n, defaultProperties.getProperty(n));
			
			setIgnoreChanges(false);
		}
		
	}
	
	public ColorPalette getColorPalette() {
		return colorPalette;
	}
	
	public void setColorPalette(ColorPalette colorPalette) {
		this.colorPalette.setPalette(colorPalette);
		setChanged(true);
	}
	
	public boolean isColorPaletteSupported() {
		return colorPaletteSupported;
	}
	
	/**
	 * The document type decides which of the colour scheme, palette layout and colour wheel
	 * settings it keeps; none by default.
	 */
	public boolean isColorSchemeSupported() {
		return false;
	}
	
	public boolean isPalatteLayoutSupported() {
		return false;
	}
	
	public boolean isColorWheelSupported() {
		return false;
	}
	
	public String getColorScheme() {
		return getProperty(PROPERTY_COLOR_SCHEME);
	}
	
	public void setColorScheme(String name) {
		setProperty(PROPERTY_COLOR_SCHEME, name);
	}
	
	public String getPaletteLayout() {
		return getProperty(PROPERTY_PALETTE_LAYOUT);
	}
	
	public void setPaletteLayout(String name) {
		setProperty(PROPERTY_PALETTE_LAYOUT, name);
	}
	
	public String getColorWheelModel() {
		return properties.getProperty(PROPERTY_COLORWHEEL_MODEL, null);
	}
	
	public void setColorWheelModel(String model) {
		setProperty(PROPERTY_COLORWHEEL_MODEL, model);
	}
	
	public int getColorWheelIndex0() {
		// A missing value gives 0; a value that is not a number makes Integer.valueOf throw
		// NumberFormatException.
		return Integer.valueOf(
				properties.getProperty(PROPERTY_COLORWHEEL_INDEX0, "0"));
	}
	
	public void setColorWheelIndex0(int index) {
		setProperty(PROPERTY_COLORWHEEL_INDEX0, Integer.toString(index));
	}
	
}
