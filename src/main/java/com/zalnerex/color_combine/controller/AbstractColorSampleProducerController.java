/*
 * Base controller for a color sample producer of type T. It holds the model, remembers the last
 * produced color, and sends produce events and change events to two separate listener lists.
 * Subclasses create the colors and pass them to fireColorProduceEvent.
 */
package com.zalnerex.color_combine.controller;

import com.zalnerex.color_combine.controller.event.ColorProduceEvent;
import com.zalnerex.color_combine.controller.event.ColorProduceListener;
import com.zalnerex.color_combine.model.ColorScheme;
import com.zalnerex.color_combine.model.interfaces.ColorSampleProducer;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class AbstractColorSampleProducerController<T extends ColorSampleProducer>
		implements ColorSampleProducerController {
	protected T model = null;
	/**
	 * Null until the first color is produced.
	 */
	protected Color sampledColor;
	private boolean enabled;
	protected final ArrayList<ColorProduceListener> colorProduceListeners = new ArrayList<>();
	protected final ArrayList<ChangeListener> changeListeners = new ArrayList<>();
	protected final ChangeEvent defaultChangeEvent = new ChangeEvent(this);

	protected AbstractColorSampleProducerController() {
		sampledColor = null;
		enabled = true;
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
	public ColorSampleProducer getModel() {
		return model;
	}

	/**
	 * The cast is unchecked: because T is erased, a producer of another type is stored without
	 * error and fails only where a subclass uses it as T.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setModel(final ColorSampleProducer model) {
		this.model = (T) model;
		fireChangeEvent(defaultChangeEvent);
	}

	@Override
	public void setColorScheme(final ColorScheme colorScheme) {
		// Needs a model set first; listeners get the change event after the model already holds
		// the scheme.
		model.setColorScheme(colorScheme);
		fireChangeEvent(defaultChangeEvent);
	}

	protected void fireColorProduceEvent(final ColorProduceEvent event) {
		// Stored before listeners run, so a listener that calls getColor sees the new color.
		sampledColor = event.getColor();
		for (final ColorProduceListener listener : colorProduceListeners) {
			listener.colorProduced(event);
		}
	}

	@Override
	public Color getColor() {
		return sampledColor;
	}

	@Override
	public void addColorProduceListener(final ColorProduceListener l) {
		colorProduceListeners.add(l);
	}

	@Override
	public void removeColorProduceListener(final ColorProduceListener l) {
		colorProduceListeners.remove(l);
	}

	@Override
	public void addChangeListener(final ChangeListener l) {
		changeListeners.add(l);
	}

	@Override
	public void removeChangeListener(final ChangeListener l) {
		changeListeners.remove(l);
	}

	protected void fireChangeEvent(final ChangeEvent e) {
		for (final ChangeListener listener : changeListeners) {
			listener.stateChanged(e);
		}
	}
}
