/*
 * Option page for the color wheel cover and two appearance switches. The constructor loads the
 * current settings into a cover combo box and two check boxes and places them in a grid;
 * applySettings copies the controls back into the settings. Cover choices are held as string-table
 * keys in coverList, and the combo box shows their translations in the same order, so a selected
 * index maps straight back to a key.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.dialogs.panels.options_dialog;

import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;

import java.awt.GridBagConstraints;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class OptionsGeneralPanel extends AbstractOptionsPanel {

    private static final String STR_TITLE = "panel.options.general.title";
    private static final String STR_SELECT_SKIN = "panel.options.general.colorwheel_cover.label";
    private static final String STR_LARGE_COLOR_CARDS = "panel.options.general.large_color_cards.label";
    private static final String STR_DARK_BACKGROUND = "panel.options.general.dark_background.label";

    // UI Components
    private final JCheckBox ckbLargeColorCards;
    private final JCheckBox chkDarkBackground;

    private final JLabel lblCover;
    private final JComboBox cmbCover;

    // Cover List
    private final ArrayList<String> coverList;

    public OptionsGeneralPanel(ApplicationSettings p_settings)
    {
        super(StringTable.get(OptionsGeneralPanel.STR_TITLE), p_settings);

        // Instantiate checkboxes
        this.ckbLargeColorCards = new JCheckBox(StringTable.get(OptionsGeneralPanel.STR_LARGE_COLOR_CARDS));
        this.ckbLargeColorCards.setOpaque(false);

        this.chkDarkBackground = new JCheckBox(StringTable.get(OptionsGeneralPanel.STR_DARK_BACKGROUND));
        this.chkDarkBackground.setOpaque(false);

        // Instantiate label
        this.lblCover = new JLabel(StringTable.get(OptionsGeneralPanel.STR_SELECT_SKIN));

        // Instantiate the cover list
        this.coverList = new ArrayList<>();

        // Adding a cover means adding its key here; the position in this list is the index the
        // combo box uses.
        this.coverList.add("colorwheel_skin.off_white");
        this.coverList.add("colorwheel_skin.white_matte");
        this.coverList.add("colorwheel_skin.smoked_glass");

        // Instantiate the combo box
        this.cmbCover = new JComboBox();

        // Entries are the translated names, so the model holds display text, never the keys.
        DefaultComboBoxModel l_model = new DefaultComboBoxModel();

        for (int i = 0; i < this.coverList.size(); i++)
            l_model.addElement(StringTable.get(this.coverList.get(i)));

        this.cmbCover.setModel(l_model);

        // Initialize components
        this.ckbLargeColorCards.setSelected(p_settings.getLargeColorCards());
        this.chkDarkBackground.setSelected(p_settings.getDarkBackgroundEnabled());
        // indexOf gives the cover's position, so white_matte selects entry 1; a cover not in the
        // list gives -1, which leaves nothing selected.
        this.cmbCover.setSelectedIndex(this.coverList.indexOf(p_settings.getColorWheelCover()));

        this.add(this.lblCover, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, this.optionInsets, 0, 0));
        this.add(this.cmbCover, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, this.optionInsets, 0, 0));
        // The two check boxes span both columns on rows 1 and 2, below the label and combo box of
        // row 0.
        this.add(this.ckbLargeColorCards, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, this.optionInsets, 0, 0));
        this.add(this.chkDarkBackground, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, this.optionInsets, 0, 0));
    }

    @Override
    public void applySettings()
    {
        this.settings.setLargeColorCards(this.ckbLargeColorCards.isSelected());
        this.settings.setDarkBackgroundEnabled(this.chkDarkBackground.isSelected());
        // With no selection the stored cover is left as it was instead of reading index -1 from
        // the list.
        if (this.cmbCover.getSelectedIndex() >= 0)
            this.settings.setColorWheelCover(this.coverList.get(this.cmbCover.getSelectedIndex()));
    }
}
