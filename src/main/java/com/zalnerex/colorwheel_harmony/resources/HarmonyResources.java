package com.zalnerex.colorwheel_harmony.resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class HarmonyResources {
	
	private static final String STRING_TABLE_BUNDLE = "com.zalnerex.colorwheel_harmony.resources.string_table.messages";
	
	public static ResourceBundle getMessageBundle(Locale locale) {
		// getBundle falls back through parent locales to the base bundle, not to the system's
		// locale, and throws MissingResourceException only when none of them exists.
		return ResourceBundle.getBundle(STRING_TABLE_BUNDLE
				                      , locale
				                      , ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT)
				                       );
	}

	/**
	 * Returns supported locales.
	 * @return locale list.
	 */
	public static List<Locale> getSupportedLocales() {
		// A new list is built on each call, so callers may modify it freely.
		ArrayList<Locale> locales = new ArrayList<Locale>();
		
		locales.add(Locale.US);
		locales.add(Locale.UK);
		locales.add(new Locale("ru", "RU"));
		
		return locales;
	}
}
