/*
 * Converts a palette entry to and from one line of key=value pairs separated by semicolons: rgb,
 * color_space, color_components, system_code and label. Parsing collects the pairs, looks up the
 * named color space and passes everything to ColorProducer to build the color. Only the label is
 * escaped.
 */
package com.zalnerex.colorwheel_harmony.document.io;

import com.zalnerex.color_chart.io.format.FloatArrayFormat;
import com.zalnerex.colorwheel_harmony.model.ColorCoding;
import com.zalnerex.colorwheel_harmony.model.ColorProducer;
import com.zalnerex.colorwheel_harmony.model.ColorSpaceProvider;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

class ColorPaletteEntryFormat extends Format {
	public static final String NAME = "format.color_palette_entry";
	
	protected static final String OP_DELIMITER = ";";
	protected static final String OP_ASSIGN = "=";
	
	protected static final String ATTR_SYSTEM_CODE = "system_code";
	protected static final String ATTR_COLOR_COMPONENTS = "color_components";
	protected static final String ATTR_COLOR_SPACE = "color_space";
	protected static final String ATTR_RGB = "rgb";
	protected static final String ATTR_LABEL = "label";
	
	private final FloatArrayFormat floatArrayFormat = new FloatArrayFormat();
	
	public ColorPaletteEntryFormat() {
	}
	
	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo,
			FieldPosition pos) {
		String str  = "";
		
		ColorPaletteEntry entry = (ColorPaletteEntry) obj;
		
		String codeStr              = "";
		String rgbStr               = "";
		String csStr                = "";
		String componentsStr        = "";
		
		Color   color = entry.getColor();
		String labelStr = entry.getText();
		
		// With a null color every value but the label stays empty, giving
		// rgb=;color_space=;color_components=;system_code=;label= followed by the label.
		if (color != null) {
			codeStr =       entry.getCode();
			csStr =         entry.getColorSpaceName();
			rgbStr =        ColorCoding.formatRGB(color.getRGB());
			ColorSpace cs = color.getColorSpace();
			float[] colorComponents = cs != null ?
					color.getColorComponents(cs, null) : 
					color.getColorComponents(null);
			
			if (colorComponents != null)
				componentsStr = floatArrayFormat.format(colorComponents);
		}
		
		str += ATTR_RGB + OP_ASSIGN + rgbStr;
		str += OP_DELIMITER + ATTR_COLOR_SPACE + OP_ASSIGN + supressNull(csStr);
		str += OP_DELIMITER + ATTR_COLOR_COMPONENTS + OP_ASSIGN + supressNull(componentsStr);
		str += OP_DELIMITER + ATTR_SYSTEM_CODE + OP_ASSIGN + supressNull(codeStr);
		// '%', ';' and '=' in the label are written as %25, %3B and %3D, so it reads back whole.
		str += OP_DELIMITER + ATTR_LABEL + OP_ASSIGN
				+ supressNull(labelStr).replace("%", "%25").replace(OP_DELIMITER, "%3B").replace(OP_ASSIGN, "%3D");
		
		toAppendTo.append(str);
		
		return toAppendTo;
	}
	
	private static String supressNull(String value) {
		return value != null ? value 
				: "";
	}
	
	@Override
	public Object parseObject(String source, ParsePosition pos) {
		Color entryColor          =  null;
		ColorSpace cs             =  null;
		int       attrRGB            =  -1;
		String    attrColorSpaceName =  null;
		String    attrSystemCode     =  null;
		String    entryLabel         =  null;
		float[]   attrColorComponents=  null;
			
		// Parsing starts at the given position; StringTokenizer skips empty tokens, so a doubled
		// semicolon does no harm.
		String str = source.substring(pos.getIndex());
		StringTokenizer st = new StringTokenizer(str, OP_DELIMITER);
		
		while(st.hasMoreTokens()) {
			String token = st.nextToken();
			// An empty value such as color_space= splits into one piece, because split drops
			// trailing empty strings, so value is null and the pair is ignored; a null or empty
			// label therefore reads back as null.
			String[] op = token.split(OP_ASSIGN);
			String key = op[0];
			String value = op.length >= 2 ? op[1] : null;
			
			if (value != null) {
				if (key.equalsIgnoreCase(ATTR_RGB)) {
					// The value is read as a hexadecimal integer, and a malformed one throws
					// NumberFormatException; when the pair is absent, attrRGB stays -1.
					attrRGB = value != null ?
							Integer.parseInt(value, 16) : -1;
				} else if (key.equalsIgnoreCase(ATTR_COLOR_SPACE)) {
					attrColorSpaceName = value;
				} else if (key.equalsIgnoreCase(ATTR_COLOR_COMPONENTS)) {
					try {
						// Components that fail to parse are logged and left null, and the entry is
						// still built.
						attrColorComponents = (float[]) floatArrayFormat.parseObject(value);
					} catch(ParseException ex) {
						Logger.getLogger(ColorPaletteEntryFormat.class.getName())
								.log(Level.SEVERE, null, ex);
					}
				} else if (key.equalsIgnoreCase(ATTR_SYSTEM_CODE)) {
					attrSystemCode = value;
				} else if (key.equalsIgnoreCase(ATTR_LABEL)) {
					// %25 is undone last: a literal label a%3Bb is written as a%253Bb, which
					// contains no %3B, so the first two replacements leave it alone and the last
					// one restores a%3Bb.
					entryLabel = value.replace("%3D", OP_ASSIGN).replace("%3B", OP_DELIMITER).replace("%25", "%");
				}
			}
		}
		
		if (attrColorSpaceName != null)
			cs = ColorSpaceProvider.provide(attrColorSpaceName);
		
		entryColor = ColorProducer.produce(attrRGB, cs, attrColorComponents, attrSystemCode);
		ColorPaletteEntry entry = new ColorPaletteEntry(entryColor, entryLabel);
		
		// Format.parseObject(String) treats a position left at 0 as a failure, so an empty source
		// throws ParseException.
		pos.setIndex(source.length()); // mark the source as parsed
		
		return entry;
	}
	
}
