/*
 * Stores a color wheel cover name in the settings. The action's label is the localized text for
 * that name, and its command is the name behind a fixed prefix, so a name of wood gives
 * action.tools.change_colorwheel_cover.wood.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;

import java.awt.event.ActionEvent;

public class ToolsChangeColorWheelCoverAction extends AbstractApplicationAction{
    private static final String COMMAND_PREFIX = "action.tools.change_colorwheel_cover.";

    private String colorWheelSkinName;
    
    public ToolsChangeColorWheelCoverAction(String name) {
        super( StringTable.get( name), commandName(name) );
        colorWheelSkinName = name;
    }
    
    @Override
    public void actionPerformed( ActionEvent e) {
        settings.setColorWheelCover( colorWheelSkinName);
    }

    public static String commandName(String name) {
        return COMMAND_PREFIX+name;
    }

}
