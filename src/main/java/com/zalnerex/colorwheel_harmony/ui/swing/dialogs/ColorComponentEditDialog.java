/*
 * Shows a modal dialog for editing a color in a ColorComponentEditPanel seeded with the given
 * color. OK marks it approved and copies the panel's color, Cancel clears the color, and both
 * dispose the window. Callers read isApproved and getColor once the modal dialog stops showing.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.dialogs;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractApplicationIconFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.dialogs.panels.ColorComponentEditPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class ColorComponentEditDialog extends JDialog {

    private static final String TITLE = "Color Components";
    private final ColorComponentEditPanel colorComponentPanel;
    private final JButton btnOk;
    private final JButton btnCancel;
    private Color color;
    private boolean approved;

    public ColorComponentEditDialog(JFrame owner, Color color) {
        super(owner, TITLE, true);
        setLayout(new BorderLayout());
        setResizable(false);
        setIconImage(AbstractApplicationIconFactory.getInstance().getApplicationIconImage());

        this.approved = false;
        // It stays null unless OK is pressed, so closing through the window's close control leaves
        // approved false and color null.
        this.color = null;

        btnOk = new JButton(StringTable.get("dialog.button.ok"));
        btnOk.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                approved = true;
                // The listener reads colorComponentPanel at click time, and the constructor has
                // assigned it by then.
                ColorComponentEditDialog.this.color = colorComponentPanel.getColor();
                dispose();
            }
        });

        btnCancel = new JButton(StringTable.get("dialog.button.cancel"));
        btnCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ColorComponentEditDialog.this.color = null;
                dispose();
            }
        });

        // Both buttons get the preferred size of the one whose label has more characters, so they
        // render at equal width; this must happen before pack.
        if (btnOk.getText().length() > btnCancel.getText().length()) {
            btnCancel.setPreferredSize(btnOk.getPreferredSize());
        } else {
            btnOk.setPreferredSize(btnCancel.getPreferredSize());
        }

        colorComponentPanel = new ColorComponentEditPanel();
        colorComponentPanel.setColor(color);
        // We want to add our dialog panel to the "Center"
        add(colorComponentPanel, BorderLayout.CENTER);
        
        Box l_box = Box.createHorizontalBox();
        // Glue pushes the buttons to the right edge, and the struts leave 3 px gaps.
        l_box.add(Box.createHorizontalGlue());
        l_box.add(btnOk);
        l_box.add(Box.createHorizontalStrut(3));
        l_box.add(btnCancel);
        l_box.add(Box.createHorizontalStrut(3));
        l_box.setBorder(BorderFactory.createEmptyBorder(7, 3, 5, 3));

        add(l_box, BorderLayout.SOUTH);

        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(btnOk);
        
        // Sizes the window to its preferred size once; with resizing disabled this stays its final
        // size.
        pack();
    }

    public boolean isApproved() {
        return approved;
    }

    public Color getColor() {
        return color;
    }
}
