/*
 * A view contract that exposes its palette controller and lets the palette model be set and read
 * back.
 */
package com.zalnerex.color_combine.view;

import com.zalnerex.color_combine.controller.ColorPaletteController;
import com.zalnerex.color_combine.model.ColorPalette;

public interface ColorPaletteView extends ColorView {
  ColorPaletteController getController();
  void setModel(ColorPalette model);
  ColorPalette getModel();
}
