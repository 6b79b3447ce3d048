/*
 * Applies one named palette layout. It writes the layout into the selected document, unless the
 * event comes from a DocumentManagerListener. It swaps the layout manager of the main window's
 * palette component and stores the name in the settings. The cycle action reaches this action
 * through commandName.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.colorwheel_harmony.ui.swing.PaletteLayoutProvider;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxColorPalette;
import com.zalnerex.mdi.event.DocumentManagerListener;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

/**
 * Select color palette layout.
 */
public class ViewSelectPaletteLayoutAction extends AbstractApplicationAction {

    private static final String COMMAND_PREFIX = "action.view.select_palette_layout.";

    private final String layout;

    private Dimension paletteSize;

    public ViewSelectPaletteLayoutAction(String layoutName) {
	super(StringTable.get(layoutName), commandName(layoutName));
	layout = layoutName;
	paletteSize = null;
    }

    public void actionPerformed(ActionEvent e) {
	AbstractColorDocument document = getSelectedDocument();
	// Events whose source is a DocumentManagerListener update only the component and settings,
	// leaving the document's stored layout unchanged.
	if (document != null && !(e.getSource() instanceof DocumentManagerListener)) {
	    document.setPaletteLayout(layout);
	}

	JxColorPalette component = getMainWindow().getColorPaletteComponent();

	// On this instance's first run, the component's current preferred size is captured and pinned.
	// Later layout swaps by this action then keep that size.
	if (paletteSize == null) {
	    paletteSize = component.getPreferredSize();
	    component.setPreferredSize(paletteSize);
	}

	component.setLayout(PaletteLayoutProvider.getPaletteLayout(layout));
	component.repaint();

	// Change the settings so it can propagate
	settings.setColorPaletteLayout(layout);
    }

    /**
     * For example, "color_palette_layout.default_2r4c" gives
     * "action.view.select_palette_layout.color_palette_layout.default_2r4c".
     */
    public static String commandName(String layoutName) {
	return COMMAND_PREFIX + layoutName;
    }
}
