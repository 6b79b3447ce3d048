/*
 * Extends MessageFormat with the number of lines a caption takes; the one-argument constructor
 * sets that count to one.
 */
package com.zalnerex.color_chart;

import java.text.MessageFormat;

public class ColorCardCaptionFormat extends MessageFormat {

	private final int lineCount;
	
	public ColorCardCaptionFormat(String pattern)
	{
		super(pattern);
		lineCount = 1;
	}
	
	public ColorCardCaptionFormat(String pattern, int lineCount)
	{
		super(pattern);
		this.lineCount = lineCount;
	}
	
	public int getLineCount()
	{
		return lineCount;
	}
	
}
