/*
 * Lets the user type a color as a color chart code or as a hexadecimal sRGB value and makes the
 * result the selected color. The prompt is prefilled with the current color's code. The text is
 * first looked up in the toolkit's color matching space when that space is a ColorChart; only if
 * this gives no color is it parsed as hex, and unrecognized text shows an error dialog. Cancelling
 * the prompt changes nothing.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.color_chart.ColorChartEntry;
import com.zalnerex.colorwheel_harmony.model.ColorDetails;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class EditEnterColorCodeAction extends AbstractApplicationAction {

    public static final String ACTION_NAME = "action.edit.enter_color_code";
    private static final String STR_MESSAGE = "Enter either color chart code\nor hexadecimal sRGB value:";
    private static final String MSG_WRONG_INPUT = "Failed to recognize color code.";

    public EditEnterColorCodeAction() {
        super(getString(ACTION_NAME), ACTION_NAME);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Color l_color = colorCombineToolkit.getSelectedColor();
        ColorDetails l_details = l_color != null ? ColorDetails.getDetails(l_color) : null;
        ColorSpace l_cs = colorCombineToolkit.getColorMatchingColorSpace();
        String l_text = l_details != null ? l_details.getCode() : "";
        l_text = JOptionPane.showInputDialog(application.getMainWindow(),
                STR_MESSAGE, l_text);

        if (l_text != null) {
            l_text = l_text.trim();
            l_color = null;
            if (l_cs != null && l_cs instanceof ColorChart) {
                ColorChart l_chart = (ColorChart) l_cs;
                ColorChartEntry l_entry = l_chart.getEntry(l_text);
                if (l_entry != null) {
                    l_color = l_chart.getColor(l_chart.getEntryIdentifier(l_entry));
                }
            }
            if (l_color == null) {
                try {
                    // Plain hex only: 'FF8000' gives red 255, green 128, blue 0, while '#FF8000'
                    // or '0xFF8000' throw and end in the error dialog; bits above the low 24 are
                    // ignored by Color.
                    int l_rgb = Integer.parseInt(l_text, 16);
                    l_color = new Color(l_rgb);
                } catch (Exception ex) {
                }

            }
            if (l_color != null) {
                colorCombineToolkit.setSelectedColor(l_color);
            } else {
                showErrorDialog(MSG_WRONG_INPUT, null);
            }
        }
    }
}
