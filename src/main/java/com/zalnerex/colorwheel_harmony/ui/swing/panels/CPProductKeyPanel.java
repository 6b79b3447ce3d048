/*
 * Builds an input panel for an e-mail and a product key, under a prompt that shows a sample key
 * and may carry an information icon. Callers read the input through isComplete, getUserName and
 * getProductKey. Each of these reads the text fields afresh and stores the raw text in the two
 * string fields. isComplete tests the untrimmed text, while the getters return trimmed text.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.panels;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractApplicationIconFactory;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class CPProductKeyPanel extends JPanel
{
	private static final String LABEL_EMAIL = "dialog.enter_pak.email.label";
	private static final String LABEL_PAK = "dialog.enter_pak.pak.label";
	private static final String STR_WRONG_INPUT = "dialog.enter_pak.wrong_input.title";
	private static final String STR_PROMPT = "dialog.enter_pak.prompt";
	private static final String MSG_WRONG_INPUT = "dialog.enter_pak.wrong_input.message";
	
	private static final int DEFAULT_TEXT_WIDTH = 24;
	private static final int DEFAULT_ICON_SIZE = 24;
	private static final Insets INSETS = new Insets(5,5,5,5);

	//Auto resources
	private final JTextField txtUserName, txtProductKey;
	private final JLabel lblPrompt, lblUserName, lblProductKey;

	//Derived resources
	private String strUserName, strProductKey;

	@SuppressWarnings("javadoc")
	public CPProductKeyPanel(String pakSample) 
	{
		super();

		
		setLayout(new BorderLayout());

		strUserName = null;
		strProductKey = null;

		//Create components
		lblPrompt = new JLabel(MessageFormat.format(StringTable.get(STR_PROMPT), pakSample));
		// Asks for a 24 by 24 information icon made for the prompt label; a null result leaves the
		// prompt as text only.
		Icon l_icon = AbstractApplicationIconFactory.deriveJOptionPaneIcon(JOptionPane.INFORMATION_MESSAGE, lblPrompt, DEFAULT_ICON_SIZE, DEFAULT_ICON_SIZE);
		if (l_icon!=null)
		{
			lblPrompt.setIcon(l_icon);
			// With an icon shown, the text lines up with the top of the icon instead of its
			// center.
			lblPrompt.setVerticalTextPosition(SwingConstants.TOP);
		}
		lblUserName = new JLabel(StringTable.get(LABEL_EMAIL));
		lblProductKey = new JLabel(StringTable.get(LABEL_PAK));

		// The column count sets only the preferred width, 24 columns; it does not limit how much
		// text can be typed.
		txtUserName = new JTextField(DEFAULT_TEXT_WIDTH);
		txtProductKey = new JTextField(DEFAULT_TEXT_WIDTH);
		
		//Build composite component
		JPanel l_panel = new JPanel(new GridBagLayout());
		// The prompt spans both columns of row 0. Below it, labels go in column 0 and text fields
		// in column 1, where they stretch horizontally.
		l_panel.add(lblPrompt,	new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, INSETS, 0, 0));
		l_panel.add(lblUserName,new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, INSETS, 0, 0));
		l_panel.add(txtUserName,new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INSETS, 0, 0));
		l_panel.add(lblProductKey,	
								new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, INSETS, 0, 0));
		l_panel.add(txtProductKey,	
								new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INSETS, 0, 0));

		add(l_panel, BorderLayout.CENTER);
		
	}

	@SuppressWarnings("javadoc")
	public boolean isComplete()
	{
		// The untrimmed text is tested, so a field holding only spaces counts as filled. For
		// example, "   " is not empty and passes, yet getUserName would then return "".
		strUserName = txtUserName.getText();
		strProductKey = txtProductKey.getText();
		
		return (strUserName!=null && !strUserName.isEmpty() && strProductKey!=null && !strProductKey.isEmpty());
	}
	
	/**
	 * @return the trimmed user name
	 */
	public String getUserName()
	{
		strUserName = txtUserName.getText();
		return strUserName!=null? strUserName.trim() : null;
	}

	/**
	 * @return the trimmed product key
	 */
	public String getProductKey()
	{
		strProductKey = txtProductKey.getText();
		return strProductKey!=null?strProductKey.trim() : null;
	}
}
