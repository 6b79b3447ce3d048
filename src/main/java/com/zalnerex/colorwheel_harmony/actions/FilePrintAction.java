/*
 * Prints through the print manager's shared printer job and attribute set. After the user confirms
 * the print dialog, the page format derived from the chosen attributes is stored in the manager
 * and paired with the manager's printable before printing. Cancelling the dialog skips all of
 * that.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.app_core.print.PrintManager;

import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.attribute.PrintRequestAttributeSet;

public class FilePrintAction extends AbstractApplicationAction {
    
    private static final String STR_PRINTING = "print.job.name.printing";
    
    public FilePrintAction() {
        super(getString("action.file.print"), "action.file.print");
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        PageFormat pageFormat;
        PrintManager printManager = getPrintManager();
        PrinterJob printerJob = printManager.getPrinterJob();
        
        // The job name is the application title followed directly by the localized printing text,
        // with no separator added.
        printerJob.setJobName(application.getTitle() + StringTable.get(STR_PRINTING));
        PrintRequestAttributeSet printAttributes = printManager.getPrintRequestAttributeSet();
        boolean doPrint = printerJob.printDialog(printAttributes);
        if (doPrint) {
            // The page format is taken from the attributes the dialog may have just changed, and
            // the print manager keeps it as its current format.
            pageFormat = printerJob.getPageFormat(printAttributes);
            printManager.setPageFormat(pageFormat);
            printerJob.setPrintable(printManager.getPrintable(), pageFormat);
            try {
                // A PrinterException is only logged; the user sees no error dialog.
                printerJob.print();
            } catch (PrinterException ex) {
                Logger.getLogger(FilePrintAction.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
