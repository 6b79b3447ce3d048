/*
 * Holds a palette model and a selected index, and reports edits as change events and selection
 * moves as item events, each to its own listener list. Color and label edits go to the model and
 * then fire one shared change event. setModel swaps the model silently, while update also resets
 * the selection and fires.
 */
package com.zalnerex.color_combine.controller;

import com.zalnerex.color_combine.model.ColorPalette;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class AbstractColorPaletteController implements ColorPaletteController {
	protected ColorPalette colorPalette = null;
	/**
	 * 0 after construction, setModel and update; -1 means nothing is selected.
	 */
	private int selectedIndex;
	/**
	 * Stored and returned only; nothing in this class checks it.
	 */
	private boolean enabled;
	protected final ArrayList<ItemListener> itemListeners = new ArrayList<>();
	protected final ArrayList<ChangeListener> changeListeners = new ArrayList<>();

	/**
	 * Reused for every change event; its source is this controller.
	 */
	protected final ChangeEvent defaultChangeEvent = new ChangeEvent(this);

	protected AbstractColorPaletteController() {
		selectedIndex = 0;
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
	public void setModel(final ColorPalette colorPalette) {
		this.colorPalette = colorPalette;
		// Fires nothing, so listeners are not told of the new model or of the reset selection.
		selectedIndex = 0;
	}

	@Override
	public ColorPalette getModel() {
		return colorPalette;
	}
	
	@Override
	public void setColor(final int index, final Color color) {
		colorPalette.set(index, color);
		fireChangeEvent(defaultChangeEvent);
	}

	@Override
	public int getSelectedIndex() {
		return selectedIndex;
	}

	// Set and fire event about item selection.
	@Override
	public void setSelectedIndex(final int index) {
		// Only the upper bound is checked, so any index at or past size throws. For example, with
		// 8 entries, moving from 2 to 5 fires DESELECTED carrying color 2, stores 5, then fires
		// SELECTED carrying color 5. Passing -1 fires only DESELECTED, and passing the current
		// index fires nothing.
		if (index >= colorPalette.size()) {
			throw new RuntimeException("Index is out of bounds.");
		}
		if (selectedIndex != index) {
			if (selectedIndex != -1) {
				final ItemEvent e = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, colorPalette.get(selectedIndex),
						ItemEvent.DESELECTED);
				fireItemStateChanged(e);
			}
			selectedIndex = index;
			if (index >= 0) {
				final ItemEvent e = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, colorPalette.get(selectedIndex),
						ItemEvent.SELECTED);
				fireItemStateChanged(e);
			}
		}
	}

	@Override
	public void setLabel(final int index, final String text) {
		colorPalette.setLabel(index, text);
		fireChangeEvent(defaultChangeEvent);
	}
	
	@Override
	public void update(final ColorPalette palette) {
		// The model receives the new palette through setPalette; the selection jumps to 0 without
		// any item event.
		colorPalette.setPalette(palette);
		selectedIndex = 0;
		fireChangeEvent(defaultChangeEvent);
	}

	protected void fireItemStateChanged(final ItemEvent event) {
		for (final ItemListener listener : itemListeners) {
			listener.itemStateChanged(event);
		}
	}

	@Override
	public void addItemListener(final ItemListener l) {
		itemListeners.add(l);
	}

	@Override
	public void removeItemListener(final ItemListener l) {
		itemListeners.remove(l);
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

	@Override
	public Object[] getSelectedObjects() {
		// Returns a one-element array holding the selected color, or null when the index is
		// negative.
		Object[] selection = null;
		if (selectedIndex >= 0) {
			selection = new Object[1];
			selection[0] = colorPalette.get(selectedIndex);
		}
		return selection;
	}
}
