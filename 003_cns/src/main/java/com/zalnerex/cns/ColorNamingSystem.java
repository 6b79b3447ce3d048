/*
 * Interface for a color naming scheme that reports its own name and names colors, optionally per
 * locale.
 */
package com.zalnerex.cns;

import java.awt.Color;
import java.util.Locale;

public interface ColorNamingSystem {
    
	String getName();
	String getDisplayName();
	String getDisplayName(Locale locale);
	
    String nameOf(Color color);
    String displayNameOf(Color color);
    String displayNameOf(Color color, Locale locale);
}
