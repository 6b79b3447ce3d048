/*
 * Shows the items of a ComboBoxModel in a scrollable, wrapping JList drawn by the given renderer,
 * and exposes that list's selection. setAssortmentModel hands the combo model to the list and
 * preselects the model's selected item. Selection changes reach callers through the list selection
 * listeners. A resize listener keeps the scroll pane's preferred size equal to the panel's inner
 * area.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.ComboBoxModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionListener;

public class JxAssortmentPanel extends JPanel {

    private static final Dimension PREFFERED_DIMENSION = new Dimension(400, 300);

    private final JScrollPane scrollPane;
    private final JList list;
    private ComboBoxModel model;

    public JxAssortmentPanel(ListCellRenderer listCellRenderer) {

        setLayout(new BorderLayout());

        scrollPane = new JScrollPane(
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // 400x300 is the starting preferred size, and each resize replaces it.
        scrollPane.setPreferredSize(PREFFERED_DIMENSION);

        list = new JList();
        list.setCellRenderer(listCellRenderer);
        // HORIZONTAL_WRAP with a visible row count of -1 lays cells out across the viewport width
        // and wraps them into as many rows as needed.
        list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        list.setVisibleRowCount(-1);
        scrollPane.setViewportView(list);

        add(scrollPane, BorderLayout.CENTER);

        // The panel takes the scroll pane's background, so any inset area around the pane has the
        // same color.
        setBackground(scrollPane.getBackground());

        addComponentListener(new DefaultComponentListener());

    }

    public void addListSelectionListener(ListSelectionListener l) {
        list.addListSelectionListener(l);
    }

    public void removeListSelectionListener(ListSelectionListener l) {
        list.removeListSelectionListener(l);
    }

    public void setAssortmentModel(ComboBoxModel model) {
        this.model = model;
        list.setModel(this.model);
        // Scrolls so the model's current selection is visible; the model must be non-null because
        // it is dereferenced here.
        list.setSelectedValue(this.model.getSelectedItem(), true);
    }

    public Object getAssortmentValue() {
        return list.getSelectedValue();
    }

    public void setAssortmentValue(
            Object value,
            boolean shouldScroll) {

        list.setSelectedValue(value, shouldScroll);

    }

    // Keeps the scroll pane sized to the panel's inner area
    private class DefaultComponentListener implements ComponentListener {

        @Override
        public void componentResized(ComponentEvent e) {
            Insets l_insets = getInsets();
            int l_width = getWidth();
            int l_height = getHeight();

            // The preferred size is the panel size minus its insets, so 500x400 with 5-pixel
            // insets on every side gives 490x390. revalidate and repaint make the new size take
            // effect.
            scrollPane.setPreferredSize(new Dimension(
                    l_width - (l_insets.left + l_insets.right),
                    l_height - (l_insets.top + l_insets.bottom)));

            revalidate();
            repaint();
        }

        @Override
        public void componentMoved(ComponentEvent e) {

        }

        @Override
        public void componentShown(ComponentEvent e) {

        }

        @Override
        public void componentHidden(ComponentEvent e) {

        }
    }

}
