package com.zalnerex.color_combine.cms;

import com.zalnerex.color_combine.controller.impl.DefaultMatchColorTunerController;
import com.zalnerex.color_combine.model.color_tuners.BasicMatchColorSpaceTuner;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Matches the reference color, the selected palette color the toolkit hands in through setColor,
 * to the matching color space. The sample is the converted reference unless another color
 * replaces it; approve produces the sample, which the toolkit puts into the selected palette
 * entry.
 */
public class ColorMatchingSystem extends DefaultMatchColorTunerController {
	private Color replacedSampleColor = null;
	private boolean approved = false;
	private final ArrayList<ChangeListener> changeListeners = new ArrayList<>();
	private final ChangeEvent defaultChangeEvent = new ChangeEvent(this);

	/**
	 * @param cs the matching color space, or null for none
	 */
	public ColorMatchingSystem(final ColorSpace cs) {
		setModel(new BasicMatchColorSpaceTuner());
		getModel().setColorSpace(cs);
	}

	public ColorSpace getColorSpace() {
		return getModel().getColorSpace();
	}

	public Color getReferenceColor() {
		return getModel().getOriginalColor();
	}

	public Color getSampleColor() {
		return getColor();
	}

	/**
	 * A new reference drops a replaced sample, so the sample is its match again.
	 */
	@Override
	public void setColor(final Color color) {
		replacedSampleColor = null;
		approved = false;
		super.setColor(color);
		fireChangeEvent();
	}

	/**
	 * The replaced sample, if any, else the converted reference; approve produces this color.
	 */
	@Override
	public Color getColor() {
		return replacedSampleColor != null ? replacedSampleColor : super.getColor();
	}

	public void replaceSampleColor(final Color color) {
		replacedSampleColor = color;
		approved = false;
		fireChangeEvent();
	}

	/**
	 * True when there is a reference and a space, and the reference is not already in that space.
	 */
	public boolean isArmed() {
		final Color l_reference = getReferenceColor();
		final ColorSpace l_cs = getColorSpace();
		return l_reference != null && l_cs != null && !l_reference.getColorSpace().equals(l_cs);
	}

	public boolean isApproved() {
		return approved;
	}

	/**
	 * The produced sample changes the palette, which sets a new reference before the flag is
	 * raised.
	 */
	@Override
	public void approve() {
		super.approve();
		approved = true;
		fireChangeEvent();
	}

	public void addChangeListener(final ChangeListener listener) {
		changeListeners.add(listener);
	}

	protected void fireChangeEvent() {
		for (final ChangeListener listener : changeListeners) {
			listener.stateChanged(defaultChangeEvent);
		}
	}
}
