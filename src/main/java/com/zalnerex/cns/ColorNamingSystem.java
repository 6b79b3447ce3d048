/*
 * Contract for naming a java.awt.Color as display text, with or without an explicit Locale.
 */
package com.zalnerex.cns;

import java.awt.Color;
import java.util.Locale;

public interface ColorNamingSystem {
    String getName();
    String getDisplayName();
    String getDisplayName(Locale locale);
    String displayNameOf(Color color);
    String displayNameOf(Color color, Locale locale);
}
