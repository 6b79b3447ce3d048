/*
 * Builds one Swing file-chooser filter from several file types or formats. Both constructors
 * flatten their input into the formats list and fix the description once, and accept matches
 * directories and any file whose name ends with a listed extension.
 */
package com.zalnerex.mdi;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/** Provides a definition of a composite file filter that is built from multiple file types. */
class CompositeFileFilter extends FileFilter {

	private static final String EXTENSION_SEPARATOR = ", ";
	private static final String EXTENSION_PREFIX = "*.";

	private final ArrayList<FileFormat> formats;
	private final String description;

	public CompositeFileFilter(FileType[] fileTypes, String description) {

		String lText = description + " (";

		formats = new ArrayList<FileFormat>();

		for (FileType ft: fileTypes) {
			for (FileFormat ff: ft) {
				formats.add(ff);
				lText += EXTENSION_PREFIX + ff.getExtension() + EXTENSION_SEPARATOR;
			}
		}

		// Each extension was appended with a trailing separator, so the last one is cut here:
		// formats txt and md give "Text (*.txt, *.md, " and then "Text (*.txt, *.md)".
		lText = lText.substring(0, lText.length() - EXTENSION_SEPARATOR.length());
		lText += ")";

		this.description = lText;
	}

	public CompositeFileFilter(FileFormat[] fileFormats, String description) {

		String lText = description + " (";

		formats = new ArrayList<FileFormat>();

		for (FileFormat ff: fileFormats) {
			formats.add(ff);
			lText += EXTENSION_PREFIX + ff.getExtension() + EXTENSION_SEPARATOR;
		}

		lText = lText.substring(0, lText.length() - EXTENSION_SEPARATOR.length());
		lText += ")";

		this.description = lText;
	}

	@Override
	public boolean accept(File f) {

		if (f.isDirectory()) return true;

		for (FileFormat format: formats) {
			if (format.extensionEquals(f)) return true;
		}

		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}

}
