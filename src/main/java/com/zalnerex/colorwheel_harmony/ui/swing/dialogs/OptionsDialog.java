/*
 * Builds a modal options dialog with a column of category toggle buttons on the left, the chosen
 * category's settings panel in a scrolling area in the center, and OK and Cancel buttons at the
 * bottom. Each category adds its panel and its button at the same index of two parallel lists, and
 * a button click maps back to that index to swap the shown panel. OK calls applySettings on every
 * panel in the order added and then closes, while Cancel and the window's close control only
 * dispose the dialog.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.dialogs;

import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractApplicationIconFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.options_dialog.AbstractOptionsPanel;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.options_dialog.OptionsAdvancedPanel;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.options_dialog.OptionsGeneralPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

@Deprecated
public class OptionsDialog extends JDialog {

  private static final String STR_TITLE = "dialog.options.title";
  private static final String STR_CATEGORY = "dialog.options.panel.category.title";
  private static final String STR_OPTIONS = "dialog.options.panel.options.title";
  /**
   * Kept parallel to buttons: both grow only in createCategory, so index i of each list belongs to
   * the same category.
   */
  private final ArrayList<AbstractOptionsPanel> panels;
  private final ArrayList<AbstractButton> buttons;
  private final ButtonGroup buttonGroup;
  private final JPanel buttonPane, optionsPane, categoryPanel;
  private final JScrollPane contentPanel;
  private final JButton btnOk, btnCancel;
  private int selectedCategoryIndex;
  /**
   * Taken from getDefaultLNFEnabled; when true both panes get untitled etched borders instead of
   * titled ones.
   */
  private final boolean basicAppearance;

  public OptionsDialog(JFrame owner, ApplicationSettings settings) {
    super(owner, StringTable.get(STR_TITLE), true);
    basicAppearance = settings.getDefaultLNFEnabled();
    setIconImage(AbstractApplicationIconFactory.getInstance()
        .getApplicationIconImage());
    setLayout(new BorderLayout());
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    this.panels = new ArrayList<AbstractOptionsPanel>();
    this.buttons = new ArrayList<AbstractButton>();
    this.buttonGroup = new ButtonGroup();
    // categories panel
    categoryPanel = new JPanel();
    categoryPanel.setLayout(new BorderLayout());
    categoryPanel.setBorder(createPaneBorder(StringTable.get(STR_CATEGORY), basicAppearance));
    buttonPane = new JPanel();
    buttonPane.setLayout(new GridBagLayout());
    categoryPanel.add(buttonPane, BorderLayout.NORTH);
    // options panel
    contentPanel = new JScrollPane();
    contentPanel.setBorder(createPaneBorder(StringTable.get(STR_OPTIONS), basicAppearance));
    contentPanel.setPreferredSize(new Dimension(400, 300));
    optionsPane = new JPanel();
    optionsPane.setLayout(new FlowLayout(FlowLayout.LEFT));
    if (settings.getDefaultLNFEnabled()) {
      optionsPane.setBackground(Color.white);
    }
    // buttons
    btnOk = new JButton(StringTable.get("dialog.button.ok"));
    btnOk.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // Every category panel applies its values, including panels that were never shown, before
        // the dialog is disposed.
        for (AbstractOptionsPanel p : panels)
          p.applySettings();

        dispose();
      }
    });
    btnCancel = new JButton(StringTable.get("dialog.button.cancel"));
    btnCancel.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });

    // Gives both buttons the preferred size of the one with the longer label so they are equally
    // wide; if the OK text had 2 characters and Cancel 6, OK takes Cancel's size, and equal
    // lengths also copy Cancel's size to OK.
    if (btnOk.getText().length() > btnCancel.getText().length()) {
      btnCancel.setPreferredSize(btnOk.getPreferredSize());
    } else {
      btnOk.setPreferredSize(btnCancel.getPreferredSize());
    }

    // general configuration panel
    createCategory(new OptionsGeneralPanel(settings));
    // advanced configuration panel
    createCategory(new OptionsAdvancedPanel(settings));
    Box box = Box.createHorizontalBox();
    box.add(Box.createHorizontalGlue());
    box.add(btnOk);
    box.add(Box.createHorizontalStrut(5));
    box.add(btnCancel);
    box.setBorder(BorderFactory.createEmptyBorder(7, 5, 7, 5));
    add(categoryPanel, BorderLayout.WEST);
    add(contentPanel, BorderLayout.CENTER);
    add(box, BorderLayout.SOUTH);
    // Must run after both categories are registered, since index 0 has to exist in both lists;
    // true is passed because no click has yet selected a toggle in the group.
    setSelectedCategory(0, true);
    getRootPane().setDefaultButton(btnOk);
    pack();
  }
  private AbstractButton createCategory(AbstractOptionsPanel panel) {
    final Insets buttonInsets = new Insets(5, 5, 0, 5);
    panels.add(panel);
    AbstractButton button = createCategoryButton(panel);
    buttons.add(button);
    buttonGroup.add(button);
    // The row is the button's position in the list (first category row 0, second row 1), so
    // buttons stack top to bottom in creation order; indexOf finds it because each button is a new
    // object.
    buttonPane.add(button,
        new GridBagConstraints(0, buttons.indexOf(button), 2, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, buttonInsets, 0, 0));
    return button;
  }
  private Border createPaneBorder(String title, boolean basic) {
    Border border;
    if (basic) {
      Border lb = BorderFactory.createEmptyBorder(5, 5, 5, 5);
      Border rb = BorderFactory.createEtchedBorder();
      border = new CompoundBorder(lb, rb);
    } else {
      border = BorderFactory.createTitledBorder(title);
    }

    return border;
  }

  protected int getSelectedCategoryIndex() {
    return selectedCategoryIndex;
  }

  /**
   * Replaces the content of optionsPane with the panel at index, so only one panel is shown at a
   * time; an index outside the lists throws from ArrayList.get before anything changes.
   */
  private void setSelectedCategory(int index, boolean selectButton) {
    AbstractButton button = buttons.get(index);
    // Click handlers pass false because the group has already selected the clicked toggle; the
    // constructor passes true to mark the first one.
    if (selectButton)
      buttonGroup.setSelected(button.getModel(), true);
    AbstractOptionsPanel panel = panels.get(index);
    optionsPane.removeAll();
    optionsPane.add(panel);
    contentPanel.setViewportView(optionsPane);
    this.selectedCategoryIndex = index;
  }
  private AbstractButton createCategoryButton(AbstractOptionsPanel panel) {
    JToggleButton button = new JToggleButton(panel.getName());
    button.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // The event source is the clicked toggle, whose index in buttons is also its panel's index
        // in panels.
        int index = buttons.indexOf(e.getSource());
        setSelectedCategory(index, false);
      }
    });
    return button;
  }
}
