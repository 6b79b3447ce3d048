/*
 * Converts ColorWheelProperties to and from a property value of the form model=…;index0=….
 * Formatting writes a null model as an empty value. Parsing starts from the defaults of a null
 * model and index0 0. It overwrites them with each recognized attribute, in any order, and ignores
 * unknown or valueless tokens.
 */
package com.zalnerex.colorwheel_harmony.document.io.chp;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.StringTokenizer;

/**
 * <i>Color wheel</i> properties format.
 */
class ColorWheelPropertiesFormat extends Format {

    public static final String NAME = "format.color_wheel";
    protected static final String OP_DELIMITER = ";";
    protected static final String OP_ASSIGN = "=";
    protected static final String ATTR_INDEX0 = "index0";
    protected static final String ATTR_MODEL = "model";

    public ColorWheelPropertiesFormat() {
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos
    ) {
        ColorWheelProperties properties = (ColorWheelProperties) obj;
        String str = "";

        // compose
        str += ATTR_MODEL + OP_ASSIGN + supressNull(properties.getModel());
        // index0 is written in decimal, so index0=-2 reads back as -2.
        str += OP_DELIMITER + ATTR_INDEX0 + OP_ASSIGN + Integer.toString(properties.getIndex0());
        toAppendTo.append(str);
        // return buffer
        return toAppendTo;
    }

    private static String supressNull(String value) {
        return value != null ? value : "";
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        // init default values
        int index0 = 0;
        String model = null;
        // start parsing at specified position
        String str = source.substring(pos.getIndex());
        // parse attribute entries 
        StringTokenizer st = new StringTokenizer(str, OP_DELIMITER);

        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            String[] op = token.split(OP_ASSIGN);
            String key = op[0];
            // model= splits to a single element and is skipped, so an empty model reads back as
            // null.
            String value = op.length >= 2 ? op[1] : null;

            if (value != null) {
                if (key.equalsIgnoreCase(ATTR_INDEX0)) {
                    if (value != null) {
                        // A non-decimal index throws NumberFormatException, which is not caught.
                        index0 = Integer.parseInt(value);
                    }
                } else if (key.equalsIgnoreCase(ATTR_MODEL)) {
                    model = value;
                }
            }
        }
        ColorWheelProperties properties = new ColorWheelProperties(model, index0);
        // pos
        pos.setIndex(source.length());
        return properties;
    }
}
