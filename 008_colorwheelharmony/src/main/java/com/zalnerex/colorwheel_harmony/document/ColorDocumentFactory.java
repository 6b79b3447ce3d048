package com.zalnerex.colorwheel_harmony.document;

import com.zalnerex.colorwheel_harmony.resources.HarmonyResources;
import com.zalnerex.mdi.AbstractDocument;
import com.zalnerex.mdi.AbstractDocumentFactory;

import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Creates documents named Palette1, Palette2 and so on. Each one gets a copy of the default
 * properties, which are loaded once per factory from a bundled resource.
 */
public class DefaultDocumentFactory implements AbstractDocumentFactory {
	private final Properties defaults;
	private int counter;
	
	public DefaultDocumentFactory() {
		counter = 1;
		defaults = new Properties();
		
		// A read error is only logged. The defaults then stay empty, and documents are created
		// without default properties.
		try {
			defaults.load(HarmonyResources
					.class
					.getResourceAsStream("document_properties/default_document_properties.properties")); 
		} catch(IOException ex) {
			Logger.getLogger(DefaultDocumentFactory.class.getName())
					.log(Level.SEVERE, null, ex);
		}
		
	}
	
	@Override
	public AbstractDocument createDocument() {
		HarmonyDocument document = new HarmonyDocument(
				nextDocumentName(), defaults);
		return document;
	}
	
	protected String nextDocumentName() {
		// Post-increment, so the first name is "Palette1" and counter then holds 2. Names are
		// unique within one factory instance only.
		return "Palette" + String.valueOf(counter++);
	}
	
}
