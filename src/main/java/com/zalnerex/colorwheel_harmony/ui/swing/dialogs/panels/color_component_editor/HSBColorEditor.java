/*
 * Edits a color as hue, saturation and brightness text fields: updateComponents converts the RGB
 * color to HSB floats and writes them with three decimals, while produceColor parses the fields
 * back and builds a color from them.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.dialogs.panels.color_component_editor;

import java.awt.Color;
import java.text.DecimalFormat;

public class HSBColorEditor extends SimpleColorComponentEditor {

    private final static int NUM_COMPONENTS = 3;
    private final static String[] STR_COMPONENT_NAMES = new String[] { "hue:", "saturation:", "brightness:" };
    private final static String DEFAULT_PATTERN = "0.000";

    private final DecimalFormat numberFormat;

    public HSBColorEditor()
    {
        // Field width is the pattern length, five characters, enough for a value such as 0.500.
        super(NUM_COMPONENTS, STR_COMPONENT_NAMES, HSBColorEditor.DEFAULT_PATTERN.length());
        this.numberFormat = new DecimalFormat(HSBColorEditor.DEFAULT_PATTERN);
    }

    @Override
    protected void updateComponents(Color p_color) {

        String[] l_values = new String[HSBColorEditor.NUM_COMPONENTS];
        // Passing null lets RGBtoHSB allocate the result array; each value lies between 0 and 1.
        float[] l_hsb = Color.RGBtoHSB(p_color.getRed(), p_color.getGreen(), p_color.getBlue(), null);

        l_values[0] = numberFormat.format(l_hsb[0]);
        l_values[1] = numberFormat.format(l_hsb[1]);
        l_values[2] = numberFormat.format(l_hsb[2]);

        this.setComponents(l_values);
    }

    @Override
    protected Color produceColor(String[] components) {

        float[] l_hsb = new float[HSBColorEditor.NUM_COMPONENTS];
        Color l_color;

        for (int i = 0; i < HSBColorEditor.NUM_COMPONENTS; i++)
        {
            try
            {
                // A field that cannot be parsed counts as 0, so an empty saturation field yields a
                // gray.
                l_hsb[i] = numberFormat.parse(components[i]).floatValue();
            }
            catch(Exception ex)
            {
                l_hsb[i] = 0.0f;
            }
        }

        try
        {
            l_color = Color.getHSBColor(l_hsb[0], l_hsb[1], l_hsb[2]);
        }
        catch (Exception ex)
        {
            l_color = null;
        }

        return l_color;
    }
}
