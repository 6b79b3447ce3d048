package com.zalnerex.colorwheel_harmony.ui;

import com.zalnerex.colorwheel_harmony.actions.EditAddBlueFlavorAction;
import com.zalnerex.colorwheel_harmony.actions.EditAddGreenFlavorAction;
import com.zalnerex.colorwheel_harmony.actions.EditAddRedFlavorAction;
import com.zalnerex.colorwheel_harmony.actions.EditAddYellowFlavorAction;
import com.zalnerex.colorwheel_harmony.actions.EditColorComponentsAction;
import com.zalnerex.colorwheel_harmony.actions.ToolsMatchColorChartPopupAction;
import com.zalnerex.colorwheel_harmony.actions.ViewCycleColorToolAction;
import com.zalnerex.colorwheel_harmony.actions.ViewCyclePaletteLayoutAction;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractColorWheelSkinFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractComponentBorderFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractDropShadowBorderFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxColorMatching;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxColorPalette;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxColorWheel;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxContrastPattern;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxGrayscaleColorTuner;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxHotSpotButton;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxImageColorPicker;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxVariateColorTuner;
import com.zalnerex.colorwheel_harmony.ui.swing.icons.paint_buttons.PaintButtonDn;
import com.zalnerex.colorwheel_harmony.ui.swing.icons.paint_buttons.PaintButtonLR;
import com.zalnerex.colorwheel_harmony.ui.swing.icons.paint_buttons.PaintButtonRGBY;
import com.zalnerex.colorwheel_harmony.ui.swing.model.PaintButtonModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Grid of titled panels. The left panel swaps among the color tools, which are registered under
 * mode keys.
 */
public class ColorCombinePanel extends JPanel {
	
	/**
	 * The same insets are shared by every grid cell.
	 */
	final Insets insets = new Insets(5, 2, 1, 2);
	
	// The toolkit
	private ColorCombineToolkit toolkit;
	
	// components
	private final ComponentPanel panelColorTool;
	private final ComponentPanel panelColorPalette;
	private final ComponentPanel panelVariateColor;
	private final ComponentPanel panelMatchColor;	
	private final ComponentPanel panelGrayscale;
	
	// Controls
	final ColorSchemeSelectionPanel colorSchemePanel;
	final ColorToolbarPanel contrastToolbar;
	final ColorToolbarPanel imageToolbar;
	
	// The selected ColorTool keeps track of the last selected
	private ColorTool selectedColorTool;
	// The preferred ColorTool size is set when any
	// is first selected, after that it stays the same
	private Dimension colorToolSize;
	
	// ColorTool components
	private final HashMap<String, JComponent> modeComponents;
	/**
	 * Holds the same keys as modeComponents. selectColorTool rejects a key that is missing from
	 * either map.
	 */
	private final HashMap<String, JComponent> modeControls;
	// The components nested into their container panels are
	// easy to access here
	public final JxColorPalette colorPalette;
	public final JxColorMatching colorMatching;
	public final JxVariateColorTuner variateTuner;	
	public final JxGrayscaleColorTuner grayscaleTuner;
	public final JxColorWheel colorWheel;
	private final JxContrastPattern contrastPattern;
	public final JxImageColorPicker colorPicker;
	
    // --------------------------
    // Resources
    // --------------------------    
	private static final String STR_MODE_TITLE = "component.title.color_source";
	private static final String STR_COLORWHEEL_TITLE = "component.title.color_wheel";
	private static final String STR_COLORWHEEL_MENU_TOOLTIP = "component.color_wheel.menu.tooltip";
	private static final String STR_MATCHTUNER_TITLE = "component.title.match_tuner";
	private static final String STR_MATCHTUNER_MENU_TOOLTIP = "component.match_tuner.menu.tooltip";
	private static final String STR_VARIATETUNER_TITLE = "component.title.variate_tuner";
	private static final String STR_COLORPALETTE_TITLE = "component.title.color_palette";
	private static final String STR_COLORPALETTE_MENU_TOOLTIP = "component.color_palette.menu.tooltip";
	private static final String STR_COLORTUNER_MENU_TOOLTIP = "component.color_tuner.menu.tooltip";
	private static final String STR_GRAYSCALE_TITLE = "component.title.grayscale";
	private static final String STR_COLORSCHEME_TITLE = "component.title.color_scheme";    
	private static final String STR_BACK_BUTTON = "view.home_button";
	
    // --------------------------
    // Messages
    // --------------------------    
	private static final String MSG_WRONG_TOOL = "There is no component registered for: {0}";    

	public ColorCombinePanel() {
		super();
		
		// Get toolbar button size, using heuristics to determine a good one
		JButton dummyButton = new JButton("Dummy");
		final int minSize = 16;
		final int maxSize = 24;
		// A default button under 32 px tall gets 16 px toolbar buttons. Anything taller gets 24
		// px.
		int btnSize = dummyButton.getPreferredSize().height < 32 ? minSize : maxSize;
		Dimension fixedButtonSize = new Dimension(btnSize, btnSize);

		// set up the panel's properties
		setOpaque(true);
		setLayout(new GridBagLayout());

		toolkit= null;
		
		modeComponents = new HashMap<String, JComponent>();
		modeControls = new HashMap<String, JComponent>();
		
		// The color source panel w/ its toolbar containing the ColorTool icons
		PaintButtonModel buttonModel = createColorPickerPaintButtonModel(fixedButtonSize);
		// Created with no component. The color wheel and its controls are put in further down,
		// once they exist.
		panelColorTool = createComponentPanel(StringTable.get(STR_COLORWHEEL_TITLE), null, buttonModel);

		// Reset the color wheel preferred size so the default one is set when the first tool is selected
		colorToolSize = null;


		// Initialize the panel of ColorTools, i.e. components able to supply/attract a color for harmonious combination
		// -------------------------------------------------------------------------------------------------------------
		
		// Color wheel
		colorWheel = new JxColorWheel(AbstractColorWheelSkinFactory.createDefaultColorWheelSkin(), AbstractDropShadowBorderFactory.getInstance().getDropTranslate(), AbstractDropShadowBorderFactory.getInstance().getOpacity());
		
		// The color wheel's controls: the color scheme selection buttons group
		colorSchemePanel = new ColorSchemeSelectionPanel();		
		// Each mode key is also looked up in StringTable for the panel title. BackButtonAction
		// selects this same key.
		modeComponents.put("mode.color_wheel", colorWheel);
		modeControls.put("mode.color_wheel", colorSchemePanel);


		// Contrast pattern
		contrastPattern = new JxContrastPattern();
		contrastPattern.setBorder(AbstractDropShadowBorderFactory.createDropShadowBorder());
		// The contrast pattern's controls: a toolbar panel
		contrastToolbar = createColorToolbar();
		// The toolbar already holds its back button, so the tool's own actions are added after it.
		contrastPattern.putToolbarActions(contrastToolbar);
		modeComponents.put("mode.contrast_pattern", contrastPattern);
		modeControls.put("mode.contrast_pattern", contrastToolbar);


		// Image color picker that uses a source image
		colorPicker = new JxImageColorPicker();
		colorPicker.setBorder(AbstractDropShadowBorderFactory.createDropShadowBorder());
		// The color picker's controls: a toolbar panel
		imageToolbar = createColorToolbar();
		colorPicker.putToolbarActions(imageToolbar);		
		modeComponents.put("mode.color_picker", colorPicker);
		modeControls.put("mode.color_picker", imageToolbar);

		
		// The color matching panel with a color chart to select a color
		// from a list of common flavors
		colorMatching = new JxColorMatching();
		colorMatching.setBorder(AbstractDropShadowBorderFactory.createDropShadowBorder());

		// This reads this.colorMatching, so colorMatching must be assigned above. Otherwise the
		// popup action receives null.
		buttonModel = createColorMatchingPaintButtonModel(fixedButtonSize);
		panelMatchColor = createComponentPanel(StringTable.get(STR_MATCHTUNER_TITLE), colorMatching, buttonModel);


		// Grayscale tuner panel
		grayscaleTuner = new JxGrayscaleColorTuner();
		grayscaleTuner.setBorder(AbstractDropShadowBorderFactory.createDropShadowBorder());
		panelGrayscale = createComponentPanel(StringTable.get(STR_GRAYSCALE_TITLE), grayscaleTuner, null);

		
		// The color palette panel
		colorPalette = new JxColorPalette(null);		
		
		// The palette panel's paint dial model
		buttonModel = createColorPalettePaintButtonModel(fixedButtonSize);
		panelColorPalette = createComponentPanel(StringTable.get(STR_COLORPALETTE_TITLE), colorPalette, buttonModel);

		// The variate color tuner panel
		variateTuner = new JxVariateColorTuner(3, 3, new EditColorComponentsAction());
		variateTuner.setBorder(AbstractDropShadowBorderFactory.createDropShadowBorder());
		
		// The tuner panel's paint dial model
		Dimension tunerBtnSize = new Dimension(btnSize*5/2, btnSize);
		buttonModel = createColorTunerPaintButtonModel(tunerBtnSize);
		panelVariateColor = createComponentPanel(StringTable.get(STR_VARIATETUNER_TITLE), variateTuner, buttonModel);

		// Select the first tool in the ToolPanel, this will set the tool's components
		selectedColorTool = colorWheel;
		panelColorTool.setComponent(colorWheel);
		panelColorTool.setComponentControls(colorSchemePanel);

		
		// Lay out the component panels in the grid
		add(panelColorTool, new GridBagConstraints(0, 0, 1, 2, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		add(panelColorPalette, new GridBagConstraints(1, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		add(panelVariateColor, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		add(panelMatchColor, new GridBagConstraints(2, 1, 1, 2, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		add(panelGrayscale, new GridBagConstraints(0, 2, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets, 0, 0));

	}
		
	// Class ComponentPanel

	private ComponentPanel createComponentPanel(String title, JComponent component, PaintButtonModel buttonModel) {
		// A title-row paint button exists only when a model is given. The grayscale panel passes
		// null and gets none.
		JxHotSpotButton paintButton = null;
		if (buttonModel != null) {
			paintButton = new JxHotSpotButton(buttonModel);
		}
		if (paintButton != null) {
			paintButton.setToolTipText(buttonModel.getTooltip());
		}
		// The paint button goes into the title row. It does not go into the SOUTH controls slot
		// that setComponentControls manages.
		ComponentPanel panel = new ComponentPanel(title, component, paintButton);
		return panel;
	}
	
	/**
	 * Auxiliary class to hold components
	 * 
	 */
	private class ComponentPanel extends JPanel {
		// Components
		private final JLabel caption;
		private final JPanel titlePanel;
		private final JPanel componentPanel;
		private JComponent component;
		private JComponent controls;
		
		public ComponentPanel(String title, JComponent component, JComponent componentControls) {
			super();
			
			// Gives a 6 px strut left of the caption and a 12 px strut right of the title-row
			// controls.
			final int borderRound = 6;
			
			setLayout(new BorderLayout());
			setOpaque(false);
			this.component = component;
			// The title-row controls are not stored here, so setComponentControls never removes
			// them.
			this.controls = null;
			Border border = AbstractComponentBorderFactory.createPanelBorder(null);
			
			// Title panel holding the caption and the control icons in a row
			titlePanel = new JPanel();
			titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.X_AXIS));
			titlePanel.setOpaque(false);
			titlePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));
			
			// The decorated panel with control icons and the component's controls
			componentPanel = new JPanel(new BorderLayout());
			componentPanel.setBorder(border);
			componentPanel.setOpaque(false);
			
			// Add title, in line with control icons
			caption = new JLabel(title);
			titlePanel.add(Box.createHorizontalStrut(borderRound));
			titlePanel.add(caption);
			titlePanel.add(Box.createHorizontalGlue());
			if (componentControls != null) {
				titlePanel.add(componentControls);
			}
			titlePanel.add(Box.createHorizontalStrut(1*borderRound*2));
			
			// Add the main component container to the panel
			if (component != null) {
				componentPanel.add(component, BorderLayout.CENTER);
			}
			add(titlePanel, BorderLayout.NORTH);
			add(componentPanel, BorderLayout.CENTER);
			
		}
		
		/**
		 * Removes the previous component first, so the old tool does not stay a child of the
		 * panel. Only invalidates; the caller has to validate and repaint.
		 */
		public void setComponent(JComponent component) {
			if (this.component != null) {
				componentPanel.remove(this.component);
			}
			this.component = component;
			if (component != null) {
				componentPanel.add(component, BorderLayout.CENTER);
			}
			componentPanel.invalidate();
		}
		
		public void setComponentControls(JComponent controls) {
			if (this.controls != null) {
				componentPanel.remove(this.controls);
			}
			this.controls = controls;
			if (controls != null) {
				componentPanel.add(controls, BorderLayout.SOUTH);
			}
			componentPanel.invalidate();
		}
		
		/**
		 * The JPanel constructor can call setBackground before titlePanel is assigned. The null
		 * check covers that call.
		 */
		public void setBackground(Color bg) {
			super.setBackground(bg);
			if (titlePanel != null) {
				titlePanel.setBackground(bg);
				componentPanel.setBackground(bg);
			}
		}
		
		// Sets the text on the title label
		public void setTitle(String str) {
			this.caption.setText(str);
		}
	}

	// end internal class ComponentPanel

	public void setBackground(Color bg) {
		super.setBackground(bg);
		// Same guard as in ComponentPanel: this can run from the JPanel constructor before the
		// panels exist.
		if (panelColorTool != null) {
			panelColorTool.setBackground(bg);
			panelColorPalette.setBackground(bg);
			panelVariateColor.setBackground(bg);
			panelMatchColor.setBackground(bg);
			panelGrayscale.setBackground(bg);
		}
	}
	
	public void setColorCombineToolkit(ColorCombineToolkit toolkit) {
		this.toolkit= toolkit;
	}
	
	/**
	 * Returns the key for the current tool, or null if none selected
	 * @return the mode key
	 */
	public String getSelectedColorTool() {
		// Reverse lookup over the map. Returns null when the selected tool is not one of the
		// registered components.
		if (selectedColorTool == null)  {
			return null;
		}
		Set<Map.Entry<String, JComponent>> toolset = modeComponents.entrySet();
		for (Map.Entry<String, JComponent> entry : toolset) {
			if (entry.getValue().equals(selectedColorTool)) {
				return entry.getKey();
			}
			
		}
		return null; // shouldn't ever happen
	}


	/**
	 * Makes the selected color tool active, shows effective controls, and makes this the
	 * active receiver of color harmonization requests
	 * @param toolKey the mode key of the tool to select
	 */
	public final void selectColorTool(String toolKey) {
		// A key must have both a tool and a control component. Otherwise IllegalArgumentException
		// is thrown.
		JComponent colorTool = modeComponents.get(toolKey);
		JComponent controlComponent = modeControls.get(toolKey);
		if (colorTool == null || controlComponent == null) {
			throw new IllegalArgumentException(MessageFormat.format(MSG_WRONG_TOOL, toolKey));
		}
		
		// Let's deactivate the effects on the current tool before switching over
		if (selectedColorTool != null) {
			// The old tool is deactivated before the swap. Selecting the already selected key
			// deactivates it and then activates it again.
			selectedColorTool.deactivateTool();
		}
		
		// New components are scaled to match the size of the color wheel
		// this is mostly applicable on the first transition at startup
		if (colorToolSize == null) {
			// Captured once, from the wheel's current laid-out size (0x0 if the wheel has not been
			// laid out yet). Every later tool reuses it.
			colorToolSize = colorWheel.getSize();
		}
		// The wheel keeps its own preferred size. Only the other tools are sized to match it.
		if (colorTool != colorWheel) {
			colorTool.setPreferredSize(colorToolSize);
		}
		
		// Swap color wheels and wheel controls
		panelColorTool.setTitle(StringTable.get(toolKey));		
		panelColorTool.setComponent(colorTool);						
		panelColorTool.setComponentControls(controlComponent);
		
		// Let's activate the new tool
		selectedColorTool = (ColorTool) colorTool;
		selectedColorTool.activateTool(this.toolkit);
		
		// Needed because setComponent and setComponentControls only invalidate.
		this.panelColorTool.validate();
		this.panelColorTool.repaint();

	}

	/**
	 * Each call builds a separate toolbar with its own back button, which returns to the color
	 * wheel.
	 */
	private ColorToolbarPanel createColorToolbar() {
    	ColorToolbarPanel colorToolBar = new ColorToolbarPanel();
    	
    	AbstractAction action;
    	String name;
    	
    	name = StringTable.get(STR_BACK_BUTTON);
		action = new BackButtonAction(name);
		colorToolBar.add(action);
    	
    	return colorToolBar;
	}

	/**
	 * Handler of the BACK button action event
	 * 
	 */
	private class BackButtonAction extends AbstractAction {
		
		public BackButtonAction(String name) {
			super(name);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			selectColorTool("mode.color_wheel");
		}
		
		
	}
	
    private PaintButtonModel createColorPickerPaintButtonModel(Dimension btnSize) {
    	String toolTipText = StringTable.get(STR_COLORWHEEL_MENU_TOOLTIP);
    	AbstractAction[] actions = new AbstractAction[2];
    	// -1 and +1 give the two cycling directions for the tool.
    	actions[0] = new ViewCycleColorToolAction(-1);
    	actions[1] = new ViewCycleColorToolAction(+1);
    	
		PaintButtonModel buttonModel = new PaintButtonModel(new PaintButtonLR(btnSize.width, btnSize.height, Color.black), 
				toolTipText, actions);
		
		return buttonModel;
    }

    private PaintButtonModel createColorPalettePaintButtonModel(Dimension btnSize) {
    	String toolTipText = StringTable.get(STR_COLORPALETTE_MENU_TOOLTIP);
    	AbstractAction[] actions = new AbstractAction[2];
    	// -1 and +1 give the two cycling directions for the palette layout.
    	actions[0] = new ViewCyclePaletteLayoutAction(-1);
    	actions[1] = new ViewCyclePaletteLayoutAction(+1);
    	
		PaintButtonModel buttonModel = new PaintButtonModel(new PaintButtonLR(btnSize.width, btnSize.height, Color.black), 
				toolTipText, actions);
		
		return buttonModel;
    }
      
    private PaintButtonModel createColorTunerPaintButtonModel(Dimension btnSize) {
    	String toolTipText = StringTable.get(STR_COLORTUNER_MENU_TOOLTIP);
    	AbstractAction[] actions = new AbstractAction[4];
    	actions[0] = new EditAddRedFlavorAction();
    	actions[1] = new EditAddGreenFlavorAction();
    	actions[2] = new EditAddBlueFlavorAction();
    	actions[3] = new EditAddYellowFlavorAction();
    	
		PaintButtonModel buttonModel = new PaintButtonModel(new PaintButtonRGBY(btnSize.width, btnSize.height, Color.black, 0.45F), 
				toolTipText, actions);
		
		return buttonModel;
    }

    private PaintButtonModel createColorMatchingPaintButtonModel(Dimension btnSize) {
    	String toolTipText = StringTable.get(STR_MATCHTUNER_MENU_TOOLTIP);
    	// Only one action: open the color chart popup for colorMatching.
    	AbstractAction[] actions = new AbstractAction[1];
    	actions[0] = new ToolsMatchColorChartPopupAction(this.colorMatching);
    	
		PaintButtonModel buttonModel = new PaintButtonModel(new PaintButtonDn(btnSize.width, btnSize.height, Color.black), 
				toolTipText, actions);
		
		return buttonModel;
    }

}
