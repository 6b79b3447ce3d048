package com.zalnerex.colorwheel_harmony.ui.model;

import com.zalnerex.color_combine.cms.ColorMatchingSystem;
import com.zalnerex.colorimetry.CIE_ColourDifference;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Color matching model.
 * <p>
 * Contains the reference 
 * and the sample color.
 */
public class ColorMatchingModel {

    private ColorMatchingSystem cms;

    protected final ArrayList<ChangeListener> changeListeners;
    protected final ChangeEvent defaultChangeEvent;

    private final CIE_ColourDifference formula;

    /**
     * Creates an instance of this class.
     * 
     * @param cms the color matching system holding 
     * the reference and sample colors.
     * @param formula used to approximate color 
     * difference.
     */
    public ColorMatchingModel(ColorMatchingSystem cms, 
            CIE_ColourDifference formula) {
        super();

        this.cms = cms;
        this.formula = formula;

        changeListeners = new ArrayList<ChangeListener>();
        defaultChangeEvent = new ChangeEvent(this);

        // Every change in the color matching system is fired again to this model's listeners, with
        // this model as the source. The listener stays registered as long as the system exists.
        cms.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                fireChangeEvent(defaultChangeEvent);
            }
        });

    }

    public ColorMatchingSystem getCMS() {
        return cms;
    }

    /**
     * Gets the color difference for 
     * the current reference and sample colors.
     */
    public float getColorDifference() {
        Color l_reference = cms.getReferenceColor();
        Color l_sample = cms.getSampleColor();

        // Gives 0 when either color is missing, the same value as for two equal colors.
        return (l_reference != null) && (l_sample != null) ?
                formula.delta(l_reference, l_sample) : 0;
    }

    public Color getColor() {
        return cms.getSampleColor();
    }

    public Color getOriginalColor() {
        return cms.getReferenceColor();
    }

    public boolean isApproved() {
        return cms.isApproved();
    }

    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);
    }

    protected void fireChangeEvent(ChangeEvent e) {
        // A listener must not add or remove listeners while handling the event, or the list
        // iterator throws ConcurrentModificationException.
        for(ChangeListener l : changeListeners) {
            l.stateChanged(e);
        }
    }

}
