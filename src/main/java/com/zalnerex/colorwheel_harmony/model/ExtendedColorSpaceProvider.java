/*
 * Registers at construction the same three color spaces, under the same names and numbers as
 * BasicColorSpaceProvider: JDK sRGB, the HTMLColors instance and the CrayolaCrayonColors instance.
 */
package com.zalnerex.colorwheel_harmony.model;

import com.zalnerex.crayola_crayon_colors.CrayolaCrayonColors;
import com.zalnerex.html_colors.HTMLColors;

import java.awt.color.ColorSpace;

public class ExtendedColorSpaceProvider extends ColorSpaceProvider {

    public ExtendedColorSpaceProvider() {
        addColorSpace("CS_sRGB", ColorSpace.getInstance(ColorSpace.CS_sRGB), 1);
        addColorSpace("CS_W3C_HTMLColors", HTMLColors.getInstance(), 2);
        addColorSpace("CS_CRAYOLA_Crayon_Colors", CrayolaCrayonColors.getInstance(), 2);


    }

}
