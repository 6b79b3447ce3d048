package com.zalnerex.color_combine.controller;

import com.zalnerex.color_combine.controller.event.ColorChangeEvent;
import com.zalnerex.color_combine.controller.event.ColorChangeListener;
import com.zalnerex.color_combine.controller.event.ColorProduceEvent;
import com.zalnerex.color_combine.controller.event.ColorProduceListener;
import com.zalnerex.color_combine.model.VariateColorTuner;

import java.awt.Color;
import java.util.ArrayList;

/**
 * The base abstract class for all classes that implements the {@link VariateColorTunerController} interface.
 *
 */
public abstract class AbstractVariateColorTunerController
        implements VariateColorTunerController {
    /**
     * An array keep all color produce listeners.
     */
    protected final ArrayList<ColorProduceListener> colorProduceListeners;

    /**
     * An array keep all color change listeners.
     */
    protected final ArrayList<ColorChangeListener> colorChangeListeners;

    /**
     * The color tuner instance managed by this controller.
     */
    protected VariateColorTuner model = null;

    /**
     * The index of a selected variation.
     */
    private int selectedIndex;

    /**
     * The enable mode of the controller.
     */
    private boolean enabled;

    /**
     * Construct a new controller instance.
     */
    protected AbstractVariateColorTunerController() {
        colorProduceListeners = new ArrayList<>();
        colorChangeListeners = new ArrayList<>();

        // -1 means no variation is selected yet. approve() passes this value to the model
        // unchanged, so callers should select an index before approving.
        selectedIndex = -1;
        // Controllers start enabled. This class only stores the flag; none of its own methods
        // check it before acting.
        enabled = true;
    }

    /**
     * Gets the color tuner model instance.
     *
     * @return The color tuner model instance.
     */
    @Override
    public VariateColorTuner getModel() {
        return model;
    }

    /**
     * Sets the color tuner model instance. The setting model replaces
     * the current model.
     *
     * @param model The color tuner model instance to be used.
     */
    @Override
    public void setModel(VariateColorTuner model) {
        // Replacing the model neither notifies listeners nor resets the selected index. The kept
        // index is not checked against the new model's variation count.
        this.model = model;
    }

    /**
     * Sets the enable mode of the controller.
     *
     * @param isEnable true enables the controller, false disables it.
     */
    @Override
    public void setEnabled(boolean isEnable) {
        enabled = isEnable;
    }

    /**
     * Checks if the controller is in enable mode.
     *
     * @return true if controller is enabled.
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the base color for color tuning.
     *
     * @param color The base color for color tuning.
     */
    @Override
    public void setColor(Color color) {
        // The model must be set first, since a null model throws NullPointerException here. The
        // model is updated before listeners are told, so a listener calling getColor() already
        // sees the new color.
        model.setColor(color);
        fireColorChanged(new ColorChangeEvent(this, color));
    }

    /**
     * Gets the base color of tuning.
     *
     * @return The color, kept by the model as the base.
     */
    @Override
    public Color getColor() {
        return model.getColor();
    }

    /**
     * Selects the color inside the range computed as a tuner variation.
     *
     * @param index The position of the range in colors array.
     */
    @Override
    public void setSelectedIndex(int index) {
        // The index is stored without checking it against getVariationCount(); range handling is
        // left to the model when the index is used.
        selectedIndex = index;
    }

    /**
     * Gets the index of a selected color.
     *
     * @return The position of the color in the range.
     */
    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Gets the count of colors that present the range of variations
     * computed by tuner.
     *
     * @return The count of colors in the range.
     */
    @Override
    public int getVariationCount() {
        return model.getVariationCount();
    }

    /**
     * Gets variation of color inside the range by its position in array.
     *
     * @param index The position of the color in the array.
     * @return The color's range computed by the tuner.
     */
    @Override
    public Color getVariation(int index) {
        return model.getVariation(index);
    }

    /**
     * Takes the variation at the selected index from the model
     * and fires it to the color produce listeners.
     */
    @Override
    public void approve() {
        // The stored index is used as is, including the initial -1 if nothing was selected.
        Color color = model.getVariation(selectedIndex);
        ColorProduceEvent event = new ColorProduceEvent(this, color);

        fireColorProduced(event);
    }

    /**
     * Registers a new color change listener, event listener that
     * is fired when color of the tuner has been changed.
     *
     * @param listener A new color change listener.
     */
    @Override
    public void addColorChangeListener(ColorChangeListener listener) {
        // Duplicates are allowed: a listener added twice is notified twice, and each remove call
        // drops one occurrence.
        colorChangeListeners.add(listener);
    }

    /**
     * Unregisters a color change listener.
     *
     * @param listener The color change listener to unregister.
     */
    @Override
    public void removeColorChangeListener(ColorChangeListener listener) {
        colorChangeListeners.remove(listener);
    }

    /**
     * Fires event of the color change to the listeners.
     *
     * @param event The event to be fired.
     */
    protected void fireColorChanged(ColorChangeEvent event) {
        // Listeners are called in registration order. A listener that adds or removes listeners
        // during the loop makes the ArrayList iterator throw ConcurrentModificationException, and
        // an exception from one listener skips the rest.
        for (ColorChangeListener listener : colorChangeListeners) {
            listener.colorChanged(event);
        }
    }

    /**
     * Registers a new color produce listener.
     * Produce event is fired when a color is approved.
     *
     * @param listener A new listener to be registered.
     */
    @Override
    public void addColorProduceListener(ColorProduceListener listener) {
        colorProduceListeners.add(listener);
    }

    /**
     * Fires event of the color produce to the listeners.
     *
     * @param event The event to be fired.
     */
    protected void fireColorProduced(ColorProduceEvent event) {
        // Same ordering and modification rules as fireColorChanged.
        for (ColorProduceListener listener : colorProduceListeners) {
            listener.colorProduced(event);
        }
    }

    /**
     * Unregisters the color produce listener.
     *
     * @param listener The listener to be unregistered.
     */
    @Override
    public void removeColorProduceListener(ColorProduceListener listener) {
        colorProduceListeners.remove(listener);
    }
}
