/*
 * Controller for a match color tuner. It feeds colors into the model, reports the model's
 * resulting color to color change listeners, and on approve sends that color as a produce event.
 * Every method that touches the model needs setModel to be called first.
 */
package com.zalnerex.color_combine.controller;

import com.zalnerex.color_combine.controller.event.ColorChangeEvent;
import com.zalnerex.color_combine.controller.event.ColorChangeListener;
import com.zalnerex.color_combine.controller.event.ColorProduceEvent;
import com.zalnerex.color_combine.controller.event.ColorProduceListener;
import com.zalnerex.color_combine.model.MatchColorTuner;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.util.ArrayList;

public abstract class AbstractMatchColorTunerController implements MatchColorTunerController {
	private MatchColorTuner model = null;
	protected final ArrayList<ColorProduceListener> colorProduceListeners = new ArrayList<>();
	protected final ArrayList<ColorChangeListener> colorChangeListeners = new ArrayList<>();
	/**
	 * Stored and returned only; nothing in this class checks it.
	 */
	private boolean enabled = true;
	
	protected AbstractMatchColorTunerController() {
	}

	@Override
	public MatchColorTuner getModel() {
		return model;
	}

	@Override
	public void setModel(final MatchColorTuner model) {
		this.model = model;
	}
	
	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void setColor(final Color color) {
		model.setColor(color);
		// The event carries the color read back from the model, not the argument.
		fireColorChanged(new ColorChangeEvent(this, model.getColor()));
	}

	@Override
	public Color getColor() {
		return model.getColor();
	}

	@Override
	public void approve() {
		// Produce listeners get the model's current color; the toolkit's tuner listener writes it
		// into the selected palette entry.
		final ColorProduceEvent event = new ColorProduceEvent(this, getColor());
		fireColorProduced(event);
	}

	// It is assumed that matching color system is color system of model
	@Override
	public void setColorSpace(final ColorSpace cs) {
		// The space is set first, so the setColor that follows reads the model's color after the
		// change and change listeners get that color.
		model.setColorSpace(cs);
		// Force updating GUI to show color in new color space
		setColor(model.getOriginalColor());
	}

	@Override
	public void addColorChangeListener(final ColorChangeListener listener) {
		colorChangeListeners.add(listener);
	}

	@Override
	public void removeColorChangeListener(final ColorChangeListener listener) {
		colorChangeListeners.remove(listener);
	}

	protected void fireColorChanged(final ColorChangeEvent event) {
		for (final ColorChangeListener listener : colorChangeListeners) {
			listener.colorChanged(event);
		}
	}

	@Override
	public void addColorProduceListener(final ColorProduceListener listener) {
		colorProduceListeners.add(listener);
	}

	protected void fireColorProduced(final ColorProduceEvent event) {
		for (final ColorProduceListener listener : colorProduceListeners) {
			listener.colorProduced(event);
		}
	}

	@Override
	public void removeColorProduceListener(final ColorProduceListener listener) {
		colorProduceListeners.remove(listener);
	}
}
