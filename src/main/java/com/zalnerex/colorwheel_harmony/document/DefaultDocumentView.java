/*
 * Shows a document by handing its palette to the toolkit.
 */
package com.zalnerex.colorwheel_harmony.document;

import com.zalnerex.color_combine.AbstractColorCombineToolkit;
import com.zalnerex.mdi.DocumentView;

public class DefaultDocumentView implements DocumentView<AbstractColorDocument> {
	private final AbstractColorCombineToolkit toolkit;
	/**
	 * Static, so every view shares it: isUpdating returns true only while some view's setDocument
	 * is inside updateColorPalette.
	 */
	private static boolean updating = false;
	
	public DefaultDocumentView(
			AbstractColorCombineToolkit toolkit) {
		this.toolkit = toolkit;
	}
	
	@Override
	public void setDocument(AbstractColorDocument document) {
		updating = true; // start update
		toolkit.updateColorPalette(document.getColorPalette());
		updating = false; // end update
	}
	
	public static boolean isUpdating() {
		return updating;
	}
	
}
