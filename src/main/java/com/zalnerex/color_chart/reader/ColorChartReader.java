package com.zalnerex.color_chart.reader;

import com.zalnerex.color_chart.ColorChart;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

/**
 * Interface for palette file readers
 * 
 */
public interface ColorChartReader
{
    /**
     * reads chart from stream
     * @param paletteFileStream master stream
     * @param colorChart ColorChart to fill
     * @throws java.io.IOException in case of error
     * @throws java.text.ParseException 
     */
    void read (InputStream paletteFileStream, ColorChart colorChart) throws IOException, ParseException;
}
