/*
 * Modal dialog that shows a caller-supplied message with an option-pane style icon, a hint about
 * activating or contacting support, and four buttons: enter product key, contact support, OK and
 * Cancel. The icon is found in UIManager by mapping the message type through a static table of
 * JOptionPane constants to look-and-feel keys. Contact support fetches the application's
 * "action.help.contact_support" action and runs it while the dialog stays open. Enter product key
 * runs CPOpenProductKeyDialogAction.enterProductKey() and disposes only when that returns true. OK
 * and Cancel both just dispose, and the dialog stores no result.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.dialogs;

import com.zalnerex.app_skeleton.Application;
import com.zalnerex.colorwheel_harmony.actions.AbstractApplicationAction;
import com.zalnerex.colorwheel_harmony.actions.copy_protection.CPOpenProductKeyDialogAction;
import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractApplicationIconFactory;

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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A "license option" dialog
 */
@Deprecated
public class CPLicenseOptionDialog extends JDialog {

    /**
     * String table keys; the two button captions are also passed to the support prompt as its
     * first and second MessageFormat arguments.
     */
    private static final String STR_BUTTON_ACTIVATE =
            "dialog.license_option.button.enter_product_key.caption";
    private static final String STR_BUTTON_SUPPORT =
            "dialog.license_option.button.contact_support.caption";
    private static final String STR_PROMPT_SUPPORT =
            "dialog.license_option.message.contact_support";

    /**
     * 5-pixel gap on every side of each grid cell.
     */
    private static final Insets INSETS = new Insets(5, 5, 5, 5);
    /**
     * Message area size in text columns (32) and rows (7), not pixels.
     */
    private static final Dimension MESSAGE_SIZE = new Dimension(32, 7);

    private final JLabel lblIcon;
    private final JLabel lblContactSupport;

    private final JTextArea txtMessage;

    private final JButton btnOk;
    private final JButton btnCancel;
    private final JButton btnEnterProductKey;
    private final JButton btnContactSupport;
    /**
     * An icon map
     */
    private static final Map<Integer, String> iconMap = new HashMap<>();

    static {
        // Maps each JOptionPane message type to the UIManager key of its look-and-feel icon;
        // PLAIN_MESSAGE has no entry.
        iconMap.put(JOptionPane.ERROR_MESSAGE, "OptionPane.errorIcon");
        iconMap.put(JOptionPane.INFORMATION_MESSAGE, "OptionPane.informationIcon");
        iconMap.put(JOptionPane.WARNING_MESSAGE, "OptionPane.warningIcon");
        iconMap.put(JOptionPane.QUESTION_MESSAGE, "OptionPane.questionIcon");
    }



    /**
     * Creates a new license option dialog
     */
    public CPLicenseOptionDialog(JFrame owner,
                                 String title,
                                 String message,
                                 int messageType) {
        // The true argument makes the dialog modal.
        super(owner, title, true);

        setLayout(new BorderLayout());
        setResizable(false);

        setIconImage(AbstractApplicationIconFactory.getInstance().getApplicationIconImage());
        Icon l_icon = null;
        // PLAIN_MESSAGE skips the lookup, so the label gets a null icon and shows nothing.
        if (messageType != JOptionPane.PLAIN_MESSAGE) {
            l_icon = UIManager.getIcon(iconMap.get(messageType));
        }
        // Creating an icon label
        lblIcon = new JLabel(l_icon);
        // Read-only, word-wrapped area that holds the caller's message.
        txtMessage = new JTextArea(MESSAGE_SIZE.height, MESSAGE_SIZE.width);
        txtMessage.setWrapStyleWord(true);
        txtMessage.setLineWrap(true);
        txtMessage.setEditable(false);
        txtMessage.setText(message);
        // Formats the two button captions into the support prompt, so the hint names the buttons
        // exactly as they are labeled.
        lblContactSupport = new JLabel(MessageFormat.format(StringTable.get(STR_PROMPT_SUPPORT),
                                                            StringTable.get(STR_BUTTON_ACTIVATE), StringTable.get(STR_BUTTON_SUPPORT)));
        // Let's create some buttons
        btnOk = new JButton(StringTable.get(DialogConstants.BUTTON_OK_CAPTION));
        btnCancel = new JButton(StringTable.get(DialogConstants.BUTTON_CANCEL_CAPTION));
        btnEnterProductKey = new JButton(StringTable.get(STR_BUTTON_ACTIVATE));
        btnContactSupport = new JButton(StringTable.get(STR_BUTTON_SUPPORT));

        // OK and Cancel behave the same: each disposes the dialog without recording a choice.
        btnOk.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                CPLicenseOptionDialog.this.dispose();
            }
        });
        btnCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                CPLicenseOptionDialog.this.dispose();
            }
        });

        // Give both buttons the size of the one with the longer caption
        if (btnOk.getText().length() > btnCancel.getText().length()) {
            // Compares caption lengths in characters; the button with fewer characters takes the
            // other's preferred size.
            btnCancel.setPreferredSize(btnOk.getPreferredSize());
        } else {
            // Reached on a tie as well, in which case OK copies Cancel's preferred size.
            btnOk.setPreferredSize(btnCancel.getPreferredSize());
        }

        btnContactSupport.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Looks the action up by name on the running application, which is cast to
                // AbstractColorWheelApplication.
                AbstractApplicationAction l_action = ((AbstractColorWheelApplication)Application.getInstance()).getAction("action.help.contact_support");
                // Runs the action directly with a null event; this dialog stays open behind
                // whatever the action shows.
                l_action.actionPerformed(null);
            }
        });

        btnEnterProductKey.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Starts the product-key entry; the dialog closes only on a true result, and
                // otherwise stays up so the user can try again or pick another button.
                if (CPOpenProductKeyDialogAction.enterProductKey()) {
                    CPLicenseOptionDialog.this.dispose();
                }
            }
        });
        // Setup the contents
        JPanel l_panel = new JPanel(new GridBagLayout());

        // Grid plan: the icon is in column 0, anchored top-left; column 1 stacks the message, the
        // hint and a right-aligned support button; row 3 holds a separator across both columns.
        l_panel.add(lblIcon, new GridBagConstraints(0, 0,
                                                    1, 1,
                                                    0, 0, GridBagConstraints.NORTHWEST,
                                                    GridBagConstraints.NONE, INSETS,
                                                    0, 0));
        // HORIZONTAL fill lets the message area take the full width of column 1.
        l_panel.add(txtMessage, new GridBagConstraints(1, 0,
                                                       1, 1,
                                                       0, 0, GridBagConstraints.WEST,
                                                       GridBagConstraints.HORIZONTAL, INSETS,
                                                       0, 0));

        l_panel.add(lblContactSupport, new GridBagConstraints(1, 1,
                                                              1, 1,
                                                              0, 0, GridBagConstraints.WEST,
                                                              GridBagConstraints.NONE,
                                                              INSETS,
                                                              0, 0));

        // EAST anchor right-aligns the support button under the hint text.
        l_panel.add(btnContactSupport, new GridBagConstraints(1, 2,
                                                              1, 1,
                                                              0, 0, GridBagConstraints.EAST,
                                                              GridBagConstraints.NONE,
                                                              INSETS,
                                                              0, 0));

        // Separator spanning both columns, between the content and the button strip.
        l_panel.add(new JSeparator(JSeparator.HORIZONTAL), new GridBagConstraints(0, 3,
                                                                                  2, 1,
                                                                                  0, 0, GridBagConstraints.WEST,
                                                                                  GridBagConstraints.HORIZONTAL, INSETS,
                                                                                  0, 0));

        // Place the panel on the 'main' area of a dialog
        add(l_panel, BorderLayout.CENTER);

        // Setup buttons
        Box l_box = Box.createHorizontalBox();
        if (btnEnterProductKey != null) {
            // The product-key button sits at the far left, before the glue that pushes OK and
            // Cancel to the right.
            l_box.add(btnEnterProductKey);
        }
        l_box.add(Box.createHorizontalGlue());
        l_box.add(btnOk);
        l_box.add(Box.createHorizontalStrut(3));
        l_box.add(btnCancel);
        l_box.add(Box.createHorizontalStrut(3));
        // Empty border adds 7 pixels above the buttons, 5 below and 3 at each side.
        l_box.setBorder(BorderFactory.createEmptyBorder(7, 3, 5, 3));
        // Place box with buttons on the 'bottom' area of dialog
        add(l_box, BorderLayout.SOUTH);
        // Tidy the view
        getRootPane().setDefaultButton(btnOk);
        // Sizes the non-resizable window to its finished layout.
        pack();
    }
}
