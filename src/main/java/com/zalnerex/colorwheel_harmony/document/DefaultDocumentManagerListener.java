package com.zalnerex.colorwheel_harmony.document;

import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.colorwheel_harmony.actions.SelectColorSchemeAction;
import com.zalnerex.colorwheel_harmony.actions.ViewSelectPaletteLayoutAction;
import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkitObserver;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxColorWheel;
import com.zalnerex.mdi.event.DocumentManagerEvent;
import com.zalnerex.mdi.event.DocumentManagerListener;

import java.awt.event.ActionEvent;
import java.util.Objects;

/**
 * Keeps the application in step with the selected document. A selected document brings its
 * colour scheme, palette layout and colour wheel turn; a document changed from outside the
 * toolkit, e.g. by File > Import, brings its palette.
 */
public class DefaultDocumentManagerListener implements DocumentManagerListener {

    private final AbstractColorWheelApplication application;

    public DefaultDocumentManagerListener(AbstractColorWheelApplication application) {
        this.application = application;
    }

    public void documentOpened(DocumentManagerEvent event) {
    }

    public void documentClosed(DocumentManagerEvent event) {
    }

    /**
     * The actions run with this listener as the event source, so they do not write the values
     * back into the document.
     */
    public void documentSelected(DocumentManagerEvent event) {
        AbstractColorDocument l_document = (AbstractColorDocument) event.getDocument();
        ActionEvent l_event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);

        if (l_document.isColorSchemeSupported() && l_document.getColorScheme() != null) {
            application.getAction(SelectColorSchemeAction.commandName(l_document.getColorScheme())).actionPerformed(l_event);
        }
        if (l_document.isPalatteLayoutSupported() && l_document.getPaletteLayout() != null) {
            String l_command = ViewSelectPaletteLayoutAction.commandName(l_document.getPaletteLayout());
            application.getAction(l_command).actionPerformed(l_event);
            application.getMenuItem(l_command).setSelected(true);
        }
        // The model is set directly: turning through the controller would write index0 back and
        // mark the document changed.
        if (l_document.isColorWheelSupported()) {
            JxColorWheel l_wheel = application.getMainWindow().getColorWheelComponent();
            l_wheel.getModel().setIndex0(l_document.getColorWheelIndex0());
            l_wheel.repaint();
        }
    }

    public void documentDeselected(DocumentManagerEvent event) {
    }

    public void documentUpdate(DocumentManagerEvent event) {
    }

    /**
     * Pushes the document's palette into the toolkit when the change did not come from the toolkit
     * and the palettes differ; the toolkit resets its selected entry on every push.
     */
    public void documentChanged(DocumentManagerEvent event) {
        AbstractColorDocument l_document = (AbstractColorDocument) event.getDocument();
        if (ColorCombineToolkitObserver.isUpdatingDocument() || DefaultDocumentView.isUpdating()
                || samePalette(l_document.getColorPalette(), application.getColorCombineToolkit().getColorPalette())) {
            return;
        }
        ColorCombineToolkitObserver.setIgnoreDocument(true);
        application.getColorCombineToolkit().updateColorPalette(l_document.getColorPalette());
        ColorCombineToolkitObserver.setIgnoreDocument(false);
    }

    // compares colours and labels
    private static boolean samePalette(ColorPalette a, ColorPalette b) {
        if (!a.equals(b)) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!Objects.equals(a.getLabel(i), b.getLabel(i))) {
                return false;
            }
        }
        return true;
    }
}
