/*
 * Base for print actions: a file action that also gives subclasses the shared PrintManager
 * instance through getPrintManager.
 */
package com.zalnerex.colorwheel_harmony.actions.basic_actions;

import com.zalnerex.colorwheel_harmony.actions.AbstractFileAction;
import com.zalnerex.colorwheel_harmony.app_core.print.PrintManager;

/**
 * Abstract action class for printing handling.
 */
public abstract class AbstractPrinterAction extends AbstractFileAction {

    public AbstractPrinterAction(String action, String command) {
        super(action, command);
    }

    protected PrintManager getPrintManager() {
        // Fetched on each call rather than cached.
        return PrintManager.getInstance();
    }
}
