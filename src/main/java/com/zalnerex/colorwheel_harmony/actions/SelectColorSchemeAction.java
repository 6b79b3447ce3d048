package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.mdi.event.DocumentManagerListener;

import java.awt.event.ActionEvent;

/**
 * Selects a color scheme for the current document, the toolkit and the settings.
 */
public class SelectColorSchemeAction extends AbstractApplicationAction {
    private static final String ACTION_NAME = "Select color scheme";
    
    /**
     * The same prefixed command selects the panel button at setSelectedButton, so changing it
     * changes which button is found.
     */
    private static final String COMMAND_PREFIX = "select_color_sceheme.";

    private final String colorScheme;
    
    /**
     * Constructs action to select the specified color scheme.
     */
    public SelectColorSchemeAction(String colorSchemeName) {
        super( ACTION_NAME, commandName(colorSchemeName));
        this.colorScheme = colorSchemeName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AbstractColorDocument document = getSelectedDocument();
        
        /* 
         * Don't set color scheme to document if the event is sent by document manager,
         * the document's color scheme should not be overridden then.
         */
        if (document != null && !(e.getSource() instanceof DocumentManagerListener) ) {
            document.setColorScheme( colorScheme);
        }

        // Toolkit, panel and settings follow the scheme in every case, including events sent by
        // the document manager.
        colorCombineToolkit.setSelectedColorScheme( colorScheme);
        application.getMainWindow().getColorSchemeSelectionPanel().setSelectedButton( commandName(colorScheme));
        
        settings.setColorScheme( colorScheme);
    }

    /**
     * Returns action command for the color scheme with the provided name.
     */
    public static String commandName(String colorSchemeName) {
        return COMMAND_PREFIX+colorSchemeName;
    }

}
