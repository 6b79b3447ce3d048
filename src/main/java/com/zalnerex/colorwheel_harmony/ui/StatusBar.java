package com.zalnerex.colorwheel_harmony.ui;

import com.zalnerex.colorwheel_harmony.ui.swing.components.JxRoundLabel;
import com.zalnerex.colorwheel_harmony.ui.swing.ui_defaults.LookAndFeelUIDefaults;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A one-line status area that shows messages in a rounded, colored label.
 */
public class StatusBar extends JPanel {

	// Colors and style
	private static final Color BULB_FOREGROUND = Color.white;
	private static final Color BULB_BACKGROUND = new Color(0x4682B4);
	private static final Color BULB_OUTLINE = null;
	
	// -----------------------------------
	// Constants
	// -----------------------------------
	
	private static final String EMPTY_MESSAGE = " ";
	
	// Components
	// -----------------------------------
	private final JxRoundLabel lblMessage;

	
	public StatusBar() {
		// Lay out the panel horizontally, holding a rounded label for status messages
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		this.setBorder(BorderFactory.createEmptyBorder(0, 1, 1, 0));
		// Half of the look-and-feel round size. For example, a round size of 16 gives 8.
		int roundSize = LookAndFeelUIDefaults.getDefaults().getRoundSize()/2;

		 // Create and add the status message label
        lblMessage = new JxRoundLabel(EMPTY_MESSAGE);
        // The padding is half the round size vertically and the full round size horizontally: 8
        // gives 4, 8, 4, 8.
        lblMessage.setBorder(BorderFactory.createEmptyBorder(roundSize/2, roundSize, roundSize/2, roundSize));
        lblMessage.setRound(roundSize);
        lblMessage.setForeground(BULB_FOREGROUND);
        lblMessage.setBackground(BULB_BACKGROUND);
        lblMessage.setOutline(BULB_OUTLINE);
        add(lblMessage);
        
	}
	 
	/**
	 * A null message falls back to the single-space placeholder.
	 */
	public void setMessage(String message) {
        // Put the message to be displayed into the message label
        lblMessage.setText((message != null) ? message : EMPTY_MESSAGE);
	}


}
