package com.zalnerex.colorwheel_harmony.ui.swing.panels;

import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractApplicationIconFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

public class AboutPanel extends JPanel
{
	private static final String STR_VERSION = "dialog.about.version";
	private static final String STR_CAPTION = "dialog.about.caption";
	private static final String STR_DESCRIPTION = "application.description";
	private static final String STR_REGISTERED = "dialog.about.registered_to";
	private static final String STR_COPYRIGHT = "application.copyright_string";
	private static final String STR_COPYRIGHT_EX = "application.copyright_string2";
	/**
	 * Shared by every grid cell: no top gap and 5 pixels on the left, bottom and right.
	 */
	private static final Insets insets = new Insets(0,5,5,5); 
	/**
	 * Used as text-area size, not pixels: width is 32 columns and height is 3 rows.
	 */
	private static final Dimension REGINFO_SIZE = new Dimension(32, 3);
	
	//Services
	private final Icon icon;

	//Derived resources
	private final JLabel labelApplication, labelVersion, labelDescription, labelRegistered, labelCopyright, labelCopyrightEx, labelLogo;
	private final JTextArea txtRegInfo;
	
	public AboutPanel(AbstractColorWheelApplication application, String regInfo)
	{
		super();
		
		setLayout(new BorderLayout());

		//Create resources
		icon = AbstractApplicationIconFactory.createApplicationIcon(32, 32);
		
		labelLogo = new JLabel();
		labelLogo.setIcon(icon);
		
		// The caption pattern receives the title as {0} and the version as {1}.
		labelApplication = new JLabel(MessageFormat.format(StringTable.get(STR_CAPTION), 
				application.getTitle(), application.getVersion()));
		labelApplication.setFont(new Font("Serif", Font.PLAIN, 24));

		labelDescription = new JLabel(StringTable.get(STR_DESCRIPTION));
		labelDescription.setFont(new Font("Serif", Font.ITALIC, 18));

		labelVersion = new JLabel(MessageFormat.format(StringTable.get(STR_VERSION), application.getVersion()));
		labelVersion.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 16));

		labelRegistered = new JLabel(StringTable.get(STR_REGISTERED));
		labelCopyright = new JLabel(StringTable.get(STR_COPYRIGHT));
		labelCopyrightEx = new JLabel(StringTable.get(STR_COPYRIGHT_EX));
		// JTextArea takes rows before columns, so height comes first, giving 3 rows by 32 columns.
		txtRegInfo = new JTextArea(REGINFO_SIZE.height, REGINFO_SIZE.width);
		// Borrowing the label's font makes the registration text look like the label above it, not
		// like the text area's default font.
		txtRegInfo.setFont(labelRegistered.getFont());
		txtRegInfo.setLineWrap(true);
		txtRegInfo.setWrapStyleWord(true);
		// Read-only, with line wrap at word boundaries, so long registration text flows over the
		// three rows instead of scrolling sideways.
		txtRegInfo.setEditable(false);
		txtRegInfo.setText(regInfo);
		
		//Create composite component
		JPanel l_panel = new JPanel();
		l_panel.setLayout(new GridBagLayout());
		// Column 0 holds the logo and columns 1 and 2 hold text; the caption starts at column 1
		// and spans three columns.
		l_panel.add(labelApplication,	new GridBagConstraints(1, 0, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		l_panel.add(labelDescription,	new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		l_panel.add(Box.createVerticalStrut(8),
										new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
		l_panel.add(labelRegistered,	new GridBagConstraints(1, 3, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		l_panel.add(labelLogo,			new GridBagConstraints(0, 3, 1, 5, 0, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, insets, 0, 0));
		// Horizontal fill stretches the text area across its two-column cell, so wrapping follows
		// the grid width.
		l_panel.add(txtRegInfo, 		new GridBagConstraints(1, 4, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		l_panel.add(Box.createVerticalStrut(4),	
										new GridBagConstraints(2, 5, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
		l_panel.add(labelCopyright,		new GridBagConstraints(1, 6, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		l_panel.add(labelCopyrightEx,	new GridBagConstraints(1, 7, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		// The separator is in the last row and spans columns 0 to 2, and BOTH fill draws it across
		// the whole width of the grid.
		l_panel.add(new JSeparator(JSeparator.HORIZONTAL),	
										new GridBagConstraints(0, 8, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

		add(l_panel, BorderLayout.CENTER);
	}
}
