/*
 * Implements a three-component java.awt ColorSpace for CIE L*a*b*. It converts to and from CIE XYZ
 * with the cube-root formulas against a fixed reference white, and to and from RGB by passing
 * through XYZ with the platform sRGB space. getInstance hands out one lazily created shared
 * instance, which the colour-difference formulas use. Component ranges are fixed at L 0 to 100 and
 * a, b -128 to 127.
 */
package com.zalnerex.colorimetry;

import java.awt.color.ColorSpace;

public class CIELab_ColorSpace extends ColorSpace {
    private final static String CS_NAME = "CIE 1976 (L*a*b*)";
    private final static ColorSpace csRGB = ColorSpace.getInstance(ColorSpace.CS_sRGB);
    private static final float REF_X = 0.9642f; // reference X
    private static final float REF_Y = 1f;      // reference Y
    private static final float REF_Z = 0.8249f; // reference Z
    /**
     * Tk is 6/29, the Lab-side breakpoint between the cubic and linear pieces; Fk, its cube (about
     * 0.008856), is the matching XYZ-side breakpoint used by f.
     */
    private static final double Tk = 6.0/29.0;
    private static double Fk = (float) Math.pow(Tk, 3);
    private static CIELab_ColorSpace instance = null;
            
    public static CIELab_ColorSpace getInstance() {
        if (instance == null)
            instance = new CIELab_ColorSpace();
        return instance;
    }
    
    public CIELab_ColorSpace() {
        super(ColorSpace.TYPE_Lab, 3);
    }
    
    @Override
    public float[] toRGB(float[] colorvalue) {
        return csRGB.fromCIEXYZ(toCIEXYZ(colorvalue));
    }

    @Override
    public float[] fromRGB(float[] rgbvalue) {
        return fromCIEXYZ(csRGB.toCIEXYZ(rgbvalue));
    }

    @Override
    public float[] toCIEXYZ(float[] colorvalue) {
        float[] xyz = new float[3];
        
        // Example: L=100, a=b=0 gives Ny=1, above Tk, so the result is the reference white itself.
        float Ny = (colorvalue[0] + 16) / 116;
        xyz[0] = REF_X * fi(Ny+colorvalue[1]/500);
        xyz[1] = REF_Y * fi_Y(Ny, colorvalue[0]);
        xyz[2] = REF_Z * fi(Ny-colorvalue[2]/200);
    
        return xyz;
    }
    
    /**
     * Inverse of f: the linear slope 108/841 equals 3*(6/29)^2, so both pieces meet at t=6/29.
     */
    private float fi(float t) {
        return (float) (
            (t>Tk)
            ? Math.pow(t, 3)
            : ((t - 16.0/116.0) * 108.0/841.0)
        );
    }

    /**
     * Since t=(L+16)/116 and 6/29 equals 24/116, the L>8 test agrees with t>Tk up to rounding.
     */
    private float fi_Y(float t, float L) {
        return (float) (
            ((t>Tk) || (L>8.0))
            ? Math.pow(t, 3)
            : ((t - 16.0/116.0) * 108.0/841.0)
        );
    }

    @Override
    public float[] fromCIEXYZ(float[] colorvalue) {
        float[] lab = new float[3];
        
        // Dividing by the reference white maps that white to 1 on every axis, giving L=100 and
        // a=b=0.
        float nt_X = f(colorvalue[0]/REF_X);
        float nt_Y = f(colorvalue[1]/REF_Y);
        float nt_Z = f(colorvalue[2]/REF_Z);
        
        lab[0] = 116.0f*nt_Y - 16.0f;
        lab[1] = 500.0f*(nt_X - nt_Y);
        lab[2] = 200.0f*(nt_Y - nt_Z);
        
        return lab;
    }

    private float f(float t) {
        return (float) ( 
            (t>Fk)
            ? (Math.pow(t, 1.0/3.0))
            : ((29*29/108.0)*t + 16.0/116.0)
        );
    }
    
    @Override
    public float getMaxValue(int component) {
        float l_value;
        switch (component) {
            case 0:
                l_value = 100f;
                break;
            case (1):
            case (2):
                l_value = 127f;
                break;
            default:
                //error
                throw new IllegalArgumentException();
        }
        
        return l_value;
    }

    @Override
    public float getMinValue(int component) {
        float l_value;
        switch (component) {
            case 0:
                l_value = 0f;
                break;
            case (1):
            case (2):
                l_value = -128f;
                break;
            default:
                //error
                throw new IllegalArgumentException();
        }
 
        return l_value;
    }
    
    @Override
    public String toString() {
        return CS_NAME;
    }
}
