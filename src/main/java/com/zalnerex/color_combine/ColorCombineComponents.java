/*
 * Holds registries of sample producers, color schemes and tuners, each keyed by the object's
 * getName(), along with the selected scheme and two color spaces that subclasses read and write.
 */
package com.zalnerex.color_combine;

import com.zalnerex.color_combine.model.ColorScheme;
import com.zalnerex.color_combine.model.interfaces.ColorSampleProducer;
import com.zalnerex.color_combine.model.interfaces.ColorTuner;

import java.awt.color.ColorSpace;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColorCombineComponents {
	protected final HashMap<String, ColorSampleProducer> colorSampleProducerList = new HashMap<>();
	protected final HashMap<String, ColorScheme> colorSchemeList = new HashMap<>();
	/**
	 * Keeps the order in which schemes were registered for getColorSchemeList, because the HashMap
	 * has no order.
	 */
	protected final ArrayList<String> colorSchemeOrderedList = new ArrayList<>();
	protected final HashMap<String, ColorTuner> colorTunerList = new HashMap<>();
	protected ColorScheme selectedColorScheme = null;
	private ColorSpace colorSpace = null;
	private ColorSpace matchingColorSystem = null;

	/**
	 * A second scheme with a name already used replaces the map entry, yet the name appears twice
	 * in the ordered list.
	 */
	public void addColorScheme(ColorScheme colorScheme) {
		colorSchemeOrderedList.add(colorScheme.getName());
		colorSchemeList.put(colorScheme.getName(), colorScheme);
	}
	
	public ColorScheme getSelectedColorScheme() {
		return selectedColorScheme;
	}

	public ColorScheme getColorScheme(String name) {
		return colorSchemeList.get(name);
	}

	/**
	 * Returns the live list, so a caller's changes alter the registry.
	 */
	public List<String> getColorSchemeList() {
		return colorSchemeOrderedList;
	}

	public void setSelectedColorScheme(String colorSchemeName) {
		// An unregistered name selects null.
		selectedColorScheme = getColorScheme(colorSchemeName);
	}
	public void addColorSampleProducer(ColorSampleProducer colorSampler) {
		// A later producer or tuner with the same name replaces the earlier one.
		colorSampleProducerList.put(colorSampler.getName(), colorSampler);		
	}

	public void addColorTuner(ColorTuner colorTuner) {
		colorTunerList.put(colorTuner.getName(), colorTuner);		
	}

	public ColorSpace getColorSpace() {
		return colorSpace;
	}

	public void setColorSpace(final ColorSpace cs) {
		this.colorSpace = cs;
	}
	
	public ColorSpace getMatchingColorSystem() {
		return matchingColorSystem;
	}

	public void setMatchingColorSystem(final ColorSpace cs) {
		this.matchingColorSystem = cs;
	}
}
