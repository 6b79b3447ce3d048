/*
 * Turns a color wheel by whole sectors by moving the model's index0, and keeps the leftover
 * partial angle in rotate; rotate listeners hear of each step. sample reads a variation color from
 * the model and sends it as a produce event.
 */
package com.zalnerex.color_combine.controller;

import com.zalnerex.color_combine.controller.event.ColorProduceEvent;
import com.zalnerex.color_combine.model.ColorScheme;
import com.zalnerex.color_combine.model.ColorWheel;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class AbstractColorWheelController extends AbstractColorSampleProducerController<ColorWheel>
		implements ColorWheelController {
	private static final float RECTIFY_TRESHOLD = 0.3f;
	/**
	 * Partial angle past index0, in the same unit as getSectorExtent.
	 */
	private float rotate;
	private final ArrayList<ChangeListener> turnListeners;

	protected AbstractColorWheelController() {
		model = null;
		turnListeners = new ArrayList<>();
		rotate = 0f;
	}

	@Override
	public void setModel(final ColorWheel model) {
		// Reset before super fires its change event, so listeners read a zero partial angle.
		rotate = 0f;
		super.setModel(model);
	}

	@Override
	public void turn(final int turns) {
		final int sectorCount = model.getSectorCount();
		int index = model.getIndex0();
		index += turns;
		// The index wraps by a single sector count: with 12 sectors, index0 10 and turns 3, index
		// 13 becomes 1.
		if (index < 0) {
			index += sectorCount;
		} else if (index >= sectorCount) {
			index -= sectorCount;
		}
		model.setIndex0(index);
		fireRotateEvent(new ChangeEvent(this));
	}

	@Override
	public void rotate(final float angle) {
		setRotate(rotate + angle);
	}
	
	@Override
	public void rectify(final int direction) {
		final float sectorExtent = model.getSectorExtent();
		if (rotate == 0f) {
			return;
		}
		// Snaps a partial turn. With extent 30 and rotate 12 the ratio is 0.4, above 0.3, so
		// direction 1 sets 30, which turns one sector and leaves rotate 0. A ratio of 0.3 or less
		// sets 0. The sign comes from direction, not from rotate.
		final float ratio = Math.abs(rotate / sectorExtent);
		final float angle;
		if (direction >= 0) {
			angle = (ratio > RECTIFY_TRESHOLD) ? sectorExtent : 0f;
		} else {
			angle = (ratio > RECTIFY_TRESHOLD) ? -sectorExtent : 0f;
		}
		setRotate(angle);
	}

	protected void setRotate(final float angle) {
		final float sectorExtent = model.getSectorExtent();
		// The cast truncates toward zero: with extent 30, angle 75 gives two turns and rotate 15,
		// and angle -40 gives one turn back and rotate -10. A whole turn fires a rotate event
		// inside turn and another one here.
		final int turnCount = (int) (angle / sectorExtent);
		if (turnCount != 0) {
			turn(turnCount);
		}
		rotate = angle - turnCount * sectorExtent;
		fireRotateEvent(new ChangeEvent(this));
	}

	@Override
	public void sample(final int sector, final int stripe) {
		sampledColor = model.getVariationColor(sector, stripe);
		final ColorProduceEvent event = new ColorProduceEvent(this, sampledColor);
		fireColorProduceEvent(event);
	}

	@Override
	public float getRotate() {
		final ColorScheme colorScheme = model.getColorScheme();
		final float angleStart = 15f;
		// Example: index0 2, extent 30 and rotate 5 give 65, plus 15 when a scheme is set.
		float rotation = model.getIndex0() * model.getSectorExtent() + rotate;
		
		if (colorScheme != null) {
			rotation += angleStart;
		}
		return rotation;
	}
	@Override
	public void addRotateChangeListener(final ChangeListener l) {
		turnListeners.add(l);
	}

	@Override
	public void removeRotateChangeListener(final ChangeListener l) {
		turnListeners.remove(l);
	}

	protected void fireRotateEvent(final ChangeEvent e) {
		for (final ChangeListener listener : turnListeners) {
			listener.stateChanged(e);
		}
	}
}
