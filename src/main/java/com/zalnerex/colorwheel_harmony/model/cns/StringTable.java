/*
 * Keeps one shared Properties table, loaded from a resource found relative to this class's
 * package, behind static methods. createInstance builds and replaces the table, and get
 * dereferences it, so createInstance must run first.
 */
package com.zalnerex.colorwheel_harmony.model.cns;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

class StringTable {

    private static StringTable instance;

    private static Locale locale = null;
    private final java.util.Properties strings;

    protected StringTable(Locale locale) {
        this.strings = new Properties();
        try (InputStream in = StringTable.class.getResourceAsStream("resources/color_naming.properties")) {
            this.strings.load(in);
        } catch (IOException ex) {
            Logger.getLogger(StringTable.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static void createInstance(Locale locale) {
        StringTable.locale = locale;
        instance = new StringTable(locale);
    }

    public static String get(String text) {
        // A missing key is returned as its own value.
        return instance.strings.getProperty(text, text);
    }

    public static Locale getLocale() {
        return locale;
    }

}
