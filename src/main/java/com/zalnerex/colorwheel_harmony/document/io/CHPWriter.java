/*
 * Saves a color document as a Java properties file in the layout CHPReader reads: name, revision
 * and color wheel value, then the color scheme and palette layout when they are set, and one key
 * per palette slot. Each slot and the wheel value are encoded by their Format classes.
 */
package com.zalnerex.colorwheel_harmony.document.io;

import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.mdi.AbstractDocument;
import com.zalnerex.mdi.DocumentWriter;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.Format;
import java.util.Properties;

public class CHPWriter implements DocumentWriter, CHPConstants {
	private static final String NAME = "colorwheel_harmony.document_writer.chp";
	private static final String VERSION = "A";
	private static final int     REVISION = 0;
	
	public CHPWriter() {
	}
	
	public String getVersion() {
		return VERSION;
	}
	
	public int getRevision() {
		return REVISION;
	}
	
	/**
	 * Writes the document as a Properties file, using the same keys CHPReader reads. The cast
	 * requires an AbstractColorDocument.
	 */
	public void write(AbstractDocument document, OutputStream stream)
			throws IOException {
		Properties  properties  = new Properties();
		Format  format      = new ColorPaletteEntryFormat();
		AbstractColorDocument harmonyDocument = (AbstractColorDocument) document;
		Format  colorWheelFormat = new ColorWheelPropertiesFormat();
		
		String colorScheme = harmonyDocument.getColorScheme();
		String paletteLayout = harmonyDocument.getPaletteLayout();
		ColorWheelProperties colorWheel = new ColorWheelProperties(
				harmonyDocument.getColorWheelModel(), 
				harmonyDocument.getColorWheelIndex0());
		
		// Properties rejects null values, so a document without a name makes setProperty throw
		// NullPointerException.
		properties.setProperty(KEY_DOCUMENT_NAME, document.getName());
		properties.setProperty(KEY_DOCUMENT_REVISION, 
				String.valueOf(document.getRevision()));
		
		// Always written, even when the model is null, as in model=;index0=0.
		properties.setProperty(KEY_COLOR_WHEEL, 
				colorWheelFormat.format(colorWheel));
		
		if (colorScheme != null)
			properties.setProperty(KEY_COLOR_SCHEME, colorScheme);
		if (paletteLayout != null)
			properties.setProperty(KEY_PALETTE_LAYOUT, paletteLayout);
		
		ColorPalette colorPalette = harmonyDocument.getColorPalette();
		int colorNum = colorPalette.size();
		
		// Write color entries
		for(int i = 0; i < colorNum; i++) {
			// Slots are written without gaps from 0 to size - 1; with N slots the file has at
			// least N + 3 keys, so every index passes the reader's range check.
			ColorPaletteEntry entry = new ColorPaletteEntry(
					(Color) colorPalette.get(i), colorPalette.getLabel(i));
			
			String entryKey = KEY_COLOR_PALETTE_ENTRY + Integer.toString(i);
			String entryValue = format.format(entry);
			properties.setProperty(entryKey, entryValue);
		}
		
		// The header comment is this writer's toString, for example
		// colorwheel_harmony.document_writer.chp version='A' revision=0.
		properties.store(stream, this.toString());
	}
	
	@Override
	public String toString() {
		return NAME + " version='" + VERSION + "' revision=" + Integer.toString(REVISION);
	}
	
}
