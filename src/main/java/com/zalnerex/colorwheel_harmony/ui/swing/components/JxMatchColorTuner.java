/*
 * A Swing color card that shows the color chosen through a match-color tuner controller and lets a
 * click accept it. Color changes flow from the controller to MatchColorChangeListener, which sets
 * the color, a caption built from ColorDetails and a comment line, then repaints. Clicks go back
 * to the controller's approve. setModel hands the same model to the controller and also keeps it
 * here, because the listener reads its transformed flag.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components;

import com.zalnerex.color_chart.AbstractColorChart;
import com.zalnerex.color_chart.ColorCardCaptionFormat;
import com.zalnerex.color_chart.ColorChartEntry;
import com.zalnerex.color_combine.controller.ColorTunerController;
import com.zalnerex.color_combine.controller.MatchColorTunerController;
import com.zalnerex.color_combine.controller.event.ColorChangeEvent;
import com.zalnerex.color_combine.controller.event.ColorChangeListener;
import com.zalnerex.color_combine.controller.impl.DefaultMatchColorTunerController;
import com.zalnerex.color_combine.model.MatchColorTuner;
import com.zalnerex.color_combine.view.MatchColorTunerView;
import com.zalnerex.colorwheel_harmony.model.ColorDetails;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.color.ColorSpace;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class JxMatchColorTuner extends JxColorCard implements MatchColorTunerView {
    private static final String UI_MANAGER_COMPONENT_NAME = "colorwheel_components.MatchColorTuner.";
    public static final String UI_DEFAULTS_OUTLINE_COLOR = UI_MANAGER_COMPONENT_NAME + "outline_color";
    public static final String UI_DEFAULTS_OUTLINE_WIDTH = UI_MANAGER_COMPONENT_NAME + "outline_width";

    private static final String STR_CLICK_APPROVE = "Click to accept...";

    protected MatchColorTunerController controller;
    protected MatchColorTuner model;
    private ColorCardCaptionFormat colorCardCaptionFormat;

    public JxMatchColorTuner() {
        super(1, 2);

        installOutlineDefaults(UI_DEFAULTS_OUTLINE_COLOR, UI_DEFAULTS_OUTLINE_WIDTH);

        this.model = null;
        this.controller = new DefaultMatchColorTunerController();
        this.controller.addColorChangeListener(new MatchColorChangeListener());
        // Two-line caption pattern passed to a chart's formatEntryCaption when the color is a
        // chart entry.
        this.colorCardCaptionFormat = new ColorCardCaptionFormat("{0}\n{1}", 2);

        addMouseListener(new DefaultMouseListener());
    }

    public ColorTunerController getController() {
        return controller;
    }

    @Override
    public void setModel(MatchColorTuner model) {
        // The listener calls model.isTransformed on every color change, so the model must be set
        // before the controller fires one.
        this.model = model;
        controller.setModel(model);
    }

    public MatchColorTuner getModel() {
        return model;
    }

    @Override
    protected Dimension getPreferredLayoutSize() {
        // The preferred size is twice the card width wide and three quarters of that high; a
        // 100-pixel card gives 200 by 150.
        int l_width = getPreferredColorCardSize().width * 2;
        return new Dimension(l_width, (int) (l_width * 0.75f));
    }

    private class DefaultMouseListener extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            // Any click approves, whatever the button or position.
            controller.approve();
        }
    }

    private class MatchColorChangeListener implements ColorChangeListener {

        public void colorChanged(ColorChangeEvent event) {
            String l_csName = "";
            // These defaults are kept when the event carries no color: the caption None and no
            // chart name.
            String l_text = "None";

            Color l_color = event.getColor();
            if (l_color != null) {
                l_text = getColorCardCaption(l_color);
                ColorSpace l_cs = l_color.getColorSpace();
                // A chart name is shown only when the color's ColorSpace is an AbstractColorChart;
                // other color spaces leave it empty.
                l_csName = (l_cs != null && (Object) l_cs instanceof AbstractColorChart)
                        ? ((AbstractColorChart) (Object) l_cs).getDisplayName() : "";
            }

            setColor(l_color);
            setCaptionText(l_text);
            // While the model reports a transformed color, the accept prompt replaces the chart
            // name.
            setCommentText(model.isTransformed() ? STR_CLICK_APPROVE : l_csName);

            repaint();
        }

        private String getColorCardCaption(Color color) {
            ColorDetails l_details = null;
            String l_text = "None";

            if (color != null) {
                l_details = ColorDetails.getDetails(color);

                // Chart entries are formatted by their own chart; other colors show the code and
                // display name on two lines.
                if (l_details.isColorChartEntry()) {
                    ColorChartEntry l_entry = l_details.getColorChartEntry();
                    l_text = l_entry.getColorChart().formatEntryCaption(colorCardCaptionFormat, l_entry);
                } else {
                    l_text = l_details.getCode() + "\n" + l_details.getDisplayName();
                }
            }
            return l_text;
        }

    }
}
