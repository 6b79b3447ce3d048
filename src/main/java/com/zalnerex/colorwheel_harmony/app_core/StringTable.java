/*
 * Holds a process-wide message bundle for one locale. createInstance must run before get, which
 * looks keys up in that bundle.
 */
package com.zalnerex.colorwheel_harmony.app_core;

import com.zalnerex.colorwheel_harmony.resources.HarmonyResources;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StringTable {

    private static StringTable instance = null;
    private static Locale      locale   = null;

    private final  ResourceBundle messages;

    protected StringTable(Locale locale) {
        this.messages = HarmonyResources.getMessageBundle(locale);
    }

    /**
     * Replaces any earlier instance and locale, so calling it again switches the language of later
     * lookups.
     */
    public static void createInstance(Locale locale) {
        StringTable.locale   = locale;
        instance = new StringTable(locale);
    }

    /**
     * A missing key is logged at WARNING and returned unchanged, so an untranslated entry shows
     * its own key instead of failing.
     */
    public static String get(String text) {

        try {
            String l_message = instance.messages.getString(text);
            return l_message;
        } catch (MissingResourceException ex) {

            Logger l_logger = Logger.getLogger(StringTable.class.getName());
            l_logger.log(Level.WARNING, null, ex);

            return text;
        }
    }

    public static Locale getLocale() {
        return locale;
    }


}
