package com.zalnerex.colorwheel_harmony.ui;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractColorSourceIconFactory;

import java.awt.FlowLayout;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Color source toggle buttons in one ButtonGroup. The color wheel button (ICON_COLORWHEEL) is always
 * present.
 */
public class ColorSourceSelectionPanel extends JPanel {
	
	private final ButtonGroup buttonGroup;
	
	// -------------------
	// Localized strings
	// -------------------
	private static final String STR_COLOR_WHEEL = "color_source.color_wheel.name";

	public ColorSourceSelectionPanel() {
		super();
		
		// set up the panel's layout properties
		this.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		buttonGroup = new ButtonGroup();
		
		// Preconfigure some default buttons
		
		//  -----------------------------------------------
		// Add a Color Wheel button.
		// It is a fake button, a color wheel will always be present from the start
		// to set the reference color.
		//  -----------------------------------------------
		final String colorWheelName = StringTable.get(STR_COLOR_WHEEL);
		// This runs from the constructor. An override of createColorSourceButton therefore runs
		// before the subclass's fields are initialized.
		addColorSourceButton(null, AbstractColorSourceIconFactory.ICON_COLORWHEEL, colorWheelName);		
	}
	
	/**
	 * Mode picks the icon pair from AbstractColorSourceIconFactory: normal and selected.
	 */
	public final void addColorSourceButton(AbstractAction action, int mode, String name) {
		AbstractButton colorSourceButton = createColorSourceButton(action, mode, name);	
		buttonGroup.add(colorSourceButton);
		add(colorSourceButton);
	}
	
	protected AbstractButton createColorSourceButton(AbstractAction action, int mode, String name) {
		AbstractButton colorSourceButton = new JToggleButton(action);
		Icon icon = AbstractColorSourceIconFactory.getInstance().createIcon(mode, false);
		colorSourceButton.setIcon(icon);
		icon = AbstractColorSourceIconFactory.getInstance().createIcon(mode, true);
		colorSourceButton.setSelectedIcon(icon);			
		colorSourceButton.setText(null);			
		// The name is shown only as the tooltip, because the text is cleared on the line before.
		colorSourceButton.setToolTipText(name);
		colorSourceButton.setFocusPainted(false);
		
		return colorSourceButton;
	}
	
	
	/**
	 * Selects the first button whose action command matches. If nothing matches, the selection is
	 * unchanged.
	 */
	public void setSelectedButton(String actionCommand) {
		Enumeration<AbstractButton> buttonEnumeration = buttonGroup.getElements();
		while (buttonEnumeration.hasMoreElements()) {
			AbstractButton button = buttonEnumeration.nextElement();
			String command = button.getActionCommand();
			if (command != null && command.equals(actionCommand)) {
				button.setSelected(true);
			    break;
			}
		}		
	}	
}
