package com.zalnerex.mdi;

import java.io.File;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/** Provides a definition of a file format that is recognized by this document manager
 *
 */
public class FileFormat {

    /** Extension associated with this file format. Extensions are always lower cased. */
    private String extension;

    /** Description associated with this file format. */
    private String description;

    /** Format name. */
    private String name;

    /** Creates an instance of FileFormat.
     * 
     * @param name Name of the file format.
     * @param extension File extension.
     * @param description Textual description of the file format.
     */
    public FileFormat(String name, String extension, String description) {

    	// Lower-cased once here so extensionEquals can compare case-insensitively. A null
    	// extension throws NullPointerException.
    	this.extension = extension.toLowerCase();
    	this.description = description;

    	this.name = name;
    }

    /** Returns the format's extension.
     * 
     * @return Format's extension.
     */
    public final String getExtension() {

    	return this.extension;
    }

    /** Returns the format's description.
     * 
     * @return Format's desription.
     */
    public final String getDescription() {

    	return this.description;
    }

    /** Returns the format's name.
     * 
     * @return Format's name.
     */
    public String getName() {

    	return this.name;
    }
    
    /**
     * Matches the name's suffix alone, with no dot required. For example, extension "ml" matches
     * both "a.xml" and "a.html".
     */
    public final boolean extensionEquals(File pathname) {

        if (pathname.getName().toLowerCase().endsWith(extension)) {
            return true;
        }

        return false;
    }
     
    public FileFilter createFileFilter() {

        // FileNameExtensionFilter compares the text after the last dot, case-insensitively, so it
        // can accept a different set of files than extensionEquals.
        return new FileNameExtensionFilter(description + " (*." + extension + ")", extension);
    }

    @Deprecated
    public FileFilter getFileFilter() {

        FileFilter l_filter = new FileFilter(){

            @Override
            public boolean accept(File f) {
                if (f.isDirectory()) return true;

                if (extensionEquals(f)) {
                    return true;
                }

                return false;
            }

            @Override
            public String getDescription() {
                return description + " (*." + extension + ")";
            }

        };

        return l_filter;
    }

    @Override
    public boolean equals(Object obj) {

        // Formats are equal when their names are equal; extension and description are not
        // compared.
        if (obj != null     // null check
                && obj instanceof FileFormat) { // type check

            if (this.name.equals(((FileFormat) obj).getName())) return true;
            else return false;

        } else return false;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + (this.name != null ? this.name.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {

        return this.name;
    }

    public static FileFilter[] createChoosableFileFilters(FileFormat[] formats) {

        // Produces one filter per format, in the same order as the argument.
        FileFilter[] l_filters = new FileFilter[formats.length];

        int l_index = 0;
        for (FileFormat ff: formats) {
            l_filters[l_index++] = ff.createFileFilter();
        }

        return l_filters;
    }

    public static FileFilter createCompositeFileFilter(FileFormat[] formats, String description) {

        return new CompositeFileFilter(formats, description);
    }

}
