/*
 * Converts ColorWheelProperties to and from text of the form model=M;index0=3, writing a null
 * model as an empty value.
 */
package com.zalnerex.colorwheel_harmony.document.io;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.StringTokenizer;

class ColorWheelPropertiesFormat extends Format {
	public static final String NAME = "format.color_wheel";
	
	protected static final String OP_DELIMITER = ";";
	protected static final String OP_ASSIGN = "=";
	
	protected static final String ATTR_INDEX0 = "index0";
	protected static final String ATTR_MODEL = "model";
	
	public ColorWheelPropertiesFormat() {
	}
	
	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo,
			FieldPosition pos) {
		String    str  = "";
		String modelStr;
		
		ColorWheelProperties colorWheel = (ColorWheelProperties) obj;
		modelStr = colorWheel.getModel();
		
		str += ATTR_MODEL + OP_ASSIGN + supressNull(modelStr);
		str += OP_DELIMITER + ATTR_INDEX0 + OP_ASSIGN 
				+ Integer.toString(colorWheel.getIndex0());
		
		toAppendTo.append(str);
		
		return toAppendTo;
	}
	
	private static String supressNull(String value) {
		return value != null ? value 
				: "";
	}
	
	@Override
	public Object parseObject(String source, ParsePosition pos) {
		// When a pair is missing, index0 defaults to 0 and model to null; keys match
		// case-insensitively, unknown keys are ignored and a later duplicate wins.
		int    index0      = 0;
		String model       = null;
		
		String str = source.substring(pos.getIndex());
		StringTokenizer st = new StringTokenizer(str, OP_DELIMITER);
		
		while(st.hasMoreTokens()) {
			String token = st.nextToken();
			String[] op = token.split(OP_ASSIGN);
			String key = op[0];
			// A pair without =, or with an empty value such as model=, has no second piece and is
			// skipped, so an empty model reads back as null.
			String value = op.length >= 2 ? op[1] : null;
			
			if (value != null) {
				if (key.equalsIgnoreCase(ATTR_INDEX0)) {
					// A non-numeric index0 throws NumberFormatException.
					index0 = value != null ?
							Integer.parseInt(value) : 0;
				} else if (key.equalsIgnoreCase(ATTR_MODEL)) {
					model = value;
				}
			}
		}
		
		ColorWheelProperties colorWheel = new ColorWheelProperties(model, index0);
		
		// Leaving the position at 0 would make Format.parseObject(String) throw ParseException.
		pos.setIndex(source.length()); // mark the source as parsed
		
		return colorWheel;
	}
	
}
