/*
 * Fills a color document from a Java properties file: its name and revision, the optional color
 * scheme and palette layout, the color wheel value, and numbered palette entries. Entries are
 * decoded by ColorPaletteEntryFormat and the wheel value by ColorWheelPropertiesFormat, and the
 * assembled palette is handed to the document in one call at the end.
 */
package com.zalnerex.colorwheel_harmony.document.io;

import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.mdi.AbstractDocument;
import com.zalnerex.mdi.DocumentReader;

import java.io.IOException;
import java.io.InputStream;
import java.text.Format;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

public class CHPReader implements DocumentReader, CHPConstants {
	private static final String NAME = "colorwheel_harmony.document_reader.chp";
	private static final String VERSION = "A";
	private static final int     REVISION = 0;
	
	public CHPReader() {
	}

	public String getVersion() {
		return VERSION;
	}

	public int getRevision() {
		return REVISION;
	}

	/**
	 * Reads a properties-format palette file. The document must be an AbstractColorDocument, or the cast
	 * throws ClassCastException. Only keys present in the file are applied; the other properties
	 * keep their values.
	 */
	public void read(InputStream stream, AbstractDocument document) throws IOException, ParseException {
		Properties  properties   = new Properties();
		Format  paletteEntryFormat = new ColorPaletteEntryFormat();
		Format  colorWheelFormat = new ColorWheelPropertiesFormat();
		String  value;
		Object  entryObject;
		ColorPaletteEntry entry;
		AbstractColorDocument harmonyDocument = (AbstractColorDocument) document;
		HashMap<Integer, String> colorKeys = new HashMap<>();
		int maxIndex = 0;
		
		properties.load(stream);
		Set<String> keys = properties.stringPropertyNames();
		
		// Get document data
		value = properties.getProperty(KEY_DOCUMENT_NAME);
		if (value != null)
			document.setName(value);
		
		value = properties.getProperty(KEY_DOCUMENT_REVISION);
		if (value != null)
			document.setRevision(Integer.valueOf(value));
		
		value = properties.getProperty(KEY_COLOR_SCHEME);
		if (value != null)
			harmonyDocument.setColorScheme(value);
		
		value = properties.getProperty(KEY_PALETTE_LAYOUT);
		if (value != null)
			harmonyDocument.setPaletteLayout(value);
		
		// Only index0 is taken from the wheel value. An empty value makes Format.parseObject throw
		// ParseException, because parsing then leaves the position at 0.
		value = properties.getProperty(KEY_COLOR_WHEEL);
		if (value != null) {
			ColorWheelProperties colorWheelProperties = (ColorWheelProperties)
					colorWheelFormat.parseObject(value);
			if (colorWheelProperties != null) {
				harmonyDocument.setColorWheelIndex0(colorWheelProperties.getIndex0());
			}
		}
		
		// Get color keys
		for(String k : keys) {
			// The prefix match ignores case, but the index is cut from the original key, so
			// Color_Palette_Entry_n4 gives index 4.
			if (k.toLowerCase().startsWith(KEY_COLOR_PALETTE_ENTRY)) {
				value = k.substring(KEY_COLOR_PALETTE_ENTRY.length());
				// A suffix that is not a decimal integer throws NumberFormatException. For
				// example, a file with 6 keys in all rejects index 6 and higher; a negative index
				// passes the check but is never read by the loop below, which starts at 0.
				int index = Integer.valueOf(value);
				
				// a palette cannot hold more entries than the file defines
				if (index >= keys.size())
					throw new ParseException(
							"Palette entry index out of range: " + k, 0);
				
				if (index > maxIndex)
					maxIndex = index;
				
				colorKeys.put(new Integer(index), k);
			}
		}
		
		// Parse color entries
		ColorPalette colorPalette = new ColorPalette(maxIndex + 1);
		// Indices with no key, such as 1 when only n0 and n2 exist, keep whatever a new
		// ColorPalette holds; with no entry keys at all, maxIndex stays 0 and a one-slot palette
		// is set.
		for(int i = 0; i <= maxIndex; i++) {
			value = colorKeys.get(new Integer(i));
			value = value != null ? properties.getProperty(value) : null;
			if (value != null) {
				entryObject = paletteEntryFormat.parseObject(value);
				entry = (ColorPaletteEntry) entryObject;
				
				colorPalette.set(i, entry.getColor());
				colorPalette.setLabel(i, entry.getText());
			}
		}
		
		harmonyDocument.setColorPalette(colorPalette); // write colors to document
		
	}
	
	@Override
	public String toString() {
		return NAME + " version='" + VERSION + "' revision=" + Integer.toString(REVISION);
	}
	
}
