/*
 * Shows the page dialog of the print manager's printer job with its shared attribute set and
 * stores the chosen page format in the print manager. A null result, which the dialog returns when
 * cancelled, leaves the stored format unchanged.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.app_core.print.PrintManager;

import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;

public class FilePageSetupAction extends AbstractApplicationAction {

    public FilePageSetupAction() {
        super(getString("action.file.page_setup"), "action.file.page_setup");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageFormat pageFormat;
        PrintManager printManager = getPrintManager();

        pageFormat = printManager.getPrinterJob().pageDialog(printManager.getPrintRequestAttributeSet());
        if (pageFormat != null)
            printManager.setPageFormat(pageFormat);
    }

}
