/*
 * Lays out one labelled text field per color component in a row and turns every text edit into a
 * change event of the base class. getColor reads all fields and hands their text to the subclass's
 * produceColor, and subclasses write values back through setComponents. setColor wraps the base
 * call in ignoreDocumentEvents so that text written for a programmatic color change fires no
 * change events.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.dialogs.panels.color_component_editor;

import java.awt.Color;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class SimpleColorComponentEditor extends ColorComponentEditor {

    private final int componentCount;
    private final JTextField[] textFields;
    private boolean ignoreDocumentEvents;

    /**
     * p_componentNames must hold at least p_componentCount entries.
     */
    public SimpleColorComponentEditor(int p_componentCount, String[] p_componentNames, int p_textFieldLength)
    {
        super();

        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        this.componentCount = p_componentCount;
        this.ignoreDocumentEvents = false;

        this.textFields = new JTextField[this.componentCount];

        for (int i = 0; i < this.componentCount; i++)
        {
            JLabel l_label = new JLabel(p_componentNames[i]);
            JTextField l_textField = new JTextField(p_textFieldLength);

            l_textField.getDocument().addDocumentListener(new DefaultDocumentListener());

            this.textFields[i] = l_textField;

            this.add(l_label);
            this.add(Box.createHorizontalStrut(2));
            this.add(l_textField);
            this.add(Box.createHorizontalStrut(5));
        }

        // Trailing glue pushes the fields to the left edge when the panel is wider than they need.
        this.add(Box.createHorizontalGlue());
    }

    @Override
    public void setColor(Color p_color)
    {
        this.ignoreDocumentEvents = true;
        super.setColor(p_color);
        this.ignoreDocumentEvents = false;
    }

    @Override
    public Color getColor()
    {
        String[] l_components = new String[this.componentCount];

        for (int i = 0; i < this.componentCount; i++)
            l_components[i] = this.textFields[i].getText();

        // The color is rebuilt from the current text on every call, so it reflects edits not yet
        // passed through setColor.
        return this.produceColor(l_components);
    }

    protected abstract Color produceColor(String[] components);

    protected void setComponents(String[] p_values)
    {
        // p_values must have at least componentCount entries.
        for (int i = 0; i < this.componentCount; i++)
        {
            JTextField l_textField = this.textFields[i];
            l_textField.setText(p_values[i]);
        }
    }

    private class DefaultDocumentListener implements DocumentListener
    {
        public DefaultDocumentListener()
        {
            super();
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            if (ignoreDocumentEvents)
                return;

            // Both inserts and removals notify, since replacing a field's text can deliver either;
            // attribute changes are ignored.
            fireChangeEvent(defaultChangeEvent);
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            if (ignoreDocumentEvents)
                return;

            fireChangeEvent(defaultChangeEvent);
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            // Don't do anything here.
        }
    }
}
