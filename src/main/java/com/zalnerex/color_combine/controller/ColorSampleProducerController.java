package com.zalnerex.color_combine.controller;

import com.zalnerex.color_combine.controller.interfaces.ColorController;
import com.zalnerex.color_combine.controller.interfaces.ColorProducerController;
import com.zalnerex.color_combine.model.ColorScheme;
import com.zalnerex.color_combine.model.interfaces.ColorSampleProducer;

import javax.swing.event.ChangeListener;

/**
 * Joins the producer contract (produce listeners receive sampled colors) with a bound
 * ColorSampleProducer model and a color scheme. Change listeners here report changes in the model,
 * not produced colors.
 */
public interface ColorSampleProducerController
        extends ColorProducerController, ColorController {
    /**
     * Sets the model object that presents the sampled color field.
     *
     * @param model The model object that presents the sampled color field.
     */
    void setModel(ColorSampleProducer model);

    /**
     * Gets instance of the bound color field model.
     *
     * @return The model object that presents the sampled color field.
     */
    ColorSampleProducer getModel();

    /**
     * Sets color scheme interactive object.
     *
     * @param scheme The color scheme to set.
     */
    void setColorScheme(ColorScheme scheme);

    /**
     * Register a new change listener. The listener is notified
     * when some changes has occurred in model.
     *
     * @param listener A new change listener to register.
     */
    void addChangeListener(ChangeListener listener);

    /**
     * Unregister a change listener.
     *
     * @param listener The change listener to unregister.
     */
    void removeChangeListener(ChangeListener listener);
}
