/*
 * Main Swing frame that puts a ColorCombinePanel in the center and a StatusBar at the bottom, and
 * owns a separate color chart window. It is built without settings. viewInit must run before the
 * window can follow settings: it stores them, applies each one to the panel's wheel, palette,
 * scheme buttons and background, and then registers this window as a listener on them. Later
 * setting changes arrive in propertyChange, which updates the same wheel and background properties
 * in place. The view getters hand out the panel's live subcomponents, so callers act on them
 * directly.
 */
package com.zalnerex.colorwheel_harmony.ui;

import com.zalnerex.color_combine.view.ColorPaletteView;
import com.zalnerex.color_combine.view.ColorWheelView;
import com.zalnerex.color_combine.view.GrayscaleColorTunerView;
import com.zalnerex.color_combine.view.VariateColorTunerView;
import com.zalnerex.colorimetry.CIE_ColourDifference;
import com.zalnerex.colorwheel_harmony.actions.EditColorComponentsAction;
import com.zalnerex.colorwheel_harmony.actions.SelectColorSchemeAction;
import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;
import com.zalnerex.colorwheel_harmony.app_core.ApplicationView;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.model.ColorSpaceProvider;
import com.zalnerex.colorwheel_harmony.ui.model.ColorMatchingModel;
import com.zalnerex.colorwheel_harmony.ui.model.ImageColorPickerModel;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractColorWheelSkinFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.PaletteLayoutProvider;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxColorComponent;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxColorPalette;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxColorWheel;
import com.zalnerex.colorwheel_harmony.ui.swing.windows.ColorChartWindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.color.ColorSpace;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;

/**
 * Main application window.
 */
public class ApplicationMainWindow extends JFrame implements ApplicationView, PropertyChangeListener {
	
	/**
	 * Key looked up through StringTable for the chart window's title.
	 */
	private static final String STR_WINDOW_COLOR_CHART_TITLE = "window.color_chart.title";

	/**
	 * Default insets.
	 */
	private static final Insets DEFAULT_INSETS = new Insets(0, 5, 0, 5);

	/**
	 * Main view component.
	 */
	private final ColorCombinePanel cwPanel;
	
	/**
	 * Color chart window.
	 */
	private final ColorChartWindow colorChartWindow;
		
	// Dark color scheme elements.
	private static final Color DARK_BACKGROUND = Color.gray;
	/**
	 * The pair is swapped on the dark_background property: the dark value when it is true, the
	 * captured default when it is false.
	 */
	private final Color darkBackroundColor;
	private final Color defaultBackgroundColor;

	/**
	 * Stays null until viewInit supplies the settings object.
	 */
	private ApplicationSettings settings;
	private final StatusBar statusBar;
	
	public ApplicationMainWindow() {
		setLayout(new BorderLayout());
		setLocationByPlatform(true);
		this.setResizable(false);
		
		this.settings = null; // No settings here at the moment.
				
		// Create main view component.
		cwPanel = new ColorCombinePanel();
		// Set default insets.
		cwPanel.setBorder(
			BorderFactory.createEmptyBorder(
					DEFAULT_INSETS.top
				  , DEFAULT_INSETS.left
				  , DEFAULT_INSETS.bottom
				  , DEFAULT_INSETS.right
				   )
		);
		
		statusBar = new StatusBar();
		// The chart window is given this frame as its owner and is kept for the frame's lifetime;
		// getColorChartWindow returns this same instance.
		colorChartWindow = new ColorChartWindow(this);
		colorChartWindow.setTitle(StringTable.get(STR_WINDOW_COLOR_CHART_TITLE));
		colorChartWindow.setLocationByPlatform(true);

		add(cwPanel, BorderLayout.CENTER);
		add(statusBar, BorderLayout.SOUTH);
		
		// Captured here, before viewInit can apply the dark scheme, so that turning
		// dark_background off later can restore the panel's original background.
		defaultBackgroundColor = cwPanel.getBackground();
		darkBackroundColor = DARK_BACKGROUND;
	}
	
	public StatusBar getStatusBar() {
		return statusBar;
	}

	@Override
	public void selectColorTool(String name) {
		cwPanel.selectColorTool(name);
	}

	@Override
	public String getSelectedColorTool() {
		return cwPanel.getSelectedColorTool();
	}

	@Override
	public void viewInit(ColorCombineToolkit toolkit, ApplicationSettings settings) {
		this.settings = settings;
		
		// This setter is static, so the provider applies to JxColorComponent as a class, not only
		// to this window's components.
		JxColorComponent.setContrastColorProvider(new DefaultContrastColorProvider());
		cwPanel.setColorCombineToolkit(toolkit);
		
		// Only the dark case is applied here; otherwise the panel keeps the background captured in
		// the constructor.
		if (settings.getDarkBackgroundEnabled()) {
			// Dark color scheme.
			cwPanel.setBackground(darkBackroundColor);
			statusBar.setBackground(darkBackroundColor);
		}
		
		cwPanel.colorPalette.setLayout(
				PaletteLayoutProvider.getPaletteLayout(settings.getColorPaletteLayout()));
		cwPanel.colorSchemePanel.setSelectedButton(
				SelectColorSchemeAction.commandName(
						settings.getColorScheme()));
		cwPanel.colorWheel.setColorWheelSkin(
				AbstractColorWheelSkinFactory.createColorWheelSkin(
						settings.getColorWheelCover()));
		cwPanel.colorWheel.setSelectedColorVisible(settings.getLabelSelectedColorEnabled());
		cwPanel.colorWheel.setSampleColorsVisible(settings.getLabelPaletteColorsEnabled());
		
		// The matching model pairs the toolkit's matching system with the CIE1976
		// colour-difference formula.
		cwPanel.colorMatching.setModel(
			new ColorMatchingModel(
					toolkit.getColorMatchingSystem(),
					CIE_ColourDifference.getInstance(CIE_ColourDifference.CIE1976))
		);
		
		cwPanel.colorPalette.setColorPropertiesAction(
				new EditColorComponentsAction());
		
		// Registration comes after the initial values are applied, so the window reads the current
		// state directly and then reacts to each later change.
		this.settings.addPropertyChangeListener(this);
	}
	
	public ColorSchemeSelectionPanel getColorSchemeSelectionPanel() {
		return cwPanel.colorSchemePanel;
	}
	
	public JxColorWheel getColorWheelComponent() {
		return cwPanel.colorWheel;
	}
	
	public JxColorPalette getColorPaletteComponent() {
		return cwPanel.colorPalette;
	}
	
	@Override
	public ColorWheelView getColorWheelView() {
		return cwPanel.colorWheel;
	}

	@Override
	public ColorPaletteView getColorPaletteView() {
		return cwPanel.colorPalette;
	}
	
	@Override
	public VariateColorTunerView getVariateColorTunerView() {
		return cwPanel.variateTuner;
	}
	
	@Override
	public GrayscaleColorTunerView getGrayscaleColorTunerView() {
		return cwPanel.grayscaleTuner;
	}
	
	@Override
	public void setPaletteLayout(String layoutName) {
		cwPanel.colorPalette.setLayout(PaletteLayoutProvider.getPaletteLayout(layoutName));
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Each handled property expects a matching value type: Boolean for the two label flags and
		// dark_background, String for colorwheel_cover; unknown property names are ignored.
		String property = evt.getPropertyName();
		
		if (property.equals("label_selected_color")) {
			cwPanel.colorWheel.setSelectedColorVisible((Boolean)evt.getNewValue());
			
		} else if (property.equals("label_palette_colors")) {
			cwPanel.colorWheel.setSampleColorsVisible((Boolean)evt.getNewValue());
			
		} else if (property.equals("colorwheel_cover")) {
			cwPanel.colorWheel.setColorWheelSkin(
					AbstractColorWheelSkinFactory.createColorWheelSkin(
							(String)evt.getNewValue()));
			
		} else if (property.equals("dark_background")) {
			// The new value is unboxed, so a dark_background event must carry a non-null Boolean.
			Color color = ((Boolean)evt.getNewValue()).booleanValue() ? 
							this.darkBackroundColor : this.defaultBackgroundColor;
			cwPanel.setBackground(color);
			statusBar.setBackground(color);
		}
	}

	@Override
	public ColorChartWindow getColorChartWindow() {
		return colorChartWindow;
	}

    /**
     * Chooses white or black text for a sample color by comparing its first Lab component with
     * those of pure white and pure black.
     */
    private class DefaultContrastColorProvider implements JxColorComponent.ContrastColorProvider {
        private final ColorSpace csLab = ColorSpaceProvider.getInstance().provide("CS_CIELab");
        /**
         * The white and black reference values are converted once for each provider instance and
         * reused for every sample.
         */
        private final float whiteL = csLab.fromRGB(Color.white.getColorComponents(null))[0];
        private final float blackL = csLab.fromRGB(Color.black.getColorComponents(null))[0];
        
        public DefaultContrastColorProvider() {}
        
        @Override
        public Color provide(Color sample) {
            float ls = csLab.fromRGB(sample.getColorComponents(null))[0];
            // The sample gets whichever reference is farther from it. For example, if ls is 5
            // units from blackL and 90 from whiteL, then 90 > 5 and white is returned. When the
            // two distances are equal the strict comparison yields black.
            return Math.abs(ls - whiteL) > Math.abs(ls - blackL) ? Color.white : Color.black;
        }
    }

	@Override
	public ImageColorPickerModel getImageColorPickerModel() {
		// Returns the picker's current model, not one held by this window.
		return cwPanel.colorPicker.getModel();
	}
}
