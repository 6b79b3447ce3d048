package com.zalnerex.colorwheel_harmony.ui.swing.dialogs.panels;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.model.ColorDetails;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractDropShadowBorderFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.border.DropShadowBorder;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxColorCard;
import com.zalnerex.colorwheel_harmony.ui.swing.dialogs.panels.color_component_editor.ColorComponentEditor;
import com.zalnerex.colorwheel_harmony.ui.swing.dialogs.panels.color_component_editor.HSBColorEditor;
import com.zalnerex.colorwheel_harmony.ui.swing.dialogs.panels.color_component_editor.RGBColorEditor;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows a color's name, a sample card and the RGB and HSB editors. An edit in one editor is pushed
 * to the other editor, the name and the card.
 */
public class ColorComponentEditPanel extends JPanel {

    private static final String STR_SAMPLE = "panel.color_component_edit.color_card.label";
    private static final String STR_COLOR_NAME = "panel.color_component_edit.border.color_name";
    private static final String STR_RGB_EDITOR = "panel.color_component_edit.border_rgb";
    private static final String STR_HSB_EDITOR = "panel.color_component_edit.border_hsb";
    final Insets insets = new Insets(2, 5, 2, 5);
    final Insets insets2 = new Insets(0, 0, 0, 0);
    private final JxColorCard colorCard;
    private final JLabel colorName;
    private final ArrayList<ColorComponentEditor> editors;
    private final ChangeListener defaultChangeListener;
    /**
     * Holds the last non-null color reported by an editor. setColor does not change it, so it
     * stays null until the first edit.
     */
    private Color color;

    public ColorComponentEditPanel() {

        setLayout(new GridBagLayout());
        color = null;
        editors = new ArrayList<ColorComponentEditor>();
        defaultChangeListener = new DefaultChangeListener();

        colorName = new JLabel();
        colorName.setBorder(BorderFactory.createTitledBorder(StringTable.get(STR_COLOR_NAME)));

        colorCard = new JxColorCard(1, 1);
        colorCard.setCaptionText(StringTable.get(STR_SAMPLE));
        colorCard.setBorder(createBorder());

        ColorComponentEditor l_rgbEditor = new RGBColorEditor();
        l_rgbEditor.setBorder(BorderFactory.createTitledBorder(StringTable.get(STR_RGB_EDITOR)));
        l_rgbEditor.addChangeListener(defaultChangeListener);

        ColorComponentEditor l_hsbEditor = new HSBColorEditor();
        l_hsbEditor.setBorder(BorderFactory.createTitledBorder(StringTable.get(STR_HSB_EDITOR)));
        l_hsbEditor.addChangeListener(defaultChangeListener);

        editors.add(l_rgbEditor);
        editors.add(l_hsbEditor);

        JPanel l_editorPanel = new JPanel();
        l_editorPanel.setLayout(new GridBagLayout());
        l_editorPanel.add(l_rgbEditor, new GridBagConstraints(
                0, //int gridx
                0, //int gridy,
                1, // int gridwidth
                1, // int gridheight,
                0.0, //double weightx,
                0.0, //double weighty,
                GridBagConstraints.WEST, //int anchor,
                GridBagConstraints.HORIZONTAL, //int fill,
                insets2, //Insets insets,
                0, //int ipadx,
                0 //int ipady
                ));

        l_editorPanel.add(l_hsbEditor, new GridBagConstraints(
                0, //int gridx
                1, //int gridy,
                1, // int gridwidth
                1, // int gridheight,
                0.0, //double weightx,
                0.0, //double weighty,
                GridBagConstraints.WEST, //int anchor,
                GridBagConstraints.HORIZONTAL, //int fill,
                insets2, //Insets insets,
                0, //int ipadx,
                0 //int ipady
                ));

        // The name spans both columns in row 0. Row 1 holds the card on the left and the stacked
        // editors on the right.
        add(colorName, new GridBagConstraints(
                0, //int gridx
                0, //int gridy,
                2, // int gridwidth
                1, // int gridheight,
                0.0, //double weightx,
                0.0, //double weighty,
                GridBagConstraints.WEST, //int anchor,
                GridBagConstraints.HORIZONTAL, //int fill,
                insets, //Insets insets,
                0, //int ipadx,
                0 //int ipady
                ));

        add(colorCard, new GridBagConstraints(
                0, //int gridx
                1, //int gridy,
                1, // int gridwidth
                1, // int gridheight,
                0.0, //double weightx,
                0.0, //double weighty,
                GridBagConstraints.SOUTHEAST, //int anchor,
                GridBagConstraints.NONE, //int fill,
                insets, //Insets insets,
                0, //int ipadx,
                0 //int ipady
                ));

        add(l_editorPanel, new GridBagConstraints(
                1, //int gridx
                1, //int gridy,
                1, // int gridwidth
                1, // int gridheight,
                0.0, //double weightx,
                0.0, //double weighty,
                GridBagConstraints.NORTH, //int anchor,
                GridBagConstraints.NONE, //int fill,
                insets, //Insets insets,
                0, //int ipadx,
                0 //int ipady
                ));
    }

    private Border createBorder() {
        
        DropShadowBorder l_shadowBorder = AbstractDropShadowBorderFactory.createDropShadowBorder();
        // The empty padding taken from insets sits outside the drop shadow.
        Border l_border = new CompoundBorder(BorderFactory.createEmptyBorder(
                insets.top, //top
                insets.left, //left
                insets.bottom, //bottom
                insets.right //right
                ),
                l_shadowBorder);
        
        return l_border;
    }

    public void setColor(Color color) {
        setColor(color, editors);
    }

    /**
     * Only the given editors are updated, which lets the listener skip the editor that fired.
     */
    protected void setColor(Color color, Collection<ColorComponentEditor> editors) {

        ColorDetails l_details = ColorDetails.getDetails(color);
        // A null result from getDetails blanks the label.
        colorName.setText(l_details != null ? l_details.getDisplayName() : "");
        colorCard.setColor(color);
        colorCard.repaint();

        for (ColorComponentEditor e : editors) {
            e.setColor(color);
        }
    }

    public Color getColor() {
        return color;
    }

    /**
     * Keeps the editors in sync whenever one of them changes.
     */
    private class DefaultChangeListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            //obtain ref to the color editor that sends the event
            ColorComponentEditor l_source = (ColorComponentEditor) e.getSource();
            //obtain color from caller
            Color l_color = l_source.getColor();
            //here check for null pre-requirement
            if (l_color == null) {
                // A null color is ignored, leaving the panel and the other editors unchanged.
                return;
            }
            //take other components (except the caller)
            ArrayList<ColorComponentEditor> l_editors = (ArrayList<ColorComponentEditor>) editors.clone();
            // The source is skipped so it isn't reset with its own value while it is being edited.
            l_editors.remove(l_source);
            //update the data
            color = l_color;
            setColor(l_color, l_editors);
        }
    }
}
