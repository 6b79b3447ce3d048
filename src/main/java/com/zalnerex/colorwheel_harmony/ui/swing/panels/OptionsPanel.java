/*
 * Builds the body of an options dialog, with a column of toggle buttons on the left and a scroll
 * pane on the right that shows one category panel at a time. createCategory appends to the panels
 * and buttons lists together, so the same index pairs a panel with its button, and the selection
 * code depends on that. A button click finds its index and swaps the matching panel into the
 * viewport. applySettings is forwarded to every category panel, not only the visible one.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.panels;

import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractComponentBorderFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.options_dialog.AbstractOptionsPanel;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.options_dialog.OptionsAdvancedPanel;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.options_dialog.OptionsGeneralPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

public class OptionsPanel extends JPanel {
    private static final String STR_CATEGORY = "dialog.options.panel.category.title";
    private static final String STR_OPTIONS = "dialog.options.panel.options.title";

    /**
     * Parallel to buttons: index n of one list belongs to index n of the other.
     */
    private final ArrayList<AbstractOptionsPanel> panels;
    private final ArrayList<AbstractButton> buttons;

    /**
     * Makes the category toggle buttons mutually exclusive.
     */
    private final ButtonGroup buttonGroup;
    private final JPanel buttonPane;
    private final JPanel optionsPane;

    private final JPanel categoryPanel;
    private final JScrollPane contentPanel;

    private int selectedCategoryIndex;

    public OptionsPanel(ApplicationSettings settings) {
        super();
        this.setLayout(new BorderLayout());

        panels = new ArrayList<AbstractOptionsPanel>();
        buttons = new ArrayList<AbstractButton>();
        buttonGroup = new ButtonGroup();

        categoryPanel = new JPanel();
        categoryPanel.setLayout(new BorderLayout());
        categoryPanel.setBorder(createPaneBorder(StringTable.get(STR_CATEGORY)));
        buttonPane = new JPanel();
        buttonPane.setLayout(new GridBagLayout());
        categoryPanel.add(buttonPane, BorderLayout.NORTH);
        contentPanel = new JScrollPane();
        contentPanel.setBorder(createPaneBorder(StringTable.get(STR_OPTIONS)));
        contentPanel.setPreferredSize(new Dimension(400, 300));
        contentPanel.setBackground(buttonPane.getBackground());
        optionsPane = new JPanel();
        // The FlowLayout wrapper keeps the category panel at its preferred size in the top-left
        // corner instead of stretching it over the viewport.
        optionsPane.setLayout(new FlowLayout(FlowLayout.LEFT));

        /*
         * Create the default categories
         */
        createCategory(new OptionsGeneralPanel(settings));
        // The call order fixes the indexes, with General at 0 and Advanced at 1.
        createCategory(new OptionsAdvancedPanel(settings));

        add(categoryPanel, BorderLayout.WEST);
        add(contentPanel, BorderLayout.CENTER);
        // At start no button has been clicked, so the button must be selected here as well.
        setSelectedCategory(0, true);
    }

    public void applySettings() {
        for(AbstractOptionsPanel p : panels) {
            // Each category applies its own settings, in the order the categories were created.
            p.applySettings();
        }
    }

    private AbstractButton createCategory(AbstractOptionsPanel panel) {
        Insets i = new Insets(5, 5, 0, 5);

        panels.add(panel);

        AbstractButton button = createCategoryButton(panel);
        buttons.add(button);
        buttonGroup.add(button);

        // The row comes from the button's position in the list, so buttons stack downward in
        // creation order.
        buttonPane.add(button, new GridBagConstraints(0, buttons.indexOf(button), 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,  i, 0, 0));
        return button;
    }

    private Border createPaneBorder(String title) {
        return AbstractComponentBorderFactory.createComponentBorder(title, false);
    }

    protected int getSelectedCategoryIndex() {
        return selectedCategoryIndex;
    }

    /**
     * An index outside the lists throws from ArrayList.get. Clicks pass false because the
     * ButtonGroup has already selected the clicked button.
     */
    private void setSelectedCategory(int index, boolean selectButton) {
        AbstractButton button = buttons.get(index);
        if (selectButton) {
            buttonGroup.setSelected(button.getModel(), true);
        }

        AbstractOptionsPanel panel = panels.get(index);

        // Clearing first ensures that only one category panel is ever inside optionsPane.
        optionsPane.removeAll();
        optionsPane.add(panel);
        contentPanel.setViewportView(optionsPane);

        // store the currently selected category index
        selectedCategoryIndex = index;
    }

    private AbstractButton createCategoryButton(AbstractOptionsPanel panel) {
        JToggleButton button = new JToggleButton(panel.getName());
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Because the lists are parallel, the button's index is also the index of its
                // panel.
                int index = buttons.indexOf(e.getSource());
                setSelectedCategory(index, false);
            }
        });
        return button;
    }
}
