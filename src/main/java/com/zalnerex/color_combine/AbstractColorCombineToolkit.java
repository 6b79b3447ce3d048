/*
 * Connects one palette controller, one color sample producer controller and lists of tuner and
 * preview controllers so they all share the selected palette color. A color produced by the
 * sampler or by any tuner is written into the selected palette entry through the palette
 * controller. That controller's change event comes back through notifyColorPaletteChangeListeners,
 * which pushes the selected color to tuners and previews, the palette to palette previews, and the
 * event to outside listeners. Selection moves arrive as item events and are relayed the same way.
 * modelInit must run before any method that uses the palette or sampler controller, since both are
 * null until then.
 */
package com.zalnerex.color_combine;

import com.zalnerex.color_combine.cms.ColorMatchingSystem;
import com.zalnerex.color_combine.controller.ColorPaletteController;
import com.zalnerex.color_combine.controller.ColorPreviewController;
import com.zalnerex.color_combine.controller.ColorSampleProducerController;
import com.zalnerex.color_combine.controller.ColorTunerController;
import com.zalnerex.color_combine.controller.MatchColorTunerController;
import com.zalnerex.color_combine.controller.event.ColorProduceEvent;
import com.zalnerex.color_combine.controller.event.ColorProduceListener;
import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.color_combine.model.interfaces.ColorSampleProducer;
import com.zalnerex.color_combine.model.interfaces.ColorTuner;
import com.zalnerex.color_combine.view.ColorPalettePreview;
import com.zalnerex.color_combine.view.ColorPaletteView;
import com.zalnerex.color_combine.view.ColorSampleProducerView;
import com.zalnerex.color_combine.view.ColorTunerView;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class AbstractColorCombineToolkit extends ColorCombineComponents {
	/**
	 * Separator for the colorTuners string of modelInit; for example "A;B" attaches the tuners
	 * registered as A and B.
	 */
	public static final String LIST_DELIMITER = ";";
	private ColorPalette colorPalette = null;
	private ColorSampleProducer selectedColorSampleProducer = null;
	private ColorSampleProducerController colorSampleProducerController = null;
	private ColorPaletteController colorPaletteController = null;
	/**
	 * Palette previews that get the whole palette on each palette change event.
	 */
	private final ArrayList<ColorPalettePreview> colorSchemePreviewControllers;
	private final ArrayList<ColorTunerController> colorTunerControllers;
	private final ArrayList<ColorPreviewController> colorPreviewControllers = new ArrayList<>();
	private final ColorProduceListener colorSamplerListener;
	private final ColorProduceListener colorTunerListener;
	private final ItemListener colorPaletteItemListener;
	private final ChangeListener colorPaletteChangeListener;
	/**
	 * Outside listeners; each is called only after the internal controllers have been updated.
	 */
	private final ArrayList<ChangeListener> externalColorPaletteChangeListeners;
	private final ArrayList<ItemListener> externalColorPaletteItemListeners;	
	/**
	 * Notified only by setColorMatchingColorSpace, not by setMatchingColorSystem.
	 */
	private final ArrayList<ChangeListener> colorMatchingChangeListeners = new ArrayList<>();
	/**
	 * While set, it is also in colorTunerControllers, so it follows the selected color like any
	 * tuner.
	 */
	private ColorMatchingSystem colorMatchingSystem = null;

	protected AbstractColorCombineToolkit() {
		colorSchemePreviewControllers = new ArrayList<>();
		colorTunerControllers = new ArrayList<>();
		// Writes each sampled color into the selected palette entry, and does nothing until a
		// palette controller is set; going through the controller makes it fire its change event.
		colorSamplerListener = new ColorProduceListener() {
			@Override
			public void colorProduced(final ColorProduceEvent event) {
				if (colorPaletteController != null) {
					colorPaletteController.setColor(colorPaletteController.getSelectedIndex(), event.getColor());
				}
			}
		};
		// Same as colorSamplerListener, for colors that tuners produce; the change event that
		// follows pushes the selected color back to every tuner, including the one that produced
		// it.
		colorTunerListener = new ColorProduceListener() {
			@Override
			public void colorProduced(final ColorProduceEvent event) {
				if (colorPaletteController != null) {
					colorPaletteController.setColor(colorPaletteController.getSelectedIndex(), event.getColor());
				}
			}
		};
		// Registered on the palette controller by setColorPaletteController; these two listeners
		// only forward to the notify methods below.
		colorPaletteItemListener = new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				notifyColorPaletteItemListeners(e);
			}
		};
		colorPaletteChangeListener = new ChangeListener() {
			@Override
			public void stateChanged(final ChangeEvent e) {
				notifyColorPaletteChangeListeners(e);
			}
		};
		externalColorPaletteChangeListeners = new ArrayList<>();
		externalColorPaletteItemListeners = new ArrayList<>();
	}
	
	/**
	 * Attaches a view to the palette and to the named sample producer, sets the named scheme on
	 * the producer, and attaches a view for each name in colorTuners, registering each view's
	 * controller here. colorSampler must name a registered producer: an unknown name gives null
	 * from the map, and the call on it throws. An unknown colorScheme name sets null. A null
	 * colorTuners attaches no tuners; otherwise every split name must be registered.
	 */
	protected void modelInit(final ColorPalette colorPalette, final String colorSampler, final String colorScheme,
			final String colorTuners, final String colorPreviews, final String colorPalettePreviews) {
		
		this.colorPalette = colorPalette;
		setColorPaletteController(attachView(this.colorPalette).getController());

		selectedColorSampleProducer = colorSampleProducerList.get(colorSampler);
		selectedColorScheme = colorSchemeList.get(colorScheme);
		// Set on the model directly rather than through a controller, so no controller change
		// event fires for it.
		selectedColorSampleProducer.setColorScheme(selectedColorScheme);
		setColorSampleProducerController(attachView(selectedColorSampleProducer).getController());

		if (colorTuners != null) {
			final String[] modelNames = colorTuners.split(LIST_DELIMITER);
			for (final String name : modelNames) {
				addColorTunerController(attachView(colorTunerList.get(name)).getController());
			}
		}
	}
	
	public abstract ColorSampleProducerView attachView(ColorSampleProducer colorSampleProducer);

	public abstract ColorPaletteView attachView(ColorPalette colorPalette);

	public abstract ColorTunerView attachView(ColorTuner colorTuner);

	public ColorPalette getColorPalette() {
		return colorPalette;
	}

	/**
	 * Goes through the controller, so its change event reaches tuners, previews and outside
	 * listeners.
	 */
	public void setSelectedPaletteEntryLabel(final String text) {
		colorPaletteController.setLabel(colorPaletteController.getSelectedIndex(), text);
	}

	/**
	 * Reads from the toolkit's own palette reference, which setColorPalette can point somewhere
	 * other than the controller's model.
	 */
	public String getSelectedPaletteEntryLabel() {
		return colorPalette.getLabel(colorPaletteController.getSelectedIndex());
	}

	/**
	 * Replaces only this reference; the palette controller keeps its own model and fires nothing.
	 */
	public void setColorPalette(final ColorPalette colorPalette) {
		this.colorPalette = colorPalette;
	}

	/**
	 * The controller hands the palette to its model, resets the selection to 0 and fires a change
	 * event, which updates every tuner and preview.
	 */
	public void updateColorPalette(final ColorPalette palette) {
		colorPaletteController.update(palette);
	}

	public void setColorPaletteSelectedEntryIndex(final int index) {
		colorPaletteController.setSelectedIndex(index);
	}

	@Override
	public void setMatchingColorSystem(final ColorSpace cs) {
		super.setMatchingColorSystem(cs);
		// Only tuners that are MatchColorTunerController get the space; nothing in
		// colorMatchingChangeListeners is notified here.
		for (final ColorTunerController ct : colorTunerControllers) {
			if (ct instanceof MatchColorTunerController) {
				((MatchColorTunerController) ct).setColorSpace(cs);
			}
		}
	}

	/**
	 * setMatchingColorSystem plus a change event to the color matching listeners.
	 */
	public void setColorMatchingColorSpace(final ColorSpace cs) {
		setMatchingColorSystem(cs);
		final ChangeEvent event = new ChangeEvent(this);
		for (final ChangeListener listener : colorMatchingChangeListeners) {
			listener.stateChanged(event);
		}
	}

	public ColorSpace getColorMatchingColorSpace() {
		return getMatchingColorSystem();
	}

	public void addColorMatchingChangeListener(final ChangeListener listener) {
		colorMatchingChangeListeners.add(listener);
	}

	/**
	 * The system is a match tuner controller, so it is attached like the tuners: it follows the
	 * selected palette color and the matching space, and its approved sample goes into the palette.
	 */
	public void setColorMatchingSystem(final ColorMatchingSystem cms) {
		// Detaches the previous system from the tuner list and its produce listener before
		// attaching the new one; passing null only detaches.
		if (colorMatchingSystem != null) {
			removeColorTunerController(colorMatchingSystem);
		}
		colorMatchingSystem = cms;
		if (colorMatchingSystem != null) {
			addColorTunerController(colorMatchingSystem);
		}
	}

	public ColorMatchingSystem getColorMatchingSystem() {
		return colorMatchingSystem;
	}

	public int getSelectedPaletteEntryIndex() {
		return colorPaletteController.getSelectedIndex();
	}

	public Color getSelectedColor() {
		Color color = null;
		// Index -1 means no selection and yields null; the color is read from the toolkit's
		// palette reference.
		final int index = colorPaletteController.getSelectedIndex();
		if (index >= 0) {
			color = colorPalette.get(index);
		}
		return color;
	}

	public void setSelectedColor(final Color color) {
		final int index = colorPaletteController.getSelectedIndex();
		// With no selection the color is dropped; otherwise the controller writes it and fires a
		// change event.
		if (index != -1) {
			colorPaletteController.setColor(index, color);
		}
	}
	
	@Override
	public void setSelectedColorScheme(final String colorSchemeName) {
		super.setSelectedColorScheme(colorSchemeName);
		// Also pushes the newly selected scheme, null for an unknown name, to the sample producer
		// controller, which modelInit must already have set.
		colorSampleProducerController.setColorScheme(selectedColorScheme);
	}

	/**
	 * Runs for each palette change event, in this order: tuners and previews get the selected
	 * color (null when the index is -1), palette previews get the palette, then outside listeners
	 * get the event. A preview added with addColorPalettePreview is therefore called twice,
	 * setColorPalette first and then stateChanged.
	 */
	private void notifyColorPaletteChangeListeners(final ChangeEvent event) {
		Color color = null;
		final int index = colorPaletteController.getSelectedIndex();
		if (index >= 0) {
			color = colorPaletteController.getModel().get(index);
		}
		for (final ColorTunerController tunerController : colorTunerControllers) {
			tunerController.setColor(color);
		}
		for (final ColorPreviewController previewController : colorPreviewControllers) {
			previewController.setColor(color);
		}
		for (final ColorPalettePreview schemePreviewController : colorSchemePreviewControllers) {
			schemePreviewController.setColorPalette(colorPaletteController.getModel());
		}
		for (final ChangeListener listener : externalColorPaletteChangeListeners) {
			listener.stateChanged(event);
		}
	}
	
	/**
	 * DESELECTED events go only to outside listeners. On SELECTED the controller has already
	 * stored the new index, so the color read belongs to the newly selected entry, and tuners and
	 * previews get it before outside listeners run.
	 */
	private void notifyColorPaletteItemListeners(final ItemEvent event) {
		Color color = null;
		if (event.getStateChange() == ItemEvent.SELECTED) {
			color = colorPaletteController.getModel().get(colorPaletteController.getSelectedIndex());
			for (final ColorTunerController tunerController : colorTunerControllers) {
				tunerController.setColor(color);
			}
			for (final ColorPreviewController previewController : colorPreviewControllers) {
				previewController.setColor(color);
			}
		}
		
		for(final ItemListener listener : externalColorPaletteItemListeners) {
			listener.itemStateChanged(event);
		}
	}

	/**
	 * Moves colorSamplerListener from the old controller to the new one, so a replaced controller
	 * no longer writes into the palette; null only detaches.
	 */
	protected void setColorSampleProducerController(final ColorSampleProducerController controller) {
		if (colorSampleProducerController != null) {
			colorSampleProducerController.removeColorProduceListener(colorSamplerListener);
		}
		colorSampleProducerController = controller;
		if (colorSampleProducerController != null) {
			colorSampleProducerController.addColorProduceListener(colorSamplerListener);
		}
	}

	/**
	 * Moves both relay listeners to the new palette controller; after null, palette events stop
	 * reaching this toolkit.
	 */
	protected void setColorPaletteController(final ColorPaletteController controller) {
		if (colorPaletteController != null) {
			colorPaletteController.removeItemListener(colorPaletteItemListener);
			colorPaletteController.removeChangeListener(colorPaletteChangeListener);
		}
		colorPaletteController = controller;
		if (colorPaletteController != null) {
			colorPaletteController.addItemListener(colorPaletteItemListener);
			colorPaletteController.addChangeListener(colorPaletteChangeListener);
		}
	}

	/**
	 * Preview controllers get only the selected color, on change events and on SELECTED item
	 * events.
	 */
	protected void addColorPreviewController(final ColorPreviewController model) {
		colorPreviewControllers.add(model);
	}

	protected void removeColorPreviewController(final ColorPreviewController model) {
		colorPreviewControllers.remove(model);
	}

	protected void addColorSchemePreviewController(final ColorPalettePreview model) {
		colorSchemePreviewControllers.add(model);
	}

	protected void removeColorSchemePreviewController(final ColorPalettePreview model) {
		colorSchemePreviewControllers.remove(model);
	}

	/**
	 * Each tuner is both fed the selected color and listened to, so a color it produces is written
	 * into the selected entry.
	 */
	protected void addColorTunerController(final ColorTunerController controller) {
		colorTunerControllers.add(controller);
		controller.addColorProduceListener(colorTunerListener);
	}

	protected void removeColorTunerController(final ColorTunerController controller) {
		colorTunerControllers.remove(controller);
		controller.removeColorProduceListener(colorTunerListener);
	}
	
	public void addColorPaletteChangeListener(final ChangeListener listener) {
		externalColorPaletteChangeListeners.add(listener);
	}

	public void removeColorPaletteChangeListener(final ChangeListener listener) {
		externalColorPaletteChangeListeners.remove(listener);
	}

	public void addColorPaletteItemListener(final ItemListener listener) {
		externalColorPaletteItemListeners.add(listener);
	}

	public void removeColorPaletteItemListener(final ItemListener listener) {
		externalColorPaletteItemListeners.remove(listener);
	}

	/**
	 * The preview gets the palette pushed through setColorPalette and hears the palette's change
	 * and item events after it.
	 */
	public void addColorPalettePreview(final ColorPalettePreview preview) {
		addColorSchemePreviewController(preview);
		addColorPaletteChangeListener(preview);
		addColorPaletteItemListener(preview);
	}

	/**
	 * Takes the preview out of the same three lists that addColorPalettePreview put it in.
	 */
	public void removeColorPalettePreview(final ColorPalettePreview preview) {
		removeColorSchemePreviewController(preview);
		removeColorPaletteChangeListener(preview);
		removeColorPaletteItemListener(preview);
	}
}
