package com.zalnerex.colorwheel_harmony.app_core.print;

import com.zalnerex.app_skeleton.Application;
import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxColorPalette;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.lang.reflect.InvocationTargetException;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.SwingUtilities;

/**
 * Holds the one printer job and its attributes, so the choices made in Page Setup carry over to
 * Print, and supplies the printable: the colour palette of the main window on one page.
 */
public class PrintManager {

    private static PrintManager instance = null;

    private final PrinterJob printerJob = PrinterJob.getPrinterJob();
    private final PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
    private final Printable printable = new PalettePrintable();
    private PageFormat pageFormat = null;

    public static PrintManager getInstance() {
        if (instance == null) {
            instance = new PrintManager();
        }
        return instance;
    }

    public PrinterJob getPrinterJob() {
        return printerJob;
    }

    public PrintRequestAttributeSet getPrintRequestAttributeSet() {
        return printRequestAttributeSet;
    }

    public void setPageFormat(PageFormat pageFormat) {
        this.pageFormat = pageFormat;
    }

    public Printable getPrintable() {
        return printable;
    }

    /**
     * Prints the palette component on page 0, scaled to fit the imageable area and keeping its
     * proportions. The component is painted on the event thread: Print to Image calls this from a
     * worker, and the palette's card icon must not be painted by two threads at once.
     */
    private static class PalettePrintable implements Printable {

        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
            if (pageIndex > 0) {
                return NO_SUCH_PAGE;
            }
            JxColorPalette l_palette = ((AbstractColorWheelApplication) Application.getInstance())
                    .getMainWindow().getColorPaletteComponent();
            double l_scale = Math.min(pageFormat.getImageableWidth() / l_palette.getWidth(),
                    pageFormat.getImageableHeight() / l_palette.getHeight());
            Graphics2D l_g2 = (Graphics2D) graphics.create();
            l_g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            l_g2.scale(l_scale, l_scale);
            Runnable l_paint = () -> l_palette.printAll(l_g2);
            try {
                if (SwingUtilities.isEventDispatchThread()) {
                    l_paint.run();
                } else {
                    SwingUtilities.invokeAndWait(l_paint);
                }
            } catch (InterruptedException | InvocationTargetException ex) {
                throw new PrinterException(ex.toString());
            }
            l_g2.dispose();
            return PAGE_EXISTS;
        }
    }
}
