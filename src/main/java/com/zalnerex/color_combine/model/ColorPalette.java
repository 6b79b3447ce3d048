package com.zalnerex.color_combine.model;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class implements the palette model.
 * The color palette is represented as an ordered set of colors with optional text labels.
 */
@SuppressWarnings("unused")
public class ColorPalette
        extends ArrayList<Color> {

    /**
     * The map of colors labels.
     */
    private final Map<Integer, String> labels = new HashMap<>();

    /**
     * Instantiates an empty palette; entries are added to it.
     */
    public ColorPalette() {
    }

    /**
     * Instantiates a palette.
     *
     * @param paletteSize The size of the palette.
     */
    public ColorPalette(int paletteSize) {
        // The palette starts with paletteSize null cells, so set(index, color) works for every
        // cell right away and size() equals paletteSize.
        this.ensureCapacity(paletteSize);
        for (int i = 0; i < paletteSize; i++) {
            add(null);
        }
    }

    /**
     * Gets the text label of the palette color.
     *
     * @param index The index of the palette color.
     * @return The text label of the palette color.
     */
    public String getLabel(int index) {
        // Labels are keyed by index, apart from the color list, so adding or removing colors
        // through ArrayList methods does not shift them. Returns null for a cell without a label.
        return labels.get(index);
    }

    /**
     * Sets the text label of the palette color.
     *
     * @param index The index of the palette color.
     * @param label The text label of the palette color.
     */
    public void setLabel(int index, String label) {
        labels.put(index, label);
    }

    /**
     * Gets colors of the palette.
     *
     * @return The colors of the palette.
     */
    public Color[] getColors() {
        // The array is sized to the list, so toArray fills it in place; empty cells stay null.
        Color[] array = new Color[size()];
        return this.toArray(array);
    }

    /**
     * Sets the palette.
     *
     * @param palette The palette to set.
     */
    public void setPalette(ColorPalette palette) {
        int size = size();
        int newSize = palette.size();

        // Labels are cleared first so that no old label survives for an index the source palette
        // leaves unlabeled or lacks.
        labels.clear();

        for (int i = 0; i < newSize; i++) {
            Color color = palette.get(i);
            String label = palette.getLabel(i);

            if (i < size) {
                this.set(i, color);
            } else {
                this.add(color);
            }

            if (label != null) {
                labels.put(i, label);
            }
        }

        // Shrinks to the source size, e.g. copying a 5-cell palette into 8 cells overwrites cells
        // 0..4, then removes 5..7.
        if (newSize < size) {
            this.removeRange(newSize, size);
            this.trimToSize();
        }
    }
}
