package com.zalnerex.colorwheel_harmony.ui.model;

import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.colorwheel_harmony.model.ColorSetter;

import java.awt.Color;
import java.util.Collection;

/**
 * Interface for all UI elements that are capable
 * to show color charts and to select a color
 * within them.
 */
public interface ColorChartView {

    /**
     * Connect this {@code ColorChartView} to the {@code ColorSetter}
     * instance to be able to set color values.
     * 
     * @param setter the {@code ColorSetter} 
     * to be connected to this widget.
     */
    public void setColorSetter(ColorSetter setter);

    /**
     * Set the available color charts.
     * 
     * @param colorCharts set of {@code ColorChart},
     * used to pick a color to set as the current one.
     */
    public void setColorCharts(Collection<ColorChart> colorCharts);


    /**
     * This method is to be invoked to show 
     * the color charts matching the query.
     * 
     * @param colorChart selected {@code ColorChart} object.
     */
    public void setMatchingColorChart(ColorChart colorChart);

    /**
     * Set the {@code ColorChart} to be shown.
     * 
     * @param colorChart the {@code ColorChart} to be shown.
     */
    public void setColorChart(ColorChart colorChart);

    /**
     * Put down the color to be found
     * in the scope of the chosen {@code ColorChart} instance.
     * 
     * @param color the selected color.
     */
    public void setSelectedColor(Color color);

}
