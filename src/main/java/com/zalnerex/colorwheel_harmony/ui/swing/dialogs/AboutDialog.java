package com.zalnerex.colorwheel_harmony.ui.swing.dialogs;

import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractApplicationIconFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

/**
 * An "about" application dialog class.
 *
 * This dialog displays general information about the application,
 * such as application title, version, copyright and registration
 * information.
 */
@Deprecated
public class AboutDialog extends JDialog {

    /**
     * Fixed window title; unlike the other captions, it is not looked up in StringTable.
     */
    private static final String TITLE = "About";

    /**
     * String table keys; the version entry is used as a MessageFormat pattern, with the
     * application version as argument {0}.
     */
    private static final String STR_VERSION = "dialog.about.version";
    private static final String STR_DESCRIPTION = "application.description";
    private static final String STR_REGISTERED = "dialog.about.registered_to";
    private static final String STR_COPYRIGHT = "application.copyright_string";
    private static final String STR_COPYRIGHT_EX = "application.copyright_string2";

    /**
     * Shared by every grid cell: no top gap, and 5 pixels on the left, bottom and right.
     */
    private static final Insets insets = new Insets(0, 5, 5, 5);

    /**
     * Read as text-area columns (width 32) and rows (height 3), not as pixels.
     */
    private static final Dimension REGINFO_SIZE = new Dimension(32, 3);

    private final JButton btnOk;

    private final Icon icon;

    private final JLabel labelApplication;
    private final JLabel labelVersion;
    private final JLabel labelDescription;
    private final JLabel labelRegistered;
    private final JLabel labelCopyright;
    private final JLabel labelCopyrightEx;
    private final JLabel labelLogo;

    private final JTextArea txtRegInfo;


    /**
     * regInfo is shown as given in a read-only area; because the dialog is modal, a caller's
     * setVisible(true) blocks until the dialog is disposed.
     */
    public AboutDialog(JFrame owner,
                       AbstractColorWheelApplication application,
                       String regInfo) {
        // The true argument makes the dialog modal.
        super(owner, TITLE, true);
        // Title-bar image from the shared icon factory; the larger logo below is a separate icon.
        setIconImage(AbstractApplicationIconFactory.getInstance().getApplicationIconImage());
        setLayout(new BorderLayout());

        // Closing from the title bar disposes the window, the same as pressing OK, instead of only
        // hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        // 48x48 icon used only by the logo label at the left of the grid.
        icon = AbstractApplicationIconFactory.createApplicationIcon(48, 48);
        /*
         * Logo label
         */
        labelLogo = new JLabel();
        labelLogo.setIcon(icon);

        labelApplication = new JLabel(application.getTitle());
        labelApplication.setFont(new Font(Font.SERIF, Font.PLAIN, 24));

        labelDescription = new JLabel(StringTable.get(STR_DESCRIPTION));
        labelDescription.setFont(new Font(Font.SANS_SERIF, Font.ITALIC, 16));

        // MessageFormat puts the application version into the looked-up pattern; a pattern without
        // {0} just shows the fixed text.
        labelVersion = new JLabel(MessageFormat.format(StringTable.get(STR_VERSION), application.getVersion()));
        labelVersion.setFont(new Font(Font.SANS_SERIF, Font.BOLD | Font.ITALIC, 16));

        labelRegistered = new JLabel(StringTable.get(STR_REGISTERED));

        labelCopyright = new JLabel(StringTable.get(STR_COPYRIGHT));
        labelCopyrightEx = new JLabel(StringTable.get(STR_COPYRIGHT_EX));

        /*
         * User registration information label
         */
        txtRegInfo = new JTextArea(REGINFO_SIZE.height, REGINFO_SIZE.width);
        // Word wrapping keeps long registration text inside the 32-column width instead of
        // widening the dialog.
        txtRegInfo.setLineWrap(true);
        txtRegInfo.setWrapStyleWord(true);
        // Display only: the text cannot be edited but can still be selected and copied.
        txtRegInfo.setEditable(false);

        txtRegInfo.setText(regInfo);

        // The caption key comes from the shared dialog constants, so every dialog's OK button
        // reads the same entry.
        btnOk = new JButton(StringTable.get(DialogConstants.BUTTON_OK_CAPTION));
        btnOk.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Disposing ends the modal wait, and control returns to whoever showed the dialog.
                AboutDialog.this.dispose();
            }
        });

        JPanel l_panel = new JPanel();
        l_panel.setLayout(new GridBagLayout());

        // Starts at column 1, which leaves the cell above the logo empty, and spans three columns.
        l_panel.add(labelApplication, new GridBagConstraints(1, 0,
                                                             3, 1, 0, 0, GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE, insets, 0, 0));

        l_panel.add(labelLogo, new GridBagConstraints(0, 2,
                                                      1, 5, 0, 0, GridBagConstraints.SOUTHWEST,
                                                      GridBagConstraints.NONE, insets, 0, 0));
        // And next to the logo information
        l_panel.add(labelVersion, new GridBagConstraints(1, 1,
                                                         1, 1, 0, 0, GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE, insets, 0, 0));

        // Spans columns 1-2, the same as the text area below it, so both start at the same left
        // edge.
        l_panel.add(labelRegistered, new GridBagConstraints(1, 2,
                                                            2, 1, 0, 0, GridBagConstraints.WEST,
                                                            GridBagConstraints.NONE, insets, 0, 0));
        // And below
        l_panel.add(txtRegInfo, new GridBagConstraints(1, 3,
                                                       2, 1, 0, 0, GridBagConstraints.WEST,
                                                       GridBagConstraints.HORIZONTAL, insets, 0, 0));

        l_panel.add(Box.createVerticalStrut(8), new GridBagConstraints(2, 4,
                                                                       1, 1, 0, 0, GridBagConstraints.EAST,
                                                                       GridBagConstraints.NONE, insets, 0, 0));
        // Bottom line
        l_panel.add(labelCopyright, new GridBagConstraints(1, 5,
                                                           2, 1, 0, 0, GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE, insets, 0, 0));
        l_panel.add(labelCopyrightEx, new GridBagConstraints(1, 6,
                                                             2, 1, 0, 0, GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE, insets, 0, 0));
        // BOTH fill across columns 0-2 draws the separator as a full-width rule under all the
        // content.
        l_panel.add(new JSeparator(JSeparator.HORIZONTAL), new GridBagConstraints(0, 7,
                                                                                   3, 1, 0, 0, GridBagConstraints.WEST,
                                                                                   GridBagConstraints.BOTH, insets, 0, 0));

        // The grid takes the center area; the button strip goes in the south area below it.
        add(l_panel, BorderLayout.CENTER);

        // Leading glue pushes OK against the right side, and the trailing 5-pixel strut keeps it
        // away from the edge.
        Box l_box = Box.createHorizontalBox();
        l_box.add(Box.createHorizontalGlue());
        l_box.add(btnOk);
        l_box.add(Box.createHorizontalStrut(5));
        // Empty border adds 5 pixels above and below the strip and 3 at each side.
        l_box.setBorder(BorderFactory.createEmptyBorder(5, 3, 5, 3));

        add(l_box, BorderLayout.SOUTH);
        // Enter anywhere in the dialog fires OK, which disposes it.
        getRootPane().setDefaultButton(btnOk);

        // Sizes the non-resizable window to the preferred size of the finished layout; this is its
        // final size.
        pack();
    }

}
