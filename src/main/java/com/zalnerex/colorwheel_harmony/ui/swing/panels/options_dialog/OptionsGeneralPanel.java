/*
 * Builds the general options category: a language combo, a color wheel cover combo and a dark
 * background checkbox, laid out in a three-row GridBag grid and initialised from
 * ApplicationSettings. Each combo is backed by a parallel list, cover keys or LocaleWrapper
 * entries, whose order matches the combo model. That shared order lets applySettings map the
 * selected index back to the value stored in settings. Nothing is written to settings until
 * applySettings is called.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.panels.options_dialog;

import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.resources.HarmonyResources;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Category, that contains general application options:
 * - language
 * - color wheel cover
 * - dark background
 */
public class OptionsGeneralPanel extends AbstractOptionsPanel {
    private static final String STR_TITLE = "panel.options.general.title";

    private static final String STR_LANGUAGE = "panel.options.general.language.label";
    private static final String STR_LANGUAGE_AUTO = "panel.options.general.language.auto";

    private static final String STR_SELECT_SKIN = "panel.options.general.colorwheel_cover.label";

    private static final String STR_DARK_BACKGROUND = "panel.options.general.dark_background.label";

    /* GUI components */
    /** "Dark background" option */
    private final JCheckBox chkDarkBackground = new JCheckBox(StringTable.get(STR_DARK_BACKGROUND));

    /** Label "Select color wheel cover" */
    private final JLabel lblCover;

    /** Label "Language" */
    private final JLabel lblLanguage;

    /** Combobox to select colorwheel cover */
    private final JComboBox cmbCover;
    /** Combobox to select language */
    private final JComboBox cmbLanguage;

    /** List of colorwheel cover keys */
    private final ArrayList<String> coverList;
    /** List of locales for all available translations of the app, including the automatic choice */
    private final ArrayList<LocaleWrapper> localeList;

    /**
     * Wraps a supported locale for the language combo; a null locale stands for the automatic
     * choice and shows the localized auto caption, otherwise the text is STR_TOSTRING filled with
     * getDisplayLanguage and getDisplayCountry.
     */
    private static class LocaleWrapper {
    	private static final String STR_TOSTRING = "{0} ({1})";

        private final Locale locale;

        public LocaleWrapper(Locale locale) {
            this.locale = locale;
        }

        public Locale getLocale() {
            return locale;
        }

        @Override
        public String toString() {
            String l_text = locale != null ?
                MessageFormat.format(STR_TOSTRING,
                    locale.getDisplayLanguage(), locale.getDisplayCountry()) :
                StringTable.get(STR_LANGUAGE_AUTO);
            return l_text;
        }
    }

    /**
     * Creates a new OptionsGeneralPanel with standard insets.
     * @param settings the settings to be edited
     */
    public OptionsGeneralPanel(ApplicationSettings settings) {
        super(StringTable.get(STR_TITLE), settings);

        chkDarkBackground.setOpaque(false);

        lblLanguage = new JLabel(StringTable.get(STR_LANGUAGE));
        cmbLanguage = new JComboBox();
        lblCover = new JLabel(StringTable.get(STR_SELECT_SKIN));
        cmbCover = new JComboBox();

        coverList = new ArrayList();
        DefaultComboBoxModel l_model = new DefaultComboBoxModel();

        // Cover keys serve both as StringTable keys for the combo captions and as the values
        // stored in settings; their order fixes the combo indices used in applySettings.
        coverList.add("colorwheel_skin.off_white");
        coverList.add("colorwheel_skin.white_matte");
        coverList.add("colorwheel_skin.smoked_glass");

        for (int i = 0; i < coverList.size(); i++) {
            l_model.addElement(StringTable.get(coverList.get(i)));
        }
        // Installed before the language combo's width is computed, because that width is derived
        // from this combo's preferred size; with integer division a width of 121 px gives 121 * 3
        // / 2 = 181 px.
        cmbCover.setModel(l_model);


        localeList = new ArrayList<LocaleWrapper>();
        l_model = new DefaultComboBoxModel();

        List<Locale> l_locales = HarmonyResources.getSupportedLocales();
        Locale l_current = settings.getLanguage();

        // The automatic entry goes first, at index 0, ahead of the supported locales in the order
        // HarmonyResources returns them.
        localeList.add(new LocaleWrapper(null));

        for (int i = 0; i < l_locales.size(); i++) {
            localeList.add(new LocaleWrapper(l_locales.get(i)));
        }

        // DefaultComboBoxModel auto-selects the first element added, so the automatic entry stays
        // selected unless a later wrapper's locale equals the saved language; a null saved
        // language selects the null-locale entry explicitly.
        for (LocaleWrapper l : localeList) {
            l_model.addElement(l);

            if (l_current == null) {
                if (l.getLocale() == null)
                    l_model.setSelectedItem(l);
            }
            else {
                if (l_current.equals(l.getLocale()))
                    l_model.setSelectedItem(l);
            }
        }
        cmbLanguage.setModel(l_model);
        /* Make the language combo 1.5x as wide as the "select cover" combo */
        cmbLanguage.setPreferredSize(new Dimension(cmbCover.getPreferredSize().width * 3 / 2,
            cmbLanguage.getPreferredSize().height));


        chkDarkBackground.setSelected(settings.getDarkBackgroundEnabled());
        // indexOf returns -1 for a saved cover that is not in coverList, and setSelectedIndex(-1)
        // leaves the combo with no selection.
        cmbCover.setSelectedIndex(coverList.indexOf(settings.getColorWheelCover()));
 
        add(lblLanguage,
            new GridBagConstraints(
                0, 0, 1, 1,
                0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                optionInsets, 0, 0));

        add(cmbLanguage,
                new GridBagConstraints(
                        1, 0, 1, 1,
                        0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        optionInsets, 0, 0));

        add(lblCover,
            new GridBagConstraints(
              0, 1, 1, 1,
              0, 0,
              GridBagConstraints.WEST, GridBagConstraints.NONE,
              optionInsets, 0, 0));

        // Column 1 is as wide as the language combo, at 1.5x this combo's preferred width, and
        // HORIZONTAL fill stretches the cover combo to that width so both line up.
        add(cmbCover,
            new GridBagConstraints(
                1, 1, 1, 1,
                0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                optionInsets, 0, 0));

        add(chkDarkBackground,
            new GridBagConstraints(
                0, 2, 2, 1,
                0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                optionInsets, 0, 0));

    }

    /**
     * Applies all the changes done.
     */
    @Override
    public void applySettings() {
        settings.setDarkBackgroundEnabled(chkDarkBackground.isSelected());
        // The -1 case from an unmatched saved cover is skipped, leaving the stored cover
        // unchanged.
        if (cmbCover.getSelectedIndex() >= 0)
            settings.setColorWheelCover(
                coverList.get(cmbCover.getSelectedIndex()));
        // Index 0 yields a null locale, so choosing the automatic entry stores null as the
        // language.
        settings.setLanguage(
            localeList.get(cmbLanguage.getSelectedIndex()).getLocale());
    }

}
