/*
 * Declares the contract for the application's view: viewInit receives the shared toolkit and
 * settings, then the getters hand out the palette, wheel, tuner, chart and image picker
 * components, and the tool and layout methods change what is shown.
 */
package com.zalnerex.colorwheel_harmony.app_core;

import com.zalnerex.color_combine.view.ColorPaletteView;
import com.zalnerex.color_combine.view.ColorWheelView;
import com.zalnerex.color_combine.view.GrayscaleColorTunerView;
import com.zalnerex.color_combine.view.VariateColorTunerView;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.ui.model.ImageColorPickerModel;
import com.zalnerex.colorwheel_harmony.ui.swing.windows.ColorChartWindow;

public interface ApplicationView
{
  /**
   * Indicates active mode of application
   */
  public static String MODE_COLOR_WHEEL = "mode.color_wheel";
  /**
   * Interface fields are implicitly public, static and final, so these mode names are constants
   * even without the final modifier.
   */
  public static String MODE_CONTRAST_PATTERN = "mode.contrast_pattern";
  public static String MODE_COLOR_PICKER = "mode.color_picker";
  
  /**
   * Instantiate GUI components 
   */
  public void viewInit(ColorCombineToolkit toolkit, ApplicationSettings appSettings);
    
  /**
   * The parameter is a plain string, so any name compiles; the mode constants above are the names
   * the interface itself defines.
   */
  public void selectColorTool(String colorToolName);
  
  public String getSelectedColorTool();
  
  public ColorPaletteView getColorPaletteView();
  
  public ColorWheelView getColorWheelView();
  
  public VariateColorTunerView getVariateColorTunerView();
  
  public GrayscaleColorTunerView getGrayscaleColorTunerView();
  
  public ColorChartWindow getColorChartWindow();
  
  public ImageColorPickerModel getImageColorPickerModel();

  /**
   * Takes a layout name as a string, the same type ApplicationSettings stores under
   * PROPERTY_COLOR_PALETTE_LAYOUT.
   */
  public void setPaletteLayout(String paletteLayoutName);
}
