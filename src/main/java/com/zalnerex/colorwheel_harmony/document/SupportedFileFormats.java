package com.zalnerex.colorwheel_harmony.document;

import com.zalnerex.mdi.FileFormat;
import com.zalnerex.mdi.FileType;

/**
 * The file formats the program reads and writes, each in its own file type. The native format
 * is the first (default) format of DEFAULT_FILE_TYPE.
 */
public final class SupportedFileFormats {

    public static final FileFormat NATIVE_FILE_FORMAT = new FileFormat("chp", "chp", "CHP Palette");
    public static final FileFormat GIMP_GPL_FILE_FORMAT = new FileFormat("gimp_gpl", "gpl", "GIMP Palette");
    public static final FileFormat PAINTNET_TXT_FILE_FORMAT = new FileFormat("paintnet_txt", "txt", "Paint.NET Palette");

    public static final FileType DEFAULT_FILE_TYPE = new FileType(NATIVE_FILE_FORMAT.getDescription());
    public static final FileType GIMP_FILE_TYPE = new FileType(GIMP_GPL_FILE_FORMAT.getDescription());
    public static final FileType PAINTNET_FILE_TYPE = new FileType(PAINTNET_TXT_FILE_FORMAT.getDescription());

    static {
        DEFAULT_FILE_TYPE.add(NATIVE_FILE_FORMAT);
        GIMP_FILE_TYPE.add(GIMP_GPL_FILE_FORMAT);
        PAINTNET_FILE_TYPE.add(PAINTNET_TXT_FILE_FORMAT);
    }

    private SupportedFileFormats() {
    }
}
