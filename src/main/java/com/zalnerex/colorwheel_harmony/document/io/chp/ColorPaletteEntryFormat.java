/*
 * Converts a ColorPaletteEntry to and from one property value of the form
 * rgb=…;color_space=…;color_components=…;system_code=…;label=…, with ';' between attributes and
 * '=' between key and value. Formatting writes every attribute, leaving it empty when that part is
 * null, and escapes the label so it can hold the delimiters. Parsing reads attributes in any order
 * and ignores unknown or valueless ones. It then hands the collected values to ColorProducer to
 * rebuild the color.
 */
package com.zalnerex.colorwheel_harmony.document.io.chp;

import com.zalnerex.color_chart.io.format.FloatArrayFormat;
import com.zalnerex.colorwheel_harmony.model.ColorCoding;
import com.zalnerex.colorwheel_harmony.model.ColorProducer;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <i>Color palette entry</i> format.
 */
class ColorPaletteEntryFormat extends Format {

    public static final String NAME = "format.color_palette_entry";
    protected static final String OP_DELIMITER = ";";
    protected static final String OP_ASSIGN = "=";
    protected static final String ATTR_SYSTEM_CODE = "system_code";
    protected static final String ATTR_COLOR_COMPONENTS = "color_components";
    protected static final String ATTR_COLOR_SPACE = "color_space";
    protected static final String ATTR_RGB = "rgb";
    protected static final String ATTR_LABEL = "label";
    
    private final FloatArrayFormat floatArrayFormat;

    public ColorPaletteEntryFormat() {
        floatArrayFormat = new FloatArrayFormat();
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos
    ) {
        ColorPaletteEntry entry = (ColorPaletteEntry) obj;
        String str = "";
        String codeStr = "";
        String rgbStr = "";
        String csStr = "";
        String componentsStr = "";
        Color color = entry.getColor();
        String labelStr = entry.getText();

        // A null color leaves rgb, space, components and code empty, so only the label carries
        // content.
        if (color != null) {
            codeStr = entry.getCode();
            csStr = entry.getColorSpaceName();
            rgbStr = ColorCoding.formatRGB(color.getRGB());
            ColorSpace cs = color.getColorSpace();
            float[] colorComponents = cs != null ? color.getColorComponents(cs, null)
                    : color.getColorComponents(null);

            if (colorComponents != null) {
                componentsStr = floatArrayFormat.format(colorComponents);
            }
        }

        // compose
        str += ATTR_RGB + OP_ASSIGN + rgbStr;
        // supressNull turns a null space name or code into an empty value, which the parser reads
        // back as absent.
        str += OP_DELIMITER + ATTR_COLOR_SPACE + OP_ASSIGN + supressNull(csStr);
        str += OP_DELIMITER + ATTR_COLOR_COMPONENTS + OP_ASSIGN + supressNull(componentsStr);
        str += OP_DELIMITER + ATTR_SYSTEM_CODE + OP_ASSIGN + supressNull(codeStr);
        // '%', ';' and '=' in the label are written as %25, %3B and %3D, so it reads back whole.
        str += OP_DELIMITER + ATTR_LABEL + OP_ASSIGN
                + supressNull(labelStr).replace("%", "%25").replace(OP_DELIMITER, "%3B").replace(OP_ASSIGN, "%3D");
        toAppendTo.append(str);
        // return buffer
        return toAppendTo;
    }

    private static String supressNull(String value) {
        return value != null ? value : "";
    }

    @Override
    public Object parseObject(String source, ParsePosition pos
    ) {
        Color entryColor = null;
        // parsed attributes
        int attrRGB = -1;
        String attrColorSpaceName = null;
        String attrSystemCode = null;
        String entryLabel = null;
        float[] attrColorComponents = null;
        // start parsing at specified position
        String str = source.substring(pos.getIndex());
        // StringTokenizer drops empty tokens, so repeated ';' between attributes does no harm.
        StringTokenizer st = new StringTokenizer(str, OP_DELIMITER);

        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            // Attributes are split on ";" and then "=". A label is written with both escaped, so
            // it comes back whole.
            String[] op = token.split(OP_ASSIGN);
            String key = op[0];
            // A token such as rgb= splits to a single element, so an empty attribute keeps its
            // default.
            String value = op.length >= 2 ? op[1] : null;

            if (value != null) {
                if (key.equalsIgnoreCase(ATTR_RGB)) {
                    if (value != null) {
                        // Read as hexadecimal, e.g. ff0000 gives 16711680; a malformed value
                        // throws NumberFormatException, which is not caught here.
                        attrRGB = Integer.parseInt(value, 16);
                    }
                } else if (key.equalsIgnoreCase(ATTR_COLOR_SPACE)) {
                    attrColorSpaceName = value;
                } else if (key.equalsIgnoreCase(ATTR_COLOR_COMPONENTS)) {
                    try {
                        // A malformed component list is logged and leaves the components null
                        // instead of failing the whole entry.
                        attrColorComponents = (float[]) floatArrayFormat.parseObject(value);
                    } catch (ParseException ex) {
                        Logger.getLogger(ColorPaletteEntryFormat.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else if (key.equalsIgnoreCase(ATTR_SYSTEM_CODE)) {
                    attrSystemCode = value;
                } else if (key.equalsIgnoreCase(ATTR_LABEL)) {
                    // %25 is decoded last so an escaped percent sign is not read as part of
                    // another escape; a label of %3B is written as %253B and reads back as %3B.
                    entryLabel = value.replace("%3D", OP_ASSIGN).replace("%3B", OP_DELIMITER).replace("%25", "%");
                }
            }
        }

        // build color from the parsed attributes
        entryColor = ColorProducer.produce(attrRGB, attrColorSpaceName, attrColorComponents, attrSystemCode);
        // res
        ColorPaletteEntry entry = new ColorPaletteEntry(entryColor, entryLabel);
        // pos
        pos.setIndex(source.length());
        return entry;
    }
}
