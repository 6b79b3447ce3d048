/*
 * Collects Swing actions and, when run, fires each in insertion order with a null event, so every
 * added action must tolerate a null ActionEvent.
 */
package com.zalnerex.colorwheel_harmony.app_core;

import java.util.ArrayList;

import javax.swing.AbstractAction;

class StartupActionBunch implements Runnable {

    private final ArrayList<AbstractAction> actions = new ArrayList<AbstractAction>();

    public StartupActionBunch() {

    }

    public void add(AbstractAction action) {
        this.actions.add(action);
    }

    @Override
    public void run() {
        for (AbstractAction action : this.actions) {
            action.actionPerformed(null);
        }
    }


}
