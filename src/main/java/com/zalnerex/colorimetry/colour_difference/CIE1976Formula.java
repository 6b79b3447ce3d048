package com.zalnerex.colorimetry.colour_difference;

import com.zalnerex.colorimetry.CIELab_ColorSpace;
import com.zalnerex.colorimetry.CIE_ColourDifference;

import java.awt.Color;
import java.awt.color.ColorSpace;

/**
 * Delta E 1976: Euclidean distance in Lab, giving the same result whichever colour comes first.
 */
public class CIE1976Formula extends CIE_ColourDifference {

    private final ColorSpace cs = CIELab_ColorSpace.getInstance();
    
    /**
     * Colorimetric difference between 2 colours as the length of the difference vector between the two colours in Lab space
     * 
     * @param c1
     * @param c2
     * @return 
     */
     @Override
    public float delta(Color c1, Color c2) {
        float l_dE;
        
        // getColorComponents returns values in each Color's own space, and fromRGB reads them as
        // sRGB.
        float[] l_components1 = cs.fromRGB(c1.getColorComponents(null));
        float[] l_components2 = cs.fromRGB(c2.getColorComponents(null));
        //get abs( Lab - Lab_Ref)
        float dL = Math.abs(l_components1[0] - l_components2[0]);
        float da = Math.abs(l_components1[1] - l_components2[1]);
        float db = Math.abs(l_components1[2] - l_components2[2]);
        //calculate delta_E = math.sqrt(dL*dL+da*da+db*db)
        l_dE = (float) Math.sqrt(dL*dL + da*da + db*db);

        return l_dE;
    }
    
    @Override
    public String toString() {
        return "CIE 1976 a,b (CIELAB)";
    }
}
