/*
 * Builds a Swing panel that shows the current color of a shared ColorPickerModel as a name, a
 * color swatch, text fields for each component of several color models, and a six-digit hex RGB
 * field. Edits flow into the model from each field's document listener, or from the mouse wheel.
 * The model's change event then calls updateEditors, which rewrites every field from the model.
 * Guard flags stop this round trip from feeding back on itself: a static ignore flag shared by all
 * component-field listeners, a per-editor updating flag, and the hex listener's own pair of flags.
 * A custom focus traversal policy makes Tab visit the editable fields in the order they were
 * collected.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.panels;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.model.ColorDetails;
import com.zalnerex.colorwheel_harmony.ui.model.ColorPickerModel;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxSplitColor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.color.ColorSpace;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class ColorComponentEditPanel extends JPanel {

    /**
     * Keys passed to StringTable.get to fetch localized label text.
     */
    private static final String STR_SAMPLE = "panel.color_component_edit.color_card.label";
    private static final String STR_COLOR_NAME = "panel.color_component_edit.border.color_name";
    private static final String STR_CMYK_PROFILE = "panel.color_component_edit.cmyk_profile";
    private static final String STR_RGB_EDITOR = "panel.color_component_edit.border_rgb";
    private static final String STR_HSB_EDITOR = "panel.color_component_edit.border_hsb";
    private static final String STR_LAB_EDITOR = "panel.color_component_edit.border_lab";
    private static final String STR_CMYK_EDITOR = "panel.color_component_edit.border_cmyk";

    /**
     * Insets are top, left, bottom, right in pixels; labelInsets has no bottom gap so the name
     * label sits close to its field, and componentInsets is used for the cells of the editor grid.
     */
    private final Insets insets = new Insets(2, 5, 7, 5);
    private final Insets labelInsets = new Insets(2, 5, 0, 5);
    private final Insets componentInsets = new Insets(0, 0, 2, 2);
    private final JxSplitColor colorCard;
    private final JTextField colorName;
    private final JLabel cmykProfile;
    /**
     * Keyed by integer; updateEditors iterates the values, and because this is a HashMap that
     * iteration order need not match insertion order.
     */
    private final HashMap<Integer, ColorModelEditor> editors;
    private final JTextField hexCode;

    /**
     * A single instance is attached to the hex field and to every component field.
     */
    private final ColorComponentFocusListener defaultTextComponentFocusListener;
    /**
     * Kept as a field so updateEditors can read and set its guard flags.
     */
    private final HexCodeDocumentListener hexCodeDocumentListener;

    private final ColorPickerModel model;

    public ColorComponentEditPanel(ColorPickerModel colorPickerModel) {

        // Collects the editable fields in Tab order: HSB fields, then RGB fields, the hex field,
        // and then the Lab and CMYK fields when they exist.
        ArrayList<Component> editables = new ArrayList<>();

        setLayout(new GridBagLayout());
        model = colorPickerModel;
        editors = new HashMap<>();
        defaultTextComponentFocusListener = new ColorComponentFocusListener();
        hexCode = new JTextField(6);
        hexCodeDocumentListener = new HexCodeDocumentListener();
        hexCode.addFocusListener(defaultTextComponentFocusListener);
        // The listener sits on the document, so it fires on every insert or remove, including
        // programmatic setText calls.
        hexCode.getDocument().addDocumentListener(hexCodeDocumentListener);

        ColorModelEditor rgbEditor = new ColorModelEditor(model.getModel(ColorSpace.TYPE_RGB));

        ColorModelEditor hsbEditor = new ColorModelEditor(model.getModel(ColorSpace.TYPE_HSV));
        
        // The Lab and CMYK editors exist only when the model reports support; otherwise they stay
        // null, and each later step checks for null.
        ColorModelEditor labEditor = 
                model.isLabSupported() ? new ColorModelEditor(model.getModel(ColorSpace.TYPE_Lab)) : null;

        ColorModelEditor cmykEditor =
                model.isCMYKSupported() ? new ColorModelEditor(model.getModel(ColorSpace.TYPE_CMYK)) : null;

        // The order of these addAll calls, not the map keys, sets the focus order.
        editors.put(7, hsbEditor);
        editables.addAll(hsbEditor.listComponents());

        editors.put(5, rgbEditor);
        editables.addAll(rgbEditor.listComponents());
        editables.add(hexCode);
        
        if (labEditor != null) {
            editors.put(1, labEditor);
            editables.addAll(labEditor.listComponents());
        }

        if (cmykEditor != null) {
            editors.put(9, cmykEditor);
            editables.addAll(cmykEditor.listComponents());
        }

        colorName = new JTextField(24);
        colorName.setEditable(false);

        // The CMYK profile name is substituted into the localized pattern by MessageFormat; the
        // label is null when CMYK is unsupported.
        cmykProfile = colorPickerModel.isCMYKSupported() ? new JLabel(
                MessageFormat.format(StringTable.get(STR_CMYK_PROFILE), colorPickerModel.getCMYKProfileName())) : null;

        colorCard = new JxSplitColor(2);
        Color color = model.getColor();
        // Background and foreground both start as the model color; updateEditors later changes
        // only the foreground.
        colorCard.setBackground(color);
        colorCard.setForeground(color);

        // Layout components.
        JPanel editorPanel = new JPanel();
        // Columns 0 to 2 hold label, field and unit for the HSB and RGB blocks, column 3 holds a
        // spacer, and columns 4 to 6 hold Lab and CMYK.
        editorPanel.setLayout(new GridBagLayout());
                
        layoutEditor(editorPanel, hsbEditor, 0, 0, componentInsets);

        // Spacer row between the HSB and RGB blocks, at a row taken from the RGB component count;
        // with three components each, the spacer is row 3 and RGB fills rows 4 to 6.
        editorPanel.add(Box.createVerticalStrut(8), new GridBagConstraints(
                0, rgbEditor.getNumComponents(), 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        layoutEditor(editorPanel, rgbEditor, 0, rgbEditor.getNumComponents()+1, componentInsets);
        
        // Fixed row 7, directly below an RGB block that occupies rows 4 to 6 when it has three
        // components.
        editorPanel.add(new JLabel("#"), new GridBagConstraints(
                0, 7, 1, 1, 0, 0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, componentInsets, 0, 0));

        // Width 2 spans both the field column and the unit column.
        editorPanel.add(hexCode, new GridBagConstraints(
                1, 7, 2, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, componentInsets, 0, 0));
        
        if (labEditor != null) {
            layoutEditor(editorPanel, labEditor, 4, 0, componentInsets);
        }

        if (cmykEditor != null) {
            // CMYK sits under Lab with one empty row between them; for example, three Lab rows (0
            // to 2) put CMYK at row 4. Without Lab, CMYK starts at row 0.
            layoutEditor(editorPanel, cmykEditor, 4, (labEditor != null ? labEditor.getNumComponents()+1 : 0), componentInsets);
        }
        
        // The horizontal spacer in column 3 is added only when there is a right-hand column to
        // separate.
        if (labEditor != null || cmykEditor != null) {
            editorPanel.add(Box.createHorizontalStrut(16), new GridBagConstraints(
                    3, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        }

        // Marking editorPanel as a policy provider makes Tab inside it follow the editables list
        // instead of container order.
        CustomOrderFocusTraversalPolicy focusTraversalPolicy = new CustomOrderFocusTraversalPolicy(editorPanel, editables);
        editorPanel.setFocusTraversalPolicyProvider(true);
        editorPanel.setFocusTraversalPolicy(focusTraversalPolicy);

        // Outer grid: row 0 is the name label, row 1 is the name field over two columns, and row 2
        // has the swatch on the left, filling both ways so it stretches to the editor panel's
        // height.
        add(new JLabel(StringTable.get(STR_COLOR_NAME)), new GridBagConstraints(
                0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets, 0, 0));

        add(colorName, new GridBagConstraints(
                0, 1, 2, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        add(colorCard, new GridBagConstraints(
                0, 2, 1, 1, 0, 0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, insets, 0, 0));

        add(editorPanel, new GridBagConstraints(
                1, 2, 1, 1, 0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.NONE, insets, 0, 0));

        if (cmykProfile != null) {
        }

        // Fills every field once before listening; after that, each model change re-syncs all of
        // them.
        updateEditors();
        model.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                updateEditors();
            }
        });
    }

    /**
     * Places one row per component starting at row y: a "label:" cell at x, the field at x+1, and
     * the unit at x+2 only when the unit is non-null. For example, x=4 and y=0 uses columns 4, 5
     * and 6 from row 0 down.
     */
    private void layoutEditor(JComponent panel, ColorModelEditor editor, int x, int y, Insets insets) {

        for (int i = 0; i < editor.getNumComponents(); ++i) {
            ColorModelEditor.ColorComponentField field = editor.getField(i);
            String measure = field.getParams().getMeasure();
            JComponent component = field.getComponent();

            panel.add(new JLabel(field.getParams().getLabel() + ":"), new GridBagConstraints(
                    x, y + i, 1, 1, 0, 0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

            panel.add(component, new GridBagConstraints(
                    x+1, y + i, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

            if (measure != null) {
                panel.add(new JLabel(measure), new GridBagConstraints(
                        x+2, y + i, 1, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            }
        }
    }

    public ColorPickerModel getModel() {
        return model;
    }

    /**
     * Re-syncs the name, swatch and all fields from the model. It skips any editor that is
     * currently pushing its own edit, because rewriting a document from inside that document's
     * listener is rejected by Swing's AbstractDocument.
     */
    private void updateEditors() {

        Collection<ColorModelEditor> allEditors = editors.values();

        // Update the color name and card.
        int rgb = model.getRGB();
        // The one-argument Color constructor ignores the top byte of rgb and uses full opacity.
        Color color = new Color(rgb);
        if (color == null) {
            return;
        }

        ColorDetails details = ColorDetails.getDetails(color);
        String name = details != null ? details.getDisplayName() : null;
        // Falls back from the display name to the code, and to "n/a" when no details are found.
        colorName.setText(name != null ? name : (details != null ? details.getCode() : "n/a"));
        colorCard.setForeground(color);

        // Update the various color models.
        // We will ignore updates to the text field while we update.
        boolean ignoreUpdates;
        // The previous value is saved and restored rather than reset to false, so an enclosing
        // caller that set the flag keeps it set.
        ignoreUpdates = ColorComponentDocumentListener.isIgnoreUpdates();
        ColorComponentDocumentListener.setIgnoreUpdates(true);

        for (ColorModelEditor e : allEditors) {
            if (!e.isUpdating()) {
                e.updateFields();
            }
        }

        ColorComponentDocumentListener.setIgnoreUpdates(ignoreUpdates);

        // Special case for the hex code.
        if (!hexCodeDocumentListener.isUpdating()) {
            ignoreUpdates = hexCodeDocumentListener.isIgnoreUpdates();
            hexCodeDocumentListener.setIgnoreUpdates(true);
            hexCode.setText(formatRGB(rgb));
            hexCodeDocumentListener.setIgnoreUpdates(ignoreUpdates);
        }

    }

    /**
     * Masks off the top byte, then left-pads the hex digits with zeros to six and upper-cases
     * them. For example, 0x12abc gives "12abc", which has five digits, so one zero is added to get
     * "012ABC"; 0xFF000000 masks to 0, giving "000000".
     */
    protected static String formatRGB(int rgb) {
        String text = "";
        String hex = Integer.toHexString(rgb & 0x00ffffff);
        int count = hex.length();
        if (count < 6) {
            count = 6 - count;
            for (int i = 0; i < count; ++i) {
                text += "0";
            }
        }

        text += hex;

        return text.toUpperCase();
    }

    /**
     * Holds one text field per component of a single ColorPickerModel.ColorModel; updating is true
     * only while one of its document listeners is pushing a field's text into the model.
     */
    private class ColorModelEditor {

        private final ColorPickerModel.ColorModel model;
        private final ColorComponentField[] fields;
        private boolean updating;

        /**
         * Each field gets a document listener and a wheel listener bound to this editor and its
         * component index.
         */
        public ColorModelEditor(ColorPickerModel.ColorModel colorModel) {

            int numComponents = colorModel.getNumComponents();
            model = colorModel;

            fields = new ColorComponentField[numComponents];

            updating = false;
            for (int i = 0; i < numComponents; ++i) {
                ColorComponentField field = new ColorComponentField(model.getComponentParams(i));
                fields[i] = field;

                JTextComponent component = field.getComponent();
                component.getDocument().addDocumentListener(new ColorComponentDocumentListener(this, i));
                component.addMouseWheelListener(new ColorComponentMouseWheelListener(this, i));
            }
        }

        /**
         * Returns the fields in component-index order, which feeds the Tab order.
         */
        public List<JTextComponent> listComponents() {
            int numComponents = model.getNumComponents();
            ArrayList<JTextComponent> components = new ArrayList<>();
            for (int i = 0; i < numComponents; ++i) {
                components.add(fields[i].getComponent());
            }

            return components;
        }

        public ColorPickerModel.ColorModel getModel() {
            return model;
        }

        public boolean isUpdating() {
            return updating;
        }

        public void setUpdating(boolean flag) {
            updating = flag;
        }

        public ColorComponentField getField(int index) {
            return fields[index];
        }

        /**
         * Callers must raise ColorComponentDocumentListener's ignore flag first. Each setText
         * raises a remove event and an insert event, and the insert would otherwise push the text
         * straight back into the model.
         */
        public void updateFields() {

            // Update all text fields.
            for (int i = 0; i < getNumComponents(); ++i) {
                ColorComponentField field = fields[i];
                String text = model.getComponentAsText(i);
                field.getComponent().setText(text);
            }
        }

        public int getNumComponents() {
            return model.getNumComponents();
        }

        /**
         * Pairs a text field with the parameters of its component.
         */
        private class ColorComponentField {

            private final JTextComponent component;
            private final ColorPickerModel.ComponentParams params;

            public ColorComponentField(ColorPickerModel.ComponentParams componentParams) {

                NumberFormat format = componentParams.getFormat();
                this.params = componentParams;
                // The field's column count is taken from the format's maximum number of integer
                // digits.
                component = new JTextField(format.getMaximumIntegerDigits());

                // Ensure the text fields selects all when focus is gained.
                component.addFocusListener(defaultTextComponentFocusListener);
            }

            public JTextComponent getComponent() {
                return component;
            }

            public ColorPickerModel.ComponentParams getParams() {
                return params;
            }
        }

    }

    /**
     * ignoreUpdates is static, so a single flag covers every field of every editor in every panel.
     */
    private static class ColorComponentDocumentListener implements DocumentListener {

        private static boolean ignoreUpdates = false;
        private final ColorModelEditor editor;
        private final int index;

        public ColorComponentDocumentListener(ColorModelEditor editor, int index) {
            this.editor = editor;
            this.index = index;
        }

        public static void setIgnoreUpdates(boolean flag) {
            ignoreUpdates = flag;
        }

        public static boolean isIgnoreUpdates() {
            return ignoreUpdates;
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            if (!ignoreUpdates) {
                updateComponent(e);
            }
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            if (!ignoreUpdates) {
                updateComponent(e);
            }
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            // Do nothing
        }

        /**
         * Reads the whole trimmed text. Empty text is skipped, so clearing a field, or the remove
         * half of a setText, never reaches the model. The editor is marked as updating around the
         * model call so the resulting change event does not rewrite this editor's fields.
         */
        private void updateComponent(DocumentEvent e) {
            Document document = e.getDocument();
            String text;
            try {
                text = document.getText(0, document.getLength()).trim();
            } catch (BadLocationException ex) {
                // On a bad location the error is logged and the edit is dropped.
                Logger.getLogger(ColorComponentEditPanel.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }

            if (!text.isEmpty()) {
                editor.setUpdating(true);
                editor.getModel().setComponentAsText(index, text);
                editor.setUpdating(false);
            }
        }
    }

    /**
     * updating marks this listener's own pushes into the model, and ignoreUpdates is raised by
     * updateEditors while it writes the field. This is a non-static inner class, so it reaches the
     * panel's model.
     */
    private class HexCodeDocumentListener implements DocumentListener {

        private boolean updating = false;
        private boolean ignoreUpdates;

        public HexCodeDocumentListener() {
        }

        public void setIgnoreUpdates(boolean flag) {
            this.ignoreUpdates = flag;
        }

        public boolean isIgnoreUpdates() {
            return this.ignoreUpdates;
        }

        public boolean isUpdating() {
            return updating;
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            if (!isIgnoreUpdates()) {
                updateEditor(e);
            }
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            if (!isIgnoreUpdates()) {
                updateEditor(e);
            }
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            // Do nothing
        }

        /**
         * Parses the trimmed text as base 16; for example, "FF8000" gives 16744448. Each keystroke
         * fires an event, so a partial entry such as "F" is applied at once as 15. Malformed text,
         * or text beyond int range such as "FFFFFFFF", makes parseInt throw and is ignored.
         */
        private void updateEditor(DocumentEvent e) {
            Document document = e.getDocument();
            String text;
            try {
                text = document.getText(0, document.getLength()).trim();
            } catch (BadLocationException ex) {
                Logger.getLogger(ColorComponentEditPanel.class.getName()).log(Level.WARNING, null, ex);
                return;
            }

            if (!text.isEmpty()) {
                int rgb;
                try {
                    rgb = Integer.parseInt(text, 16);
                } catch (Exception ex) {
                    // ignore; malformed
                    return;
                }

                // While this is true, updateEditors leaves the hex field's text as typed.
                updating = true;
                model.setRGB(rgb);
                updating = false;
            }
        }
    }

    /**
     * Selects all text on focus gain; the cast holds because it is attached only to text fields.
     */
    private static class ColorComponentFocusListener implements FocusListener {

        @Override
        public void focusGained(FocusEvent e) {
            JTextComponent component = (JTextComponent) e.getComponent();
            component.selectAll();
        }

        @Override
        public void focusLost(FocusEvent e) {
        }
    }

    /**
     * Steps a component's value by the mouse wheel and writes the result into the field, whose
     * document listener then pushes it into the model.
     */
    private static class ColorComponentMouseWheelListener implements MouseWheelListener {

        private final ColorModelEditor editor;
        private final int index;

        public ColorComponentMouseWheelListener(ColorModelEditor editor, int index) {
            this.editor = editor;
            this.index = index;
        }

        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            ColorPickerModel.ColorModel model = editor.getModel();
            ColorPickerModel.ComponentParams params = model.getComponentParams(index);
            NumberFormat format = params.getFormat();

            // The rotation is negative when the wheel moves away from the user, so subtracting it
            // below raises the value.
            int steps = e.getWheelRotation();

            JTextComponent component = (JTextComponent) e.getComponent();
            Document document = component.getDocument();
            String text;
            try {
                text = document.getText(0, document.getLength()).trim();
            } catch (BadLocationException ex) {
                Logger.getLogger(ColorComponentEditPanel.class.getName()).log(Level.WARNING, null, ex);
                return;
            }

            if (!text.isEmpty()) {

                double value;
                try {
                    value = format.parse(text).doubleValue();
                } catch (ParseException ex) {
                    Logger.getLogger(ColorPickerModel.class.getName()).log(Level.WARNING, null, ex);
                    return;
                }

                // For example, value 100, step 1 and rotation -2 give 102. A result outside the
                // min to max range leaves the field unchanged rather than clamping; value 255 at
                // max 255 with rotation -1 gives 256 and returns.
                value -= steps * params.getStep();
                if (value > params.getMaxValue() || value < params.getMinValue()) {
                    return;
                }

                text = format.format(value);
                component.setText(text);
            }
        }

    }

    /**
     * Restricts focus within the container to the given list and orders it by list index. The list
     * always holds at least the hex field, so the first and last lookups have an element.
     */
    private static class CustomOrderFocusTraversalPolicy extends ContainerOrderFocusTraversalPolicy {

        private final Container container;
        private final List<Component> components;

        public CustomOrderFocusTraversalPolicy(Container container, List<Component> components) {
            this.container = container;
            this.components = Collections.unmodifiableList(components);
        }

        @Override
        protected boolean accept(Component aComponent) {
            return components.contains(aComponent);
        }

        @Override
        public Component getComponentAfter(Container aContainer, Component aComponent) {
            // An unlisted component has index -1, so the next one is the first in the list; past
            // the last entry this returns null rather than wrapping.
            int index = components.indexOf(aComponent) + 1;
            return index < components.size() ? components.get(index) : null;
        }

        @Override
        public Component getComponentBefore(Container aContainer, Component aComponent) {
            // An unlisted component or the first entry yields a negative index, so this returns
            // null.
            int index = components.indexOf(aComponent) - 1;
            return index >= 0 ? components.get(index) : null;
        }

        @Override
        public Component getFirstComponent(Container aContainer) {
            return components.get(0);
        }

        /**
         * These two overrides delegate to the superclass unchanged.
         */
        @Override
        public boolean getImplicitDownCycleTraversal() {
            return super.getImplicitDownCycleTraversal();
        }

        @Override
        public Component getLastComponent(Container aContainer) {
            return components.get(components.size() - 1);
        }

        @Override
        public void setImplicitDownCycleTraversal(boolean implicitDownCycleTraversal) {
            super.setImplicitDownCycleTraversal(implicitDownCycleTraversal);
        }

    }
}
