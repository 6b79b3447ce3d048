package com.zalnerex.colorwheel_harmony.actions.image_io;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A class the contains common image IO functionality.
 */
public class ImageHelper {

    /**
     * Filters are shared, stateless instances; the order the dialog shows is set in
     * getPreferredFileNameExtensionFilters, not here.
     */
    private static final FileNameExtensionFilter filterBMP =
            new FileNameExtensionFilter("BMP (*.bmp)", "bmp");
    private static final FileNameExtensionFilter filterGIF =
            new FileNameExtensionFilter("GIF (*.gif)", "gif");
    private static final FileNameExtensionFilter filterJPEG =
            new FileNameExtensionFilter("JPEG (*.jpeg, *.jpg)", "jpg", "jpeg");
    private static final FileNameExtensionFilter filterPNG =
            new FileNameExtensionFilter("PNG (*.png)", "png");
    private static final FileNameExtensionFilter filterTIFF =
            new FileNameExtensionFilter("TIFF (*.tiff, *.tif)", "tif", "tiff");
    /**
     * Built lazily on first use and then returned as the same array to every caller, so callers
     * must not modify it.
     */
    private static FileNameExtensionFilter[] filters = null;

    /** Holds information about an image file. */
    public static class ImageFileDescriptor {
        /** The file. */
        public final File file;
        /** The image suffix. */
        public final String suffix;

        public ImageFileDescriptor(File file, String suffix) {
            this.file = file;
            this.suffix = suffix;
        }

    }

    /** Implements writing of a BufferedImage to file in a separate thread. */
    public static class WriteImageTask implements Runnable {
        private final BufferedImage image;
        private final File file;
        private final String suffix;

        public WriteImageTask(BufferedImage image, String suffix, File file) {
            this.image = image;
            this.file = file;
            this.suffix = suffix;
        }

        @Override
        public void run() {
            try {
                // ImageIO.write returns false when no writer takes the image, e.g. BMP or JPEG
                // for an image with alpha.
                if (!ImageIO.write(image, suffix, file)) {
                    throw new IOException("No " + suffix + " writer for this image.");
                }
            } catch (IOException ex) {
                // run() cannot throw checked exceptions, so write failures escape as an unchecked
                // exception carrying the IOException as its cause.
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Returns a list of objects, which implement FileFilter for displayed images.
     * 
     * @return A list of suitable javax.swing.filechooser.FileFilter objects.
     */
    public static FileFilter[] getImageFileFilterList() {
        // Keeps the preferred order and drops any format that ImageIO cannot write. Only the first
        // extension is probed, for example "jpg" for JPEG and "tif" for TIFF.
        ArrayList<FileFilter> fileFilters = new ArrayList<FileFilter>();
        FileNameExtensionFilter[] preferredFilters = getPreferredFileNameExtensionFilters();
        for (FileNameExtensionFilter f : preferredFilters) {
            Iterator<ImageWriter> iterator = ImageIO.getImageWritersBySuffix(f.getExtensions()[0]);
            if (iterator != null && iterator.hasNext()) {
                fileFilters.add(f);
            }
        }
        return fileFilters.toArray(new FileFilter[fileFilters.size()]);
    }

    /**
     * Returns a list of javax.swing.filechooser.FileNameExtensionFilter objects for all
     * image file formats that can be read.
     * 
     * @return A list of image file FileFilter.
     */
    private FileFilter[] getChoosableImageFileFilterList() {
        // One filter per reader suffix, with the suffix used as both the description and the
        // extension.
        ArrayList<FileFilter> fileFilters = new ArrayList<FileFilter>();
        String[] suffixes = ImageIO.getReaderFileSuffixes();
        for (String s : suffixes)
            fileFilters.add(new FileNameExtensionFilter(s, s));

        return fileFilters.toArray(new FileFilter[fileFilters.size()]);
    }

    /**
     * Returns a set of FileNameExtensionFilter in preferred order.
     * 
     * @return An array of FileNameExtensionFilter.
     */
    private static FileNameExtensionFilter[] getPreferredFileNameExtensionFilters() {
        // Index order is the display order, with PNG first.
        if (filters == null) {
            filters = new FileNameExtensionFilter[5];
            filters[0] = filterPNG;
            filters[1] = filterBMP;
            filters[2] = filterTIFF;
            filters[3] = filterJPEG;
            filters[4] = filterGIF;
        }
        return filters;
    }
}
