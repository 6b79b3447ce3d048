/*
 * Builds a license message panel: an option-pane style icon picked by message type, a read-only
 * wrapped message, a line that points to the purchase button, the button itself and a closing
 * separator. The static map turns JOptionPane message types into UIManager icon keys. Pressing the
 * button fetches the purchase action from the running application instance and runs it.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.panels;

import com.zalnerex.app_skeleton.Application;
import com.zalnerex.colorwheel_harmony.actions.AbstractApplicationAction;
import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class CPLicenseOptionPanel extends JPanel
{
	private static final String STR_BUTTON_PURCHASE = "dialog.license_option.button.purchase.caption";
	private static final String STR_PROMPT_SUPPORT = "dialog.license_option.message.contact_support";
	private static final Insets INSETS = new Insets(5,5,5,5);
	private static final Dimension MESSAGE_SIZE = new Dimension(32, 5);
	
	private final JLabel lblIcon;
	private final JLabel lblContactSupport;
	private final JTextArea txtMessage;
	private final JButton btnPurchase;

	/**
	 * Keys are the four JOptionPane message type constants and values are the look-and-feel icon
	 * keys; any other type has no entry.
	 */
	private static final Map<Integer, String> iconMap;
	
	static
	{
		iconMap = new HashMap<Integer, String>();
		
		iconMap.put(JOptionPane.ERROR_MESSAGE, "OptionPane.errorIcon");
		iconMap.put(JOptionPane.INFORMATION_MESSAGE, "OptionPane.informationIcon");
		iconMap.put(JOptionPane.WARNING_MESSAGE, "OptionPane.warningIcon");
		iconMap.put(JOptionPane.QUESTION_MESSAGE, "OptionPane.questionIcon");
	}
	
	public CPLicenseOptionPanel(String message, int messageType)
	{
		
		super();
		
		setLayout(new BorderLayout());
		
		Icon l_icon = null;
		// PLAIN_MESSAGE leaves the label without an icon. Any other type looks up the current look
		// and feel's icon through the map.
		if (messageType!=JOptionPane.PLAIN_MESSAGE)
			l_icon = UIManager.getIcon(iconMap.get(messageType));
		lblIcon = new JLabel(l_icon);
		
		// Rows come before columns: 5 rows by 32 columns.
		txtMessage = new JTextArea(MESSAGE_SIZE.height, MESSAGE_SIZE.width);
		// Borrowing the label font makes the message read like label text, not like the text
		// area's default font.
		txtMessage.setFont(lblIcon.getFont());
		txtMessage.setWrapStyleWord(true);
		txtMessage.setLineWrap(true);
		txtMessage.setEditable(false);
		txtMessage.setText(message);

		// The purchase button caption fills {0} of the support prompt, so the prompt names the
		// same button text the user sees below it.
		lblContactSupport = new JLabel(MessageFormat.format(
				StringTable.get(STR_PROMPT_SUPPORT), StringTable.get(STR_BUTTON_PURCHASE)));

		btnPurchase = new JButton(StringTable.get(STR_BUTTON_PURCHASE));
		btnPurchase.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// The action is found on every click, not at construction, from the global
					// application instance. The cast throws ClassCastException if that instance is
					// not an AbstractColorWheelApplication.
					AbstractApplicationAction l_action =
						((AbstractColorWheelApplication)Application.getInstance()).getAction("action.help.purchase");
					// The action is run with a null event.
					l_action.actionPerformed(null);
				}
			});
		
		JPanel l_panel = new JPanel(new GridBagLayout());
		// The icon is anchored at the top left of column 0, next to the message. Message, prompt
		// and button stack in column 1, and the button sits at the right edge.
		l_panel.add(lblIcon,	new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, INSETS, 0, 0));
		l_panel.add(txtMessage,	new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INSETS, 0, 0));
		l_panel.add(lblContactSupport,	
								new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, INSETS, 0, 0));
		l_panel.add(btnPurchase,
								new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, INSETS, 0, 0));
		// The separator spans both columns of the last row.
		l_panel.add(new JSeparator(JSeparator.HORIZONTAL),	
								new GridBagConstraints(0, 3, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INSETS, 0, 0));
		
		add(l_panel, BorderLayout.CENTER);
	}

}
