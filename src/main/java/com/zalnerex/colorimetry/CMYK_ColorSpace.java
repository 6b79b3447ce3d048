package com.zalnerex.colorimetry;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;

@Deprecated
class CMYK_ColorSpace extends ColorSpace {

    protected final ICC_ColorSpace CMYK;

    /**
     * The sRGB colour space, so toRGB and fromRGB give sRGB values.
     */
    private final ColorSpace sRGB = ColorSpace.getInstance(ColorSpace.CS_sRGB);

    public CMYK_ColorSpace(ICC_Profile profile) {
        // Four components C, M, Y, K.
        super(ColorSpace.TYPE_CMYK, 4);
        CMYK = new ICC_ColorSpace(profile);
    }

    @Override
    public float[] toRGB(float[] colorvalue) {
        return sRGB.fromCIEXYZ(toCIEXYZ(colorvalue));
    }

    @Override
    public float[] fromRGB(float[] rgbvalue) {
        return fromCIEXYZ(sRGB.toCIEXYZ(rgbvalue));
    }

    @Override
    public float[] toCIEXYZ(float[] colorvalue) {
        return CMYK.toCIEXYZ(colorvalue);
    }

    @Override
    public float[] fromCIEXYZ(float[] colorvalue) {
        return CMYK.fromCIEXYZ(colorvalue);
    }    
       
    /**
     * colorvalue[0]=C,
     * colorvalue[1]=M,
     * colorvalue[2]=Y,
     * colorvalue[3]=K.
     * 
     * @param colorvalue
     *           an array of n float components which is a color value in
     *           this color space.
     * @return An array of 3 floats which is a vector containing an RGB
     *           color (r, g, b)
     */
    public static float[] generic_toRGB(float[] colorvalue) {
        float[] l_rgb = new float[3];
        
        float K = colorvalue[3];
        
        // Folds K into each channel before inverting, with inputs in 0..1. Example: C=0, K=0.5
        // gives 0.5, so R=0.5.
        float cmyC = (colorvalue[0]*(1.0f-K) + K);
        float cmyM = (colorvalue[1]*(1.0f-K) + K);
        float cmyY = (colorvalue[2]*(1.0f-K) + K);

        l_rgb[0] = (1.0f - cmyC);
        l_rgb[1] = (1.0f - cmyM);
        l_rgb[2] = (1.0f - cmyY);
        
        return l_rgb;
    }
    
    /**
     * rgbvalue[0]=R
     * rgbvalue[1]=G
     * rgbvalue[2]=B
     * 
     * @param rgbvalue An array of n float components which is a color value in RGB color space.
     * @return An array of 4 floats which is a vector contain CMYK color values.
     */
    public static float[] generic_fromRGB(float[] rgbvalue) {
        float[] l_cmyk = new float[4];
        
        //get CMY values
        float cmyC = (1.0f - rgbvalue[0]);
        float cmyM = (1.0f - rgbvalue[1]);
        float cmyY = (1.0f - rgbvalue[2]);
        
        //calculate K
        float K = 1f;               // K = min(C, M, Y, 1)
        // K becomes the smallest of C, M, Y, capped at 1.
        if (cmyC < K) {
            K = cmyC;
        }
        if (cmyM < K) {
            K = cmyM;
        }
        if (cmyY < K) {
            K = cmyY;
        }
        
        // For pure black, K=1, and the division below would be by zero, so C, M, Y are set to 0.
        // Example: RGB (1, 0.5, 0) gives CMY (0, 0.5, 1), K=0, CMYK (0, 0.5, 1, 0).
        if (K == 1f) {
            l_cmyk[0] = 0f;         //C = 0
            l_cmyk[1] = 0f;         //M = 0
            l_cmyk[2] = 0f;         //Y = 0
        }
        else {
            l_cmyk[0] = ((cmyC - K) / (1.0f - K));  //C = (C-k)/(1-K)
            l_cmyk[1] = ((cmyM - K) / (1.0f - K));  //M = (M-k)/(1-K)
            l_cmyk[2] = ((cmyY - K) / (1.0f - K));  //Y = (Y-k)/(1-K)
        }
        l_cmyk[3] = K;
        
        return l_cmyk;
    }


}
