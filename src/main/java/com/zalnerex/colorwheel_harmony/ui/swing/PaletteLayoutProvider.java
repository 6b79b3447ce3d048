/*
 * Holds one process-wide provider that maps a layout name to a CellLayoutManager. setProvider must
 * be called before getPaletteLayout, because instance starts as null and the lookup dereferences
 * it.
 */
package com.zalnerex.colorwheel_harmony.ui.swing;

import com.zalnerex.colorwheel_harmony.ui.swing.layout.CellLayoutManager;

public abstract class PaletteLayoutProvider {

    private static PaletteLayoutProvider instance = null;

    public static PaletteLayoutProvider getInstance() {
        return instance;
    }

    public static void setProvider(PaletteLayoutProvider provider) {
        instance = provider;
    }

    protected abstract CellLayoutManager get(String layoutName);

    public static CellLayoutManager getPaletteLayout(String layoutName) {
        return instance.get(layoutName);
    }

}
