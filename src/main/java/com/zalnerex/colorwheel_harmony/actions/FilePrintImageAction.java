/*
 * Renders the selected document into an 800 by 600 RGB image and writes that image to a file the
 * user picks. actionPerformed proposes the document's name as the file and gets the target file
 * and format suffix from getImageSaveAsFile. It then hands a PrintImageTask to performLengthyTask
 * along with a progress message. The task calls print, which paints a white background and builds
 * a page format matching the image size. print then has the print manager's printable draw page 0
 * and writes the image with ImageIO, using the suffix as the format name.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.actions.image_io.ImageHelper;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class FilePrintImageAction extends AbstractApplicationAction {
    
    private static final String MSG_WRITING_IMAGE = "action.file.print_image.msg.writing_image";
    private static final int DEFAULT_IMAGE_WIDTH = 800;
    private static final int DEFAULT_IMAGE_HEIGHT = 600;
    
    
    public FilePrintImageAction() {
        super(getString("action.file.print_image"), "action.file.print_image");
    }
    
    /**
     * Always reports enabled, whether or not a document is selected; actionPerformed returns early
     * itself when there is none.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    public void actionPerformed(ActionEvent e) {
        ImageHelper.ImageFileDescriptor imageFileDescriptor;
        AbstractColorDocument currentDocument = getSelectedDocument();
        
        if (currentDocument == null) {
            return;
        }
        // Get name of active document.
        String file = currentDocument.getName();
        
        // Get output image file.
        imageFileDescriptor = getImageSaveAsFile(new File(file),
                                   getString("action.file.print_image"));
        // A null descriptor ends the action without starting a task or writing anything.
        if (imageFileDescriptor == null) {
            return;
        }
        // Write image to file.
        Runnable task = new PrintImageTask(imageFileDescriptor.file,
                                            imageFileDescriptor.suffix);
        // The descriptor's suffix is passed on unchanged and later used as the ImageIO format
        // name.
        performLengthyTask(task, getString(MSG_WRITING_IMAGE));
    }
    
    private class PrintImageTask implements Runnable {
        private final File file;
        private final String format;
        
        /**
         * Constructor.
         * @param file File to write to.
         * @param format Image format.
         */
        public PrintImageTask(File file, String format) {
            this.file = file;
            this.format = format;
        }
        
        /**
         * Runs task. Prints the current document to the image file.
         */
        @Override
        public void run() {
            try {
                print(file, format);
            } catch (IOException ex) {
                // The IOException from writing is wrapped in a RuntimeException, because
                // Runnable.run cannot throw checked exceptions.
                throw new RuntimeException(ex);
            }
        }
    }
    
    /**
     * Prints current Document to image file.
     */
    private void print(File file, String formatName) throws IOException {
        // The output size is fixed at these defaults and does not depend on the document or the
        // page setup.
        int width = DEFAULT_IMAGE_WIDTH;
        int height = DEFAULT_IMAGE_HEIGHT;
        BufferedImage image;
        Graphics2D g2;
        PageFormat pageFormat;
        Printable printable;

        // Create Graphics2D for image.
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        g2 = image.createGraphics();

        // Color background.
        g2.setColor(Color.white);
        // A new TYPE_INT_RGB image starts with all pixels black, so this fill gives the printable
        // a white page to draw on.
        g2.fillRect(0, 0, width, height);

        // Create PageFormat for image.
        pageFormat = pageFormatFor(image);

        // Print document to Graphics2D.
        printable = getPrintManager().getPrintable();
        try {
            // Only page index 0 is drawn. A PrinterException is only logged, and the image is
            // still written with whatever was drawn.
            printable.print(g2, pageFormat, 0);
        } catch (PrinterException ex) {
            Logger.getLogger(FilePrintImageAction.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Write Image to file.
        ImageIO.write(image, formatName, file);
    }

    /**
     * Returns PageFormat with paper dimensions equal to the 
     * BufferedImage dimensions.
     * @param image Buffered Image;
     * @return PageFormat.
     */
    private PageFormat pageFormatFor(BufferedImage image) {
        PageFormat pageFormat;
        Paper paper;
        double width;
        double height;
        
        pageFormat = new PageFormat();
        paper = new Paper();
        width = image.getWidth();
        height = image.getHeight();
        // Paper size and imageable area both equal the image size, with no margins, so one page
        // unit maps to one pixel. For the default image that gives an 800 by 600 page whose
        // imageable area starts at 0,0.
        paper.setSize(width, height);
        paper.setImageableArea(0, 0, width, height);
        pageFormat.setPaper(paper);
        return pageFormat;
    }
}
