/*
 * Builds the advanced options category from four controls in a GridBag grid, each initialised from
 * the shared ApplicationSettings. The three checkboxes are copied back to settings only when
 * applySettings is called. The CMYK profile combo instead writes its choice to settings
 * immediately through its action listener. Profile choices come from ColorSpaceProvider: each
 * profile key is wrapped with its display name, so the combo shows the readable name but stores
 * the key.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.panels.options_dialog;

import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.model.ColorSpaceProvider;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Category, that contains advanced options of the app:
 * - enable/disable default LNF
 * - large color cards
 * - screen capture delay
 * - CMYK profile
 */
public class OptionsAdvancedPanel extends AbstractOptionsPanel {
    /**
     * Keys looked up in StringTable for captions; the title caption is passed to the superclass as
     * the category name.
     */
    private static final String STR_TITLE = "panel.options.advanced.title";

    private static final String STR_DEFAULT_LNF = "panel.options.advanced.default_lnf.label";

    private static final String STR_LARGE_COLOR_CARDS = "panel.options.general.large_color_cards.label";

    private static final String STR_SCREEN_CAPTURE_DELAY = "panel.options.advanced.screen_capture_delay.label";

    private static final String STR_CMYK_PROFILE = "panel.options.cmyk_profile.label";

    /** Default LNF checkbox */
    private final JCheckBox chkDefaultLNF;

    /**
     * Large color cards option, read from getLargeColorCards and written back through
     * setLargeColorCards in applySettings.
     */
    private final JCheckBox ckbLargeColorCards;

    /** Screen capture delay checkbox */
    private final JCheckBox ckbScreenCaptureDelay;

    private final JLabel lblCMYKProfile;

    /**
     * Holds ProfileParams items, so getSelectedItem yields a profile whose key is what goes to
     * settings.
     */
    private final JComboBox cmbCMYKProfile;

    /**
     * Parameters for a profile: its name and display name.
     */
    private static class ProfileParams {
        private final String name;
        private final String displayName;

        public ProfileParams(String name, String displayName) {
            this.name = name;
            this.displayName = displayName;
        }

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * The combo renders items through toString, so it shows the display name while getName
         * keeps the key stored in settings.
         */
        @Override
        public String toString() {
            return displayName;
        }
    }

    /**
     * Creates a new OptionsAdvancedPanel with standard insets.
     * @param settings the settings to be edited
     */
    public OptionsAdvancedPanel(ApplicationSettings settings) {
        super(StringTable.get(STR_TITLE), settings);

        /* Default LNF option */
        chkDefaultLNF = new JCheckBox(StringTable.get(STR_DEFAULT_LNF));
        chkDefaultLNF.setOpaque(false);
        chkDefaultLNF.setSelected(settings.getDefaultLNFEnabled());

        ckbLargeColorCards = new JCheckBox(StringTable.get(STR_LARGE_COLOR_CARDS));
        ckbLargeColorCards.setOpaque(false);
        ckbLargeColorCards.setSelected(settings.getLargeColorCards());

        /* Screen capture option */
        ckbScreenCaptureDelay = new JCheckBox(StringTable.get(STR_SCREEN_CAPTURE_DELAY));
        ckbScreenCaptureDelay.setOpaque(false);
        ckbScreenCaptureDelay.setSelected(settings.getScreenCaptureDelayEnabled());

        lblCMYKProfile = new JLabel(StringTable.get(STR_CMYK_PROFILE));
        cmbCMYKProfile = new JComboBox<>();

        DefaultComboBoxModel l_model = new DefaultComboBoxModel();
        ColorSpaceProvider l_csp = ColorSpaceProvider.getInstance();
        List<String> l_profiles = l_csp.listCMYKProfiles();
        String l_currentProfileName = settings.getCMYKProfile();

        ProfileParams l_selectedProfile = null;

        for (String pn : l_profiles) {
            ProfileParams l_profile = new ProfileParams(pn, l_csp.getProfileName(pn));
            l_model.addElement(l_profile);
            // Matching is done on the profile key, not the display name, because settings hold the
            // key returned by listCMYKProfiles.
            if (l_currentProfileName.equals(l_profile.getName()))
                l_selectedProfile = l_profile;
        }

        // DefaultComboBoxModel auto-selects the first element added; passing the matched profile
        // overrides that, and when no key matches the current setting l_selectedProfile is still
        // null, which clears the selection so no profile is shown as chosen.
        l_model.setSelectedItem(l_selectedProfile);
        cmbCMYKProfile.setModel(l_model);

        /* Add listeners */
        cmbCMYKProfile.addActionListener(new ActionListener() {
            // Registered after the model is installed, so building the combo does not write to
            // settings; afterwards every user choice is saved at once, independent of
            // applySettings.
            @Override
            public void actionPerformed(ActionEvent e) {
                ProfileParams l_profile = (ProfileParams)cmbCMYKProfile.getSelectedItem();
                settings.setCMYKProfile(l_profile.getName());
            }
        });

        /* Build interface */
        add(chkDefaultLNF, new GridBagConstraints(
                0, 0, 2, 1,
                0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                optionInsets, 0, 0));

        // Each checkbox spans both grid columns (gridwidth 2) in its own row, while the profile
        // label and combo share row 3 in columns 0 and 1.
        add(ckbLargeColorCards, new GridBagConstraints(
                0, 1, 2, 1,
                0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                optionInsets, 0, 0));

        add(ckbScreenCaptureDelay, new GridBagConstraints(
                0, 2, 2, 1,
                0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                optionInsets, 0, 0));


        /* CMYK Profile option */
        add(lblCMYKProfile, new GridBagConstraints(
                0, 3, 1, 1,
                0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                optionInsets, 0, 0));

        add(cmbCMYKProfile, new GridBagConstraints(
                1, 3, 1, 1,
                0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                optionInsets, 0, 0));
    }

    /**
     * Applies all the changes done.
     */
    @Override
    public void applySettings() {
        // Only the checkboxes are copied here; the CMYK profile has already been stored by the
        // combo listener.
        settings.setDefaultLNFEnabled(chkDefaultLNF.isSelected());
        settings.setLargeColorCards(ckbLargeColorCards.isSelected());
        settings.setScreenCaptureDelayEnabled(ckbScreenCaptureDelay.isSelected());
    }
}
