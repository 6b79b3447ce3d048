/*
 * Computes the CIE94 colour difference: both colours are converted to Lab through the shared
 * CIELab_ColorSpace. The lightness, chroma and hue differences are then each divided by a
 * weighting term and combined as a Euclidean length. The constructor fixes Kl, Kc and Kh at 1 and
 * sets the chroma constants K1 and K2.
 */
package com.zalnerex.colorimetry.colour_difference;

import com.zalnerex.colorimetry.CIELab_ColorSpace;
import com.zalnerex.colorimetry.CIE_ColourDifference;

import java.awt.Color;
import java.awt.color.ColorSpace;

public class CIE94Formula extends CIE_ColourDifference {

    private final ColorSpace cs = CIELab_ColorSpace.getInstance();

    private final float Kl;
    private final float Kc;
    private final float Kh;
    
    private final float K1;
    private final float K2;

    public CIE94Formula() {
        Kl = 1f;
        Kc = 1f;
        Kh = 1f;
        K1 = 0.045f;
        K2 = 0.015f;
    }

    @Override
    public float delta(Color reference, Color sample) {
        float dE;
        float dL;
        float da;
        float db;

        float C1;
        float C2;
        float dC;
        float dH;
        float Sl;
        float Sc;
        float Sh;

        float v1, v2, v3;

        float[] Lab1 = cs.fromRGB(reference.getColorComponents(null));
        float[] Lab2 = cs.fromRGB(sample.getColorComponents(null));
        
        // get [L a b] differences
        dL = Lab1[0] - Lab2[0];
        da = Lab1[1] - Lab2[1];
        db = Lab1[2] - Lab2[2];
        
        // Chroma
        //      C = (a*a+b*b)^0.5
        C1 = (float) Math.sqrt(Lab1[1]*Lab1[1] + Lab1[2]*Lab1[2]);
        // Weights use only the reference chroma C1, so swapping the two arguments can change the
        // result.
        C2 = (float) Math.sqrt(Lab2[1]*Lab2[1] + Lab2[2]*Lab2[2]);
        // dC = C1-C2
        dC = C1 - C2;
        
        //hue difference
        // dH = (da*da+db*db-dC*dC)^0.5; rounding can make the radicand slightly negative
        dH = (float) Math.sqrt(Math.max(0f, da*da + db*db - dC*dC));

        //Weighting functions
        Sl = 1f;    // default
        // Sc = 1 + K1*C1
        // Sh = 1 + K2*C1
        Sc = 1 + K1 * C1;
        // Example: C1=20 gives Sc=1.9 and Sh=1.3, so chroma and hue differences count for less on
        // saturated references.
        Sh = 1 + K2 * C1;

        // Identical colours make every term zero, giving dE=0.
        v1 = (dL / (Kl*Sl));
        v2 = (dC / (Kc*Sc));
        v3 = (dH / (Kh*Sh));
        dE = (float) Math.sqrt(v1*v1 + v2*v2 + v3*v3);

        return dE;

    }
    
    @Override
    public String toString() {
        return "CIE94";
    }
    
}
