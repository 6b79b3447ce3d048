/*
 * Modal dialog that asks for a user name (e-mail) and a product key and records whether both were
 * entered. The prompt formats a sample key into a localized message and gets an information icon
 * when one can be derived. OK copies both fields into strUserName and strProductKey. If both are
 * non-empty, it sets approved and disposes; if not, it shows a warning and the dialog stays open.
 * Cancel and the window's close button leave approved false. Callers show the dialog, which blocks
 * because it is modal, then read isApproved(), getUserName() and getProductKey(); the two getters
 * return trimmed text.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.dialogs;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractApplicationIconFactory;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An "enter product key" dialog
 */
@Deprecated
public class CPEnterProductKeyDialog extends JDialog {

    /**
     * A "user name" (e-mail) label string table entry
     */
    private static final String LABEL_EMAIL = "dialog.enter_pak.email.label";
    /**
     * String table keys for the product-key label and for the title and message of the warning
     * box.
     */
    private static final String LABEL_PAK = "dialog.enter_pak.pak.label";
    private static final String STR_WRONG_INPUT = "dialog.enter_pak.wrong_input.title";
    /**
     * Used as a MessageFormat pattern, with the constructor's sample key as argument {0}.
     */
    private static final String STR_PROMPT = "dialog.enter_pak.prompt";
    private static final String MSG_WRONG_INPUT = "dialog.enter_pak.wrong_input.message";

    /**
     * Text-field width in columns, not pixels.
     */
    private static final int DEFAULT_TEXT_WIDTH = 24;
    /**
     * Requested width and height in pixels of the prompt icon.
     */
    private static final int DEFAULT_ICON_SIZE = 24;

    /**
     * 5-pixel gap on every side of each grid cell.
     */
    private static final Insets INSETS = new Insets(5, 5, 5, 5);

    private final JTextField txtUserName;
    private final JTextField txtProductKey;

    private final JLabel lblPrompt;
    private final JLabel lblUserName;
    private final JLabel lblProductKey;

    private final JButton btnOk;
    private final JButton btnCancel;
    /**
     * Dialog returns approved
     */
    private boolean approved;
    /**
     * User input
     */
    private String strUserName;
    /**
     * Both hold the raw, untrimmed text from the last OK press; they stay null until OK has been
     * pressed at least once.
     */
    private String strProductKey;

    /**
     * Creates a new product key dialog
     */
    public CPEnterProductKeyDialog(JFrame owner, String title, String pakSample) {
        // The true argument makes the dialog modal, so showing it blocks the caller until
        // dispose() is called.
        super(owner, title, true);

        setLayout(new BorderLayout());
        setResizable(false);

        setIconImage(AbstractApplicationIconFactory.getInstance().getApplicationIconImage());

        // Starts false; only an OK press that passes validation sets it to true.
        approved = false;

        // Creating an edit fields to enter the email and product key
        lblPrompt = new JLabel(MessageFormat.format(StringTable.get(STR_PROMPT), pakSample));

        // Asks for an information-style option-pane icon scaled to 24x24; a null result is allowed
        // and leaves the prompt as text only.
        Icon l_icon = AbstractApplicationIconFactory.deriveJOptionPaneIcon(
                JOptionPane.INFORMATION_MESSAGE,
                lblPrompt, DEFAULT_ICON_SIZE, DEFAULT_ICON_SIZE);

        if (l_icon != null) {
            lblPrompt.setIcon(l_icon);
            // Aligns the text with the top of the icon instead of its vertical center.
            lblPrompt.setVerticalTextPosition(JLabel.TOP);
        }
        lblUserName = new JLabel(StringTable.get(LABEL_EMAIL));
        lblProductKey = new JLabel(StringTable.get(LABEL_PAK));

        txtUserName = new JTextField(DEFAULT_TEXT_WIDTH);
        txtProductKey = new JTextField(DEFAULT_TEXT_WIDTH);

        btnOk = new JButton(StringTable.get(DialogConstants.BUTTON_OK_CAPTION));
        btnOk.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Stored before validation, so the getters return this input even when validation
                // then fails.
                strUserName = txtUserName.getText();
                strProductKey = txtProductKey.getText();

                // Both values must be non-null and non-empty; for example, a name with an empty
                // key goes to the warning branch.
                if ((strUserName != null) && (!strUserName.isEmpty()) &&
                    (strProductKey != null) && (!strProductKey.isEmpty())) {
                    approved = true;
                    // Disposing ends the modal wait, so the caller continues and can read
                    // isApproved().
                    CPEnterProductKeyDialog.this.dispose();
                } else {
                    // The warning box is parented to this dialog, which stays open so the user can
                    // correct the input.
                    JOptionPane.showMessageDialog(CPEnterProductKeyDialog.this,
                                                  StringTable.get(MSG_WRONG_INPUT),
                                                  StringTable.get(STR_WRONG_INPUT),
                                                  javax.swing.JOptionPane.WARNING_MESSAGE);
                }
            }
        });

        btnCancel = new JButton(StringTable.get(DialogConstants.BUTTON_CANCEL_CAPTION));
        btnCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Leaves approved false; any stored text comes from an earlier OK press that
                // failed validation.
                CPEnterProductKeyDialog.this.dispose();
            }
        });

        // Give both buttons the size of the one with the longer caption
        if (btnOk.getText().length() > btnCancel.getText().length()) {
            // OK's caption has more characters, so Cancel takes OK's preferred size.
            btnCancel.setPreferredSize(btnOk.getPreferredSize());
        } else {
            // Reached on a tie or when Cancel's caption is longer; for example, captions of 2 and
            // 6 characters give OK the Cancel button's preferred size. Characters are counted, not
            // pixels.
            btnOk.setPreferredSize(btnCancel.getPreferredSize());
        }

        // Setup the contents
        JPanel l_panel = new JPanel(new GridBagLayout());

        // The prompt spans both columns of row 0; rows 1 and 2 each pair a label in column 0 with
        // its field in column 1.
        l_panel.add(lblPrompt, new GridBagConstraints(0, 0,
                                                      2, 1,
                                                      0, 0, GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE, INSETS,
                                                      0, 0));

        l_panel.add(lblUserName, new GridBagConstraints(0, 1,
                                                        1, 1,
                                                        0, 0, GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        INSETS,
                                                        0, 0));
        // HORIZONTAL fill stretches the field to the full width of column 1, which the wider of
        // the prompt-free rows sets.
        l_panel.add(txtUserName, new GridBagConstraints(1, 1,
                                                        1, 1,
                                                        0, 0, GridBagConstraints.WEST,
                                                        GridBagConstraints.HORIZONTAL,
                                                        INSETS,
                                                        0, 0));

        l_panel.add(lblProductKey, new GridBagConstraints(0, 2,
                                                          1, 1,
                                                          0, 0, GridBagConstraints.WEST,
                                                          GridBagConstraints.NONE,
                                                          INSETS,
                                                          0, 0));
        l_panel.add(txtProductKey, new GridBagConstraints(1, 2,
                                                          1, 1,
                                                          0, 0, GridBagConstraints.WEST,
                                                          GridBagConstraints.HORIZONTAL,
                                                          INSETS,
                                                          0, 0));
        // Place the panel on the 'main' area of a dialog
        add(l_panel, BorderLayout.CENTER);

        // Setup buttons
        Box l_box = Box.createHorizontalBox();
        // Glue pushes OK and Cancel to the right, and the 3-pixel struts separate them from each
        // other and from the edge.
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
        // Sizes the non-resizable window to its laid-out contents.
        pack();
    }
    // Accessors / mutators block

    public boolean isApproved() {
        // True only after an OK press that passed validation; false after Cancel or the close
        // button.
        return approved;
    }

    public String getUserName() {
        // Trims the text from the last OK press; it is null only if OK was never pressed, and it
        // may be set even when the dialog was then cancelled, so check isApproved() first.
        return (strUserName != null) ? strUserName.trim() : null;
    }

    public String getProductKey() {
        // Same rule as getUserName(): the trimmed last OK input, or null if OK was never pressed.
        return (strProductKey != null) ? strProductKey.trim() : null;
    }
}
