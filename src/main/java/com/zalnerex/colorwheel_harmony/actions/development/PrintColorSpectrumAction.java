/*
 * Development action that prints each color of a given array to standard output. Each line shows
 * the color's index, RGB value, hue, saturation and brightness, and a cold or warm label from
 * ColorSpectrum.isColdColor.
 */
package com.zalnerex.colorwheel_harmony.actions.development;

import com.zalnerex.color_combine.model.ColorSpectrum;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class PrintColorSpectrumAction extends AbstractAction {

    private Color[] colors;
    
    public PrintColorSpectrumAction(Color [] colors) {
        this.colors = colors;
    }
    
    public void actionPerformed(ActionEvent e) {
        for(int i = 0; i<colors.length; ++i) {
            Color color = colors[i];
            // Passing null lets RGBtoHSB allocate a new three-element array with values from 0 to
            // 1; for example, pure red gives h=0.0, s=1.0, b=1.0.
            float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
            System.out.println("#"+i+": rgb="+color+", h="+hsb[0]+", s="+hsb[1]+", b="+hsb[2]+" - "+(ColorSpectrum.isColdColor(color) ? "cold" : "warm"));            
        }
    }
    
}
