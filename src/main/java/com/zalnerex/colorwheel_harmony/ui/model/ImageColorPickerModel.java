package com.zalnerex.colorwheel_harmony.ui.model;

import com.zalnerex.colorwheel_harmony.actions.FileLoadImageAction;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractAction;

/**
 * Model for picking sample colors from an image.
 */
public class ImageColorPickerModel {
    public static final String PROPERTY_IMAGE = 
            "color_picker_model.property.image";
    public static final String PROPERTY_SAMPLE_COLORS = 
            "color_picker_model.property.sample_colors";

    private final int DEFAULT_SAMPLES_COUNT = 16;

    private final ArrayList<PropertyChangeListener> listeners;

    private BufferedImage image = null;
    /**
     * Nothing in this class changes the count, so it stays 16.
     */
    private int samplesCount = DEFAULT_SAMPLES_COUNT;

    private Color[] sampleColors = null;

    private final AbstractAction loadImageAction = new FileLoadImageAction();

    public ImageColorPickerModel() {
        super();

        listeners = new ArrayList<PropertyChangeListener>();
    }

    public AbstractAction getLoadImageAction() {
        return loadImageAction; 
    }

    public int getSamplesCount() {
        return samplesCount;
    }

    public void setImage(BufferedImage image) {
        BufferedImage l_image = this.image;
        this.image = image;

        // The event fires on every call, even when the old and new images are the same or both
        // null.
        firePropertyChangeEvent(ImageColorPickerModel.PROPERTY_IMAGE, 
                l_image, image);
    }

    public BufferedImage getImage() {
        return image;
    }

    public void setSampleColors(Color[] colors) {
        Color[] l_colors = this.sampleColors;

        // Stores a copy of the array but not of the Color objects; a null array throws
        // NullPointerException. The event carries the stored copy as its new value.
        this.sampleColors = Arrays.copyOf(colors, colors.length);

        firePropertyChangeEvent(ImageColorPickerModel.PROPERTY_SAMPLE_COLORS, 
                l_colors, sampleColors);
    }

    public Color[] getSampleColors() {
        // Returns the stored array itself, so edits made through it fire no event.
        return sampleColors;
    }

    /**
     * Adds a listener to the model. 
     * 
     * @param l {@code PropertyChangeListener} to be added to the array 
     * of listeners listening for 
     * property changes of this class.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        listeners.add(l);
    }

    /**
     * Removes a listener. 
     * 
     * @param l {@code PropertyChangeListener} to be removed from 
     * the array of listeners listening for property changes.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        listeners.remove(l);
    }

    protected void firePropertyChangeEvent(String propertyName, 
            Object oldValue, Object newValue) {
        PropertyChangeEvent l_event = 
                new PropertyChangeEvent(this, propertyName, oldValue, newValue);

        // Listeners are called in the order they were added. Adding or removing one during
        // dispatch throws ConcurrentModificationException.
        for(PropertyChangeListener l : listeners) {
            l.propertyChange(l_event);
        }
    }
}
