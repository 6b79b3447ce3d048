package com.zalnerex.colorwheel_harmony.document;

import com.zalnerex.colorwheel_harmony.document.io.chp.CHPDocument;
import com.zalnerex.colorwheel_harmony.document.io.gpl_gimp.GIMPPaletteFile;
import com.zalnerex.colorwheel_harmony.document.io.txt_paint_net.PaintNETPaletteFile;
import com.zalnerex.colorwheel_harmony.resources.HarmonyResources;
import com.zalnerex.mdi.AbstractDocumentFactory;
import com.zalnerex.mdi.FileFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Creates a document of the class that reads and writes the given format. Native documents are
 * named Palette1, Palette2 and so on. Each one gets a copy of the default properties, which are
 * loaded once per factory from a bundled resource.
 */
public class ColorDocumentFactory implements AbstractDocumentFactory<AbstractColorDocument> {
	private final Properties defaults;
	private int counter;
	
	public ColorDocumentFactory() {
		counter = 1;
		defaults = new Properties();
		
		// A read error is only logged. The defaults then stay empty, and documents are created
		// without default properties.
		try (InputStream in = HarmonyResources
					.class
					.getResourceAsStream("document_properties/default_document_properties.properties")) {
			defaults.load(in);
		} catch(IOException ex) {
			Logger.getLogger(ColorDocumentFactory.class.getName())
					.log(Level.SEVERE, null, ex);
		}
		
	}
	
	@Override
	public AbstractColorDocument createDocument(FileFormat format) {
		if (SupportedFileFormats.GIMP_GPL_FILE_FORMAT.equals(format)) {
			return new GIMPPaletteFile();
		}
		if (SupportedFileFormats.PAINTNET_TXT_FILE_FORMAT.equals(format)) {
			return new PaintNETPaletteFile();
		}
		return new CHPDocument(nextDocumentName(), defaults);
	}
	
	protected String nextDocumentName() {
		// Post-increment, so the first name is "Palette1" and counter then holds 2. Names are
		// unique within one factory instance only.
		return "Palette" + String.valueOf(counter++);
	}
	
}
