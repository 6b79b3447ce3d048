/*
 * Shows color schemes as a row of icon toggle buttons held in one ButtonGroup. Each call to
 * addColorSchemeButton builds a button through createColorSchemeButton, registers it in the group
 * and then adds it to the panel, so the group and the visible row stay in the same order.
 * setSelectedButton lets callers choose the highlighted scheme by action command.
 */
package com.zalnerex.colorwheel_harmony.ui;

import com.zalnerex.color_combine.model.ColorScheme;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractColorSchemeIconFactory;

import java.awt.FlowLayout;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class ColorSchemeSelectionPanel extends JPanel {
	
	/**
	 * Only one scheme button can be selected at a time: selecting one through the group deselects
	 * the one selected before.
	 */
	private final ButtonGroup buttonGroup;

	public ColorSchemeSelectionPanel() {
		super();
		
		// set up the panel's layout properties
		this.setLayout(new FlowLayout());
		this.setOpaque(false);
		
		buttonGroup = new ButtonGroup();
	}	
	
	public void addColorSchemeButton(AbstractAction action, ColorScheme colorScheme) {
		AbstractButton colorSchemeButton = createColorSchemeButton(action, colorScheme);		
		buttonGroup.add(colorSchemeButton);
		add(colorSchemeButton);
	}
	
	protected AbstractButton createColorSchemeButton(AbstractAction action, ColorScheme colorScheme) {
		AbstractButton colorSchemeButton = new JToggleButton(action);
		
		Icon icon = AbstractColorSchemeIconFactory.getInstance().createIcon(colorScheme, false);
		colorSchemeButton.setIcon(icon);
		icon = AbstractColorSchemeIconFactory.getInstance().createIcon(colorScheme, true);
		colorSchemeButton.setSelectedIcon(icon);			
		// A button built from an action takes the action's name as its label, so the text is
		// cleared to leave only the icon.
		colorSchemeButton.setText(null);	
		
		colorSchemeButton.setToolTipText(StringTable.get(colorScheme.getName()));
		colorSchemeButton.setFocusPainted(false);

		return colorSchemeButton;
	}
	
	/**
	 * Stops at the first button whose action command matches; if none matches, the current
	 * selection is left unchanged.
	 */
	public void setSelectedButton(String actionCommand) {
		Enumeration<AbstractButton> buttonEnumeration = buttonGroup.getElements();
		while (buttonEnumeration.hasMoreElements()) {
			AbstractButton button = buttonEnumeration.nextElement();
			String command = button.getActionCommand();
			if (command.equals(actionCommand)) {
				button.setSelected(true);
			    break;
			}
		}		
	}	
}
