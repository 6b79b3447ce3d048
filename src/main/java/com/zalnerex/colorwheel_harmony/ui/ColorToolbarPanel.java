/*
 * Transparent toolbar row in which each added Action becomes a JButton, so the action supplies the
 * button's label, enabled state and click handling.
 */
package com.zalnerex.colorwheel_harmony.ui;

import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ColorToolbarPanel extends JPanel {
	
	public ColorToolbarPanel() {
		super();
		
		// set up the panel's layout properties
		this.setLayout(new FlowLayout());
		this.setOpaque(false);
	}	
	
	public void add(Action action) {
		JButton button = new JButton(action);
		button.setOpaque(false);
		add(button);
	}
}
