package com.zalnerex.colorwheel_harmony.document;

import com.zalnerex.app_skeleton.Application;
import com.zalnerex.color_combine.AbstractColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.mdi.DocumentView;
import com.zalnerex.mdi.DocumentViewFactory;

public class DefaultDocumentViewFactory implements DocumentViewFactory<HarmonyDocument> {
	
	public DefaultDocumentViewFactory() {
	}
	
	@Override
	public DocumentView<HarmonyDocument> createView(HarmonyDocument document) {
		// The running application must be an AbstractColorWheelApplication, or the cast throws
		// ClassCastException.
		AbstractColorCombineToolkit toolkit = ((AbstractColorWheelApplication)
				Application.getInstance()).getColorCombineToolkit();
		
		DocumentView<HarmonyDocument> view = new DefaultDocumentView(toolkit);
		return view;
	}
	
	/**
	 * Views hold nothing that needs releasing here.
	 */
	public void dispose(Object view) {
	}
	
}
