package com.zalnerex.colorwheel_harmony.ui.model;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Model for a standard color picker component.
 * The model holds up to 4 linked 
 * color models:
 * <ul>
 * <li>HSB</li>
 * <li>RGB</li>
 * <li>Lab</li>
 * <li>CMYK</li>
 * </ul>
 * <p>
 * Along with the models, it stores the currently 
 * chosen color.
 */
public class ColorPickerModel {
    protected static final NumberFormat defaultIntegerFormat = 
            NumberFormat.getIntegerInstance();

    static {
        // Shared by every instance and component. Three integer digits cover every range below,
        // the largest being hue at 360; a longer number would lose its leading digits when
        // formatted.
        defaultIntegerFormat.setRoundingMode(RoundingMode.HALF_UP);
        defaultIntegerFormat.setMaximumIntegerDigits(3);
    }

    /**
     * Arguments: component index, scale from stored value to displayed value, display min and max,
     * step, format, label and unit suffix. RGB channels store 0..1 and display 0..255.
     */
    protected final ComponentParams RGB_R =
            new ComponentParams(0, 255d, 0d, 255d, 1d, 
                    defaultIntegerFormat, "R", null);
    protected final ComponentParams RGB_G = 
            new ComponentParams(1, 255d, 0d, 255d, 1d, 
                    defaultIntegerFormat, "G", null);
    protected final ComponentParams RGB_B = 
            new ComponentParams(2, 255d, 0d, 255d, 1d, 
                    defaultIntegerFormat, "B", null);

    protected final ComponentParams HSB_H = 
            new ComponentParams(0, 360d, 0d, 360d, 1d, 
                    defaultIntegerFormat, "H", "\u00B0");
    protected final ComponentParams HSB_S = 
            new ComponentParams(1, 100d, 0d, 100d, 1d, 
                    defaultIntegerFormat, "S", "%");
    protected final ComponentParams HSB_B = 
            new ComponentParams(2, 100d, 0d, 100d, 1d, 
                    defaultIntegerFormat, "B", "%");

    /**
     * Lab uses scale 1, so its components are shown and parsed in their own units, e.g. L 53 stays
     * 53.
     */
    protected final ComponentParams LAB_L = 
            new ComponentParams(0, 1d, 0d, 100d, 1d, 
                    defaultIntegerFormat, "L", null);
    protected final ComponentParams LAB_a = 
            new ComponentParams(1, 1d, -128d, 127d, 1d, 
                    defaultIntegerFormat, "a", null);
    protected final ComponentParams LAB_b = 
            new ComponentParams(2, 1d, -128d, 127d, 1d, 
                    defaultIntegerFormat, "b", null);

    protected final ComponentParams CMYK_C = 
            new ComponentParams(0, 100d, 0d, 100d, 1d, 
                    defaultIntegerFormat, "C", "%");
    protected final ComponentParams CMYK_M = 
            new ComponentParams(1, 100d, 0d, 100d, 1d, 
                    defaultIntegerFormat, "M", "%");
    protected final ComponentParams CMYK_Y = 
            new ComponentParams(2, 100d, 0d, 100d, 1d, 
                    defaultIntegerFormat, "Y", "%");
    protected final ComponentParams CMYK_K = 
            new ComponentParams(3, 100d, 0d, 100d, 1d, 
                    defaultIntegerFormat, "K", "%");

    protected final ColorSpace csCIEXYZ;
    protected final ColorSpace csRGB;
    protected final ColorSpace csLab;
    protected final ColorSpace csCMYK;

    protected final RGBColorModel rgbModel;
    protected final ColorModel hsbModel;
    protected final ColorModel labModel;
    protected final ColorModel cmykModel;

    private float[] colorvalue;

    protected final ArrayList<ChangeListener> changeListeners;
    protected final ChangeEvent defaultChangeEvent;

    private final String cmykProfile;

    /**
     * Creates an instance of this class.
     * 
     * @param lab if null, Lab is not supported
     * @param cmyk if null, CMYK is not supported
     * @param cmykProfile name of the CMYK profile
     */
    public ColorPickerModel(ColorSpace lab, ColorSpace cmyk, 
            String cmykProfile) {
        super();

        ComponentParams[] l_rgb = {RGB_R, RGB_G, RGB_B};
        ComponentParams[] l_hsb = {HSB_H, HSB_S, HSB_B};
        ComponentParams[] l_lab = {LAB_L, LAB_a, LAB_b};
        ComponentParams[] l_cmyk = {CMYK_C, CMYK_M, CMYK_Y, CMYK_K};

        csCIEXYZ = ColorSpace.getInstance(ColorSpace.CS_CIEXYZ);
        csRGB = ColorSpace.getInstance(ColorSpace.CS_sRGB);
        // Starts as XYZ zeros, but the HSB, Lab and CMYK models get no components until setColor
        // or setRGB runs, so reading one of their components before that throws
        // NullPointerException.
        colorvalue = new float[3];

        changeListeners = new ArrayList<ChangeListener>();
        defaultChangeEvent = new ChangeEvent(this);

        csLab = lab;
        csCMYK = cmyk;
        this.cmykProfile = cmykProfile;

        rgbModel = new RGBColorModel(
                ColorSpace.TYPE_RGB, csRGB, "RGB", l_rgb);
        hsbModel = new HSBColorModel(
                ColorSpace.TYPE_HSV, csRGB, "HSB", l_hsb);

        // Unsupported Lab or CMYK leaves the model null, which updateColor and getModel allow for.
        this.labModel = (lab != null) ?
                new ColorModel(
                        ColorSpace.TYPE_Lab, csLab, "Lab", l_lab):
                        null;
        this.cmykModel = (cmyk != null) ? 
                new CMYKColorModel(
                        ColorSpace.TYPE_CMYK, csCMYK, "CMYK", l_cmyk):
                        null;
    }

    public boolean isLabSupported() {
        return labModel != null;
    }

    public boolean isCMYKSupported() {
        return cmykModel != null;
    }

    /**
     * Returns the name of the CMYK profile.
     * Makes sense only if CMYK is supported by this ColorPickerModel.
     */
    public String getCMYKProfileName() {
        return cmykProfile;
    }

    /**
     * Configure the model to work with the given color value.
     * 
     * @param color the value to be quickly 
     *              set in RGB, HSB, LAB and CMYK
     */
    public void setColor(Color color) {
        // Any color space is accepted, because its components are converted to CIE XYZ first. A
        // null color throws NullPointerException.
        float[] l_colorvalue = color.getColorSpace().
                toCIEXYZ(color.getColorComponents(null));
        updateColor(l_colorvalue, null);
    }

    /** 
     * Returns the current color in the CIE XYZ ColorSpace.
     * <p>
     * Logs a warning and returns null 
     * if the stored values produce an illegal Color.
     */
    public Color getColor() {
        try {
            Color l_color = new Color(csCIEXYZ, colorvalue, 1.0f);
            return l_color;
        } catch(IllegalArgumentException ex) {
            Logger.getLogger(ColorPickerModel.class.getName()).
            log(Level.WARNING, null, ex);

            return null;
        }
    }

    /** 
     * Sets an integer value representing a color in sRGB
     * for RGB model, auto-updates the other color models 
     * as well. 
     */
    public void setRGB(int value) {
        rgbModel.setRGB(value);
    }

    /** 
     * Returns an integer value representing a color in sRGB
     * for RGB model. 
     */
    public int getRGB() {
        return rgbModel.getRGB();
    }

    protected void updateColor(float[] ciexyz, 
            ColorModel originator) {
        // The input is copied, so later changes to the caller's array leave the stored color
        // alone. Negative components are then replaced by their magnitude, e.g. -0.02 becomes
        // 0.02.
        colorvalue = Arrays.copyOf(ciexyz, ciexyz.length);

        for(int i = 0; i<colorvalue.length; i++) {
            float l_value = colorvalue[i];

            if(l_value < 0) {
                colorvalue[i] = Math.abs(l_value);
            }
        }

        // The model that started the change is skipped, so it keeps the components just entered
        // instead of values recomputed from XYZ. Listeners are notified once, after every model is
        // updated.
        if(rgbModel != originator) {
            rgbModel.setColorValue(colorvalue);
        }
        if(hsbModel != originator) {
            hsbModel.setColorValue(colorvalue);
        }
        if(labModel != null && originator != labModel) {
            labModel.setColorValue(colorvalue);
        }

        if(cmykModel != null && originator != cmykModel) {
            cmykModel.setColorValue(colorvalue);
        }

        fireChangeEvent(defaultChangeEvent);
    }

    public ColorModel getModel(int type) {
        ColorModel l_model;

        // The type codes match those given to the models in the constructor. Lab and CMYK give
        // null when unsupported, and any other code throws IllegalArgumentException.
        switch(type) {
        case ColorSpace.TYPE_HSV:
            l_model = hsbModel;
            break;
        case ColorSpace.TYPE_RGB:
            l_model = rgbModel;
            break;
        case ColorSpace.TYPE_Lab:
            l_model = labModel;
            break;
        case ColorSpace.TYPE_CMYK:
            l_model = cmykModel;
            break;
        default: 
            throw new IllegalArgumentException(
                    "Illegal color model type: "+type);
        }

        return l_model;
    }

    /**
     * Adds a listener to the model. 
     * 
     * @param l {@code ChangeListener} to be added to the array 
     * of listeners listening for 
     * color changes.
     */
    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    /**
     * Removes a listener from the model. 
     * 
     * @param l {@code ChangeListener} to be removed from 
     * the array of listeners listening for 
     * color changes.
     */
    public void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);
    }

    protected void fireChangeEvent(ChangeEvent e) {
        for(ChangeListener l : changeListeners) {
            l.stateChanged(e);
        }
    }

    /**
     * Describes one component of a color model: how its stored value maps to the displayed text,
     * and its display bounds.
     */
    public class ComponentParams {
        private final int index;
        private final double scale; 
        private final double min; 
        private final double max; 
        private final double step; 
        private final NumberFormat format; 
        private final String label; 
        private final String measure;

        public ComponentParams(int index, double scale, 
                double min, double max, double step, 
                NumberFormat format, String label, String measure) {
            super();

            this.index = index;
            this.scale = scale;
            this.min = min;
            this.max = max;
            this.step = step;
            this.format = format;
            this.label = label;
            this.measure = measure;
        }

        public final int getIndex() {
            return index;
        }

        public final String getLabel() {
            return label;
        }

        public final String getMeasure() {
            return measure;
        }

        public final double getScale() {
            return scale;
        }

        public final double getMinValue() {
            return min;
        }

        public final double getMaxValue() {
            return max;
        }

        public final double getStep() {
            return step;
        }

        public NumberFormat getFormat() {
            return format;
        }
    }

    /**
     * Shows the shared XYZ color in one color space. Components are in that space's own units, and
     * every edit goes back through updateColor so the other models follow.
     */
    public class ColorModel {
        protected final int type;

        private final String name;
        protected final ColorSpace cs;

        private final ComponentParams[] params;

        protected float[] components;

        public ColorModel(int type, ColorSpace cs, 
                String name, ComponentParams[] params) {
            this.type = type;
            this.name = name;
            this.cs = cs;
            // The params count must equal the space's component count, e.g. four for a CMYK space.
            // HSB passes three because it is built on sRGB.
            if(params.length != cs.getNumComponents()) {
                throw new IllegalArgumentException(
                        "Wrong number of components: "+name);
            }
            this.params = Arrays.copyOf(params, params.length);
        }

        /** Sets a color value in the associative ColorSpace. */
        public void setColorValue(float[] ciexyz) {
            components = cs.fromCIEXYZ(ciexyz);
        }

        /** 
         * Returns an array of X, Y, Z values for the color. 
         * 
         * @return the float array containing a triple of 
         * X, Y and Z values of this color.
         * 
         * @see ColorModel#setColorValue(float[])
         */
        public float[] getColorValue() {
            float[] l_values = cs.toCIEXYZ(components);
            return l_values;
        }

        public int getType() {
            return type;
        }

        public int getNumComponents() {
            return params.length;
        }

        public String getName() {
            return name;
        }

        /**
         * Sets the string representing a value 
         * of this model component for the given index.
         * <p>
         * Passing '-' will lead to skipping changes 
         * in the corresponding component's value.
         * 
         * @param index of a component to perform changes to.
         * @param text a string representing the new value 
         * of that component.
         * 
         * @see ColorModel#getComponentAsText(int)
         */
        public void setComponentAsText(int index, String text) {
            ComponentParams l_cd = params[index];

            // A lone '-' (surrounding spaces allowed) is ignored, while '-5' is still parsed as a
            // number.
            if(text.trim().equals("-")) {
                return;
            }

            double l_value;

            try {
                // parse reads the leading number and ignores any trailing text, so "50%" yields
                // 50. Text that cannot be parsed is logged and changes nothing.
                l_value = l_cd.getFormat().parse(text).doubleValue();
            } catch (ParseException ex) {
                Logger.getLogger(ColorPickerModel.class.getName()).
                log(Level.WARNING, null, ex);

                return;
            }

            // Converts the displayed value back to the stored one, e.g. saturation "50" with scale
            // 100 becomes 0.5.
            l_value /= l_cd.getScale();

            components[index] = (float)l_value;
            // Passing this model as originator keeps the typed component as it is while the other
            // models recompute.
            updateColor(getColorValue(), this);
        }

        /**
         * Returns a string representing the integer value 
         * of this model component for the given index.
         * 
         * @param index of a component to get data from.
         * 
         * @return the textual presentation of 
         * the given component.
         * 
         * @see ColorModel#setComponentAsText(int, String)
         */
        public String getComponentAsText(int index) {
            ComponentParams l_cd = params[index];
            // Scales and rounds to the nearest integer, e.g. hue 0.5 times 360 shows "180", and a
            // stored a of -12.6 shows "-13".
            int l_value = (int)Math.round(components[index] * l_cd.getScale());

            return l_cd.getFormat().format(l_value);
        }

        public ComponentParams getComponentParams(int index) {
            return params[index];
        }

    }

    protected class HSBColorModel extends ColorModel {

        public HSBColorModel(int type, ColorSpace cs, 
                String name, ComponentParams[] components) {
            super(type, cs, name, components);
        }

        /**
         * HSB components are hue, saturation and brightness in 0..1. They come from 8-bit sRGB
         * channels, so each channel is rounded to 256 levels.
         */
        @Override
        public void setColorValue(float[] ciexyz) {
            float[] l_components = cs.fromCIEXYZ(ciexyz);
            Color l_color = new Color(l_components[0], 
                    l_components[1], l_components[2]);
            components = Color.RGBtoHSB(l_color.getRed(), 
                    l_color.getGreen(), l_color.getBlue(), null);
        }

        @Override
        public float[] getColorValue() {
            // Goes back through an sRGB Color, so the XYZ result carries that 8-bit rounding.
            Color l_color = Color.getHSBColor(
                    components[0], components[1], components[2]);

            return cs.toCIEXYZ(l_color.getColorComponents(null));
        }
    }

    protected class RGBColorModel extends ColorModel {
        /**
         * Packed 0xRRGGBB color. After setRGB it holds exactly the value given; after
         * setColorValue its top byte holds alpha 0xFF from Color.getRGB.
         */
        private int value = 0;

        public RGBColorModel(int type, ColorSpace cs, 
                String name, ComponentParams[] components) {
            super(type, cs, name, components);
        }

        /**
         * Sets an integer value representing a color in sRGB, 
         * auto-updates other color models as well. 
         */
        public void setRGB(int value) {
            this.value = value;
            // new Color(int) ignores the top byte, so only the low 24 bits affect the components.
            components =
                    new Color(value).getColorComponents(null);
            updateColor(getColorValue(), this);
        }

        public int getRGB() {
            return value;
        }

        @Override
        public void setColorValue(float[] ciexyz) {
            super.setColorValue(ciexyz);
            value = new Color(components[0], 
                    components[1], components[2]).getRGB();
        }

        @Override
        public String getComponentAsText(int index) {
            // Reads the channel byte straight from the packed value, e.g. 0x336699 at index 1
            // gives 0x66, shown as "102". Scale and format are not used.
            int l_value = (value >> ((2-index)*8)) & 0xff;

            String l_text = Integer.toString(l_value).trim();

            return l_text;
        }

        @Override
        public void setComponentAsText(int index, String text) {
            int[] l_values = new int[3];

            // Starts from the current channels so that only the edited one changes.
            for(int i = 0; i<3; i++) {
                l_values[i] = (value >> ((2-i)*8)) & 0xff;
            }

            int l_value;

            try {
                // Unlike the base class, the text must be a plain integer. Anything else,
                // including "-" or "50%", is ignored without logging.
                l_value = Integer.parseInt(text);
            } catch(NumberFormatException ex) {
                return; 
            }

            l_values[index] = l_value;

            // Repacks as 0xRRGGBB, e.g. 51, 102, 153 gives 0x336699, and setRGB then updates every
            // model.
            l_value =
                    (l_values[0] & 0xff) << 16 |   // r
                    (l_values[1] & 0xff) << 8 |    // g
                    l_values[2] & 0xff;            // b          
            setRGB(l_value);
        }


    }

    protected class CMYKColorModel extends ColorModel {

        // Reference white values
        private static final float REF_X =  1.0145203f;
        private static final float REF_Y =  1.0f;
        private static final float REF_Z =  0.7578068f;

        private static final float REF_Z2 = 0.8249f;

        public CMYKColorModel(int type, ColorSpace cs, 
                String name, ComponentParams[] components) {
            super(type, cs, name, components);
        }


        @Override
        public void setColorValue(float[] ciexyz) {
            // X and Z scaled by the reference white values
            float[] l_values = new float[3];

            l_values[0] = ciexyz[0] / REF_X;
            l_values[1] = ciexyz[1];
            l_values[2] = ciexyz[2] / REF_Z;

            components = cs.fromCIEXYZ(ciexyz);
        }

        @Override
        public float[] getColorValue() {
            return cs.toCIEXYZ(components);
        }
    }
}
