/*
 * Builds a new DefaultDocumentView for each document and gives it the running application's color
 * combine toolkit; the document argument is not used here, and dispose does nothing.
 */
package com.zalnerex.colorwheel_harmony.document;

import com.zalnerex.app_skeleton.Application;
import com.zalnerex.color_combine.AbstractColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.mdi.DocumentView;
import com.zalnerex.mdi.DocumentViewFactory;

public class ColorDocumentViewFactory implements DocumentViewFactory<AbstractColorDocument> {
	
	public ColorDocumentViewFactory() {
	}
	
	@Override
	public DocumentView<AbstractColorDocument> createView(AbstractColorDocument document) {
		// Throws ClassCastException unless the application instance is an
		// AbstractColorWheelApplication.
		AbstractColorCombineToolkit toolkit = ((AbstractColorWheelApplication)
				Application.getInstance()).getColorCombineToolkit();
		
		DocumentView<AbstractColorDocument> view = new DefaultDocumentView(toolkit);
		return view;
	}
	
	public void dispose(Object view) {
	}
	
}
