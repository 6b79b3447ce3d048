/*
 * Menu action, one per color space name, whose label is the string-table entry for that name.
 * Performing it makes the provider's color space for the name the toolkit's space and stores the
 * name in the settings.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.actions.basic_actions.AbstractApplicationAction;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.model.ColorSpaceProvider;

import java.awt.event.ActionEvent;

/**
 * Sets a color space in a color wheel.
 */
public class ToolsSelectColorSpaceAction extends AbstractApplicationAction {

    private static final String COMMAND_PREFIX = "action.tools.select_color_space.";

    private final String colorSpaceName;

    public ToolsSelectColorSpaceAction(String colorSpaceName) {
        super(StringTable.get(colorSpaceName), commandName(colorSpaceName));
        this.colorSpaceName = colorSpaceName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A null name sets no color space and stores null in the settings.
        colorCombineToolkit.setColorSpace(colorSpaceName != null
                ? ColorSpaceProvider.getInstance().provide(colorSpaceName) : null);
        settings.setColorSpace(colorSpaceName);
    }

    /**
     * For example, space "hsv" yields "action.tools.select_color_space.hsv".
     */
    public static String commandName(String colorSpaceName) {
        return COMMAND_PREFIX + colorSpaceName;
    }
}
