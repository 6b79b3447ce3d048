/*
 * Base panel for editing a color through its components: subclasses supply getColor and
 * updateComponents, setColor stores the color and pushes it to the subclass display, and change
 * listeners kept in a list are told of edits through fireChangeEvent.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.dialogs.panels.color_component_editor;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class ColorComponentEditor extends JPanel {

    protected Color color = null;
    private final ArrayList<ChangeListener> changeListeners = new ArrayList<ChangeListener>();
    /**
     * One shared event whose source is this editor, reused by subclasses for every notification.
     */
    protected final ChangeEvent defaultChangeEvent = new ChangeEvent(this);

    public ColorComponentEditor()
    {
    }

    public void setColor(Color p_color)
    {
        this.color = p_color;
        updateComponents(this.color);
    }

    public abstract Color getColor();

    protected abstract void updateComponents(Color p_color);

    public void addChangeListener(ChangeListener l)
    {
        changeListeners.add(l);
    }

    public void removeChangeListener(ChangeListener l)
    {
        changeListeners.remove(l);
    }

    protected void fireChangeEvent(ChangeEvent e)
    {
        for (ChangeListener l : this.changeListeners)
            l.stateChanged(e);
    }
}
