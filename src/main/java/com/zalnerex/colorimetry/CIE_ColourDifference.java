/*
 * Abstract base for colour-difference formulas: subclasses implement delta for two AWT colours,
 * and getInstance maps a formula code to a shared subclass instance built on first request.
 * CIE1976 and CIE94 are the supported codes; any other value returns null rather than throwing.
 */
package com.zalnerex.colorimetry;

import com.zalnerex.colorimetry.colour_difference.CIE1976Formula;
import com.zalnerex.colorimetry.colour_difference.CIE94Formula;

import java.awt.Color;

public abstract class CIE_ColourDifference {
    public static final int CIE1976 = 1;
    public static final int CIE94 = 2;

    /**
     * One cached instance per formula, reused by every later getInstance call.
     */
    private static CIE_ColourDifference cie1976 = null;
    private static CIE_ColourDifference cie94 = null;
    
    public abstract float delta(Color reference, Color sample);

    public static CIE_ColourDifference getInstance(int formula) {
        CIE_ColourDifference l_formula;
        
        switch (formula) {
            case CIE1976:
                if (cie1976 == null) {
                    cie1976 = new CIE1976Formula();
                }
                l_formula = cie1976;
                break;
            case CIE94:
                if (cie94 == null) {
                    cie94 = new CIE94Formula();
                }
                l_formula = cie94;
                break;
            default:
                //not supported colourimetry formula
                l_formula = null;
        }
        
        return l_formula;
    }
    
}
