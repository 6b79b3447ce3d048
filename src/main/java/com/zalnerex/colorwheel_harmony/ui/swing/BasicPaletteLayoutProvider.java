/*
 * Maps two fixed layout names to cell layout managers. Both are built once in the constructor from
 * the same preferred card size, insets and gap, and get looks a name up in that map.
 */
package com.zalnerex.colorwheel_harmony.ui.swing;

import com.zalnerex.colorwheel_harmony.ui.swing.layout.CellLayoutManager;
import com.zalnerex.colorwheel_harmony.ui.swing.layout.Default2x4LayoutManager;
import com.zalnerex.colorwheel_harmony.ui.swing.layout.Designer60x30x10LayoutManager;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides suggested layouts for the color palette, looked up by layout name.
 * <p/>
 */
public class BasicPaletteLayoutProvider extends PaletteLayoutProvider {

  private final Map<String, CellLayoutManager> paletteLayouts;

  public BasicPaletteLayoutProvider(Dimension preferredCardSize, Insets insets, int gap) {
    this.paletteLayouts = new HashMap<String, CellLayoutManager>();
    this.paletteLayouts.put("color_palette_layout.default_2r4c",
        new Default2x4LayoutManager(preferredCardSize, insets, gap));
    this.paletteLayouts.put("color_palette_layout.artistic_60x30x10",
        new Designer60x30x10LayoutManager(preferredCardSize, insets, gap));

  }

  @Override
  protected CellLayoutManager get(final String layoutName) {
    // Unknown names return null, because HashMap.get yields null for an absent key. Every lookup
    // of a name returns the same manager instance.
    return this.paletteLayouts.get(layoutName);
  }

}
