/*
 * Edits a color as red, green and blue integer fields plus a six-digit hex field kept in step with
 * them. Edits in the component fields reach ComponentChangeListener through the inherited change
 * events and rewrite the hex field; edits in the hex field parse it, refill the component fields
 * and fire a change event. Two flags break the loop between the two paths: hexCodeEventsIgnored
 * marks text the code itself writes into the hex field, and hexCodeUpdatesEnabled stops the hex
 * field from being rewritten while its own edit is being handled.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.dialogs.panels.color_component_editor;

import java.awt.Color;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class RGBColorEditor extends SimpleColorComponentEditor {

    private final static int NUM_COMPONENTS = 3;
    private final static String[] STR_COMPONENT_NAMES = new String[] { "red:", "green:", "blue:" };
    private final static String STR_HEXCODE_LABEL = "(Hex Code:";

    private final JTextField hexCode;
    private boolean hexCodeUpdatesEnabled;
    private boolean hexCodeEventsIgnored;

    public RGBColorEditor()
    {
        // Each component field is three characters wide, enough for 255.
        super(NUM_COMPONENTS, STR_COMPONENT_NAMES, 3);
        this.hexCode = new JTextField(6);
        this.hexCode.getDocument().addDocumentListener(new RGBColorEditor.DefaultDocumentListener());

        this.add(new JLabel(RGBColorEditor.STR_HEXCODE_LABEL));
        this.add(Box.createHorizontalStrut(2));
        this.add(this.hexCode);
        this.add(new JLabel(")"));

        this.hexCodeUpdatesEnabled = true;
        this.hexCodeEventsIgnored = false;

        // Listening to its own change events is how component-field edits reach the hex field.
        this.addChangeListener(new RGBColorEditor.ComponentChangeListener());
    }

    @Override
    protected void updateComponents(Color p_color) {

        String[] l_values = new String[RGBColorEditor.NUM_COMPONENTS];

        l_values[0] = Integer.toString(p_color.getRed());
        l_values[1] = Integer.toString(p_color.getGreen());
        l_values[2] = Integer.toString(p_color.getBlue());

        this.setComponents(l_values);

        if (this.hexCodeUpdatesEnabled)
        {
            // Raising the flag before setText keeps the hex document listener from treating this
            // write as a user edit.
            this.hexCodeEventsIgnored = true;
            this.hexCode.setText(RGBColorEditor.formatRGB(p_color.getRGB()));
            this.hexCodeEventsIgnored = false;
        }
    }

    @Override
    protected Color produceColor(String[] components)
    {
        int[] l_rgb = new int[RGBColorEditor.NUM_COMPONENTS];
        Color l_color = null;

        // Parse the color components
        for (int i = 0; i < RGBColorEditor.NUM_COMPONENTS; i++)
        {
            try
            {
                l_rgb[i] = Integer.valueOf(components[i]);
            }
            catch(Exception ex)
            {
                // In case of an error, use 0 for that color component
                l_rgb[i] = 0;
            }
        }

        // Construct the color object
        try
        {
            // The Color constructor rejects values outside 0 to 255, so an entry like 300 makes
            // this return null instead of a color.
            l_color = new Color(l_rgb[0], l_rgb[1], l_rgb[2]);
        }
        catch (Exception ex)
        {
            l_color = null;
        }

        return l_color;
    }

    /**
     * Tries parse the hex code to a color instance or returns black if an
     * error occurred.
     */
    private Color getHexCodeColor()
    {
        int l_rgb = 0;

        try
        {
            // Text that is not valid hexadecimal, including an empty field, leaves 0 and so gives
            // black; for FF8000 the value is 16744448, which new Color(int) reads as red 255,
            // green 128, blue 0.
            l_rgb = Integer.parseInt(this.hexCode.getText(), 16);
        }
        catch (Exception ex) {}

        return new Color(l_rgb);
    }

    /**
     * Formats the RGB value of a color.
     * @param p_rgb The rgb value ignoring the alpha component.
     * @return A 6 character hex string of the passed rgb value. Missing characters are filled with zeroes.
     */
    private static String formatRGB(int p_rgb)
    {
        String l_text = "";
        // Masking drops the alpha byte, and the loop pads to six digits: green 0x00FF00 gives
        // ff00, padded to 00FF00.
        String l_rgb = Integer.toHexString(p_rgb & 0x00FFFFFF);
        int l_count = l_rgb.length();

        if (l_count < 6)
        {
            l_count = 6 - l_count;

            for (int i = 0; i < l_count; i++)
                l_text += "0";
        }

        l_text += l_rgb;

        return l_text.toUpperCase();
    }

    private class ComponentChangeListener implements ChangeListener
    {
        public ComponentChangeListener()
        {
            super();
        }

        @Override
        public void stateChanged(ChangeEvent e)
        {
            Color l_color = RGBColorEditor.this.getColor();
            // getColor returns null when a component is out of range, in which case the hex field
            // keeps its old text.
            if (l_color != null && !RGBColorEditor.this.hexCodeEventsIgnored && RGBColorEditor.this.hexCodeUpdatesEnabled)
            {
                RGBColorEditor.this.hexCodeEventsIgnored = true;
                RGBColorEditor.this.hexCode.setText(RGBColorEditor.formatRGB(l_color.getRGB()));
                RGBColorEditor.this.hexCodeEventsIgnored = false;
            }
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

            if (RGBColorEditor.this.hexCodeEventsIgnored)
                return;

            // With hex updates disabled, updateComponents and the change listeners refill only the
            // component fields, so the hex document is not written while its own notification is
            // in progress.
            RGBColorEditor.this.hexCodeUpdatesEnabled = false;

            RGBColorEditor.this.updateComponents(RGBColorEditor.this.getHexCodeColor());
            RGBColorEditor.this.fireChangeEvent(RGBColorEditor.this.defaultChangeEvent);

            RGBColorEditor.this.hexCodeUpdatesEnabled = true;
        }

        @Override
        public void removeUpdate(DocumentEvent e) {

            if (RGBColorEditor.this.hexCodeEventsIgnored)
                return;

            RGBColorEditor.this.hexCodeUpdatesEnabled = false;

            RGBColorEditor.this.updateComponents(RGBColorEditor.this.getHexCodeColor());
            RGBColorEditor.this.fireChangeEvent(RGBColorEditor.this.defaultChangeEvent);

            RGBColorEditor.this.hexCodeUpdatesEnabled = true;
        }

        @Override
        public void changedUpdate(DocumentEvent e) {

            // Nothing to do here
        }
    }
}
