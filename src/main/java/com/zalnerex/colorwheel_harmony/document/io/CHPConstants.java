/*
 * Property keys shared by CHPReader and CHPWriter; the palette entry key is a prefix followed by
 * the entry index, as in color_palette_entry_n3.
 */
package com.zalnerex.colorwheel_harmony.document.io;

interface CHPConstants {
	
	public static final String KEY_DOCUMENT_NAME			= "document_name";
	public static final String KEY_DOCUMENT_REVISION		= "document_revision";
	public static final String KEY_COLOR_PALETTE_ENTRY		= "color_palette_entry_n";
	public static final String KEY_COLOR_SCHEME				= "color_scheme";
	public static final String KEY_COLOR_WHEEL				= "color_wheel";
	public static final String KEY_PALETTE_LAYOUT			= "palette_layout";
	
}
