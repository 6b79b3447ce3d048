/*
 * Groups related file formats under one description, and the first format added serves as the
 * native one. Document managers call isCompatible and getFileFormat to pick a format for a file by
 * comparing its lower-cased name suffix against each format's extension in insertion order.
 * getFileFilter and the static helpers turn types into Swing filters whose descriptions list every
 * extension.
 */
package com.zalnerex.mdi;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/** Provides a definition of a file type recognized by a document manager. Each file type consists of multiple file
 *  formats.
 * 
 */
public class FileType extends ArrayList<FileFormat> {

    private static final String EXTENSION_SEPARATOR = ", ";
	private static final String EXTENSION_PREFIX = "*.";

    /** Description associated with this file type. */
    private final String description;

    /** Creates an instance of FileType with a given description. */
	public FileType(String description) {

		super();

        this.description = description;
	}

    public final String getDescription() {
        return description;
    }

    public FileFormat getNativeFileFormat() {

        // Assumes at least one format was added; on an empty type ArrayList.get throws
        // IndexOutOfBoundsException.
        return this.get(0);
    }

    public FileFormat getFileFormat(File pathname) {

        // Returns the first match in insertion order, so when two extensions both end the name the
        // earlier format wins; null means no format matches.
        for (FileFormat l_format: this) {
            if (l_format.extensionEquals(pathname)) return l_format;
        }

        return null;
    }

	public final boolean isCompatible(File pathname) {

        for (FileFormat l_format: this) {
            if (l_format.extensionEquals(pathname)) return true;
        }

        return false;
	}

    public FileFilter getFileFilter() {

        FileFilter l_filter = new FileFilter(){

            @Override
            public boolean accept(File f) {

                // Directories pass so the chooser can still navigate into them.
                if (f.isDirectory()) return true;

                for (FileFormat l_f: FileType.this) {
                    if (l_f.extensionEquals(f)) return true;
                }

                return false;
            }

            @Override
            public String getDescription() {

                String l_text = description + " (";

                int l_count = FileType.this.size();

                for (int i = 0; i < l_count; i++) {

                    FileFormat l_format = FileType.this.get(i);

                    l_text += EXTENSION_PREFIX + l_format.getExtension();

                    // The separator goes only between entries: formats txt and md yield "Text
                    // (*.txt, *.md)".
                    if (i < l_count - 1) {
						l_text += EXTENSION_SEPARATOR;
					}
                }

                l_text += ")";

                return l_text;
            }

        };

        return l_filter;
    }

    public static FileFilter[] createChoosableFileFilters(FileType[] fileTypes) {

        FileFilter[] l_filters = new FileFilter[fileTypes.length];

        int l_index = 0;
        for (FileType ft: fileTypes) {
            l_filters[l_index++] = ft.getFileFilter();
        }

        return l_filters;
    }

    public static FileFilter createCompositeFileFilter(FileType[] fileTypes, String description) {

        return new CompositeFileFilter(fileTypes, description);
    }

}
