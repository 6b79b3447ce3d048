/*
 * Names each command of the application as a constant string of the form action.<group>.<item>,
 * where the group is file, edit, view, tools, help or copy_protection. Fields of an interface are
 * implicitly public, static and final, so an implementing class can use them without
 * qualification.
 */
package com.zalnerex.colorwheel_harmony.app_core;

public interface ActionConstants {
	
	public final String COMMAND_FILE_NEW					= "action.file.new";
	public final String COMMAND_FILE_OPEN					= "action.file.open";
	public final String COMMAND_FILE_CLOSE					= "action.file.close";
	public final String COMMAND_FILE_SAVE					= "action.file.save";
	public final String COMMAND_FILE_SAVEAS					= "action.file.saveas";
	
	public final String COMMAND_FILE_PAGESETUP				= "action.file.page_setup";
	public final String COMMAND_FILE_PRINT					= "action.file.print";
	public final String COMMAND_FILE_PRINTIMAGE				= "action.file.print_image";
	
	public final String COMMAND_FILE_EXIT					= "action.file.exit";
	
	public final String COMMAND_EDIT_CUT					= "action.edit.cut";
	public final String COMMAND_EDIT_COPY					= "action.edit.copy";
	public final String COMMAND_EDIT_PASTE					= "action.edit.paste";
	
	public final String COMMAND_EDIT_DELETE					= "action.edit.delete";
	public final String COMMAND_EDIT_COMMENT				= "action.edit.comment";
	
	public final String COMMAND_EDIT_ENTER_COLOR_CODE		= "action.edit.enter_color_code";
	
	public final String COMMAND_EDIT_COLOR					= "action.edit.color";
	
	public final String COMMAND_EDIT_ADD_RED				= "action.edit.add_red";
	public final String COMMAND_EDIT_ADD_GREEN				= "action.edit.add_green";
	public final String COMMAND_EDIT_ADD_BLUE				= "action.edit.add_blue";
	public final String COMMAND_EDIT_ADD_YELLOW				= "action.edit.add_yellow";
	
	/**
	 * This value and the three tools values that follow it with a trailing dot
	 * (select_color_space., match_color_chart., change_colorwheel_cover.) end in a dot, unlike the
	 * rest; COMMAND_TOOLS_MATCH_COLOR_CHART_NONE shows that form with a further part added.
	 */
	public final String COMMAND_VIEW_SELECT_PALETTE_LAYOUT	= "action.view.select_palette_layout.";
	
	public final String COMMAND_VIEW_LARGE_COLOR_CARDS		= "action.view.large_color_cards";
	public final String COMMAND_VIEW_LABEL_SELECTED_COLOR	= "action.view.label_selected_color";
	public final String COMMAND_VIEW_LABEL_PALETTE_COLORS	= "action.view.label_palette_colors";
	
	public final String COMMAND_TOOLS_SELECT_COLOR_SPACE	= "action.tools.select_color_space.";
	public final String COMMAND_TOOLS_MATCH_COLOR_CHART		= "action.tools.match_color_chart.";
	/**
	 * Equals COMMAND_TOOLS_MATCH_COLOR_CHART followed by none, so any test that matches commands
	 * by that prefix also matches this one; test for this exact value before testing the prefix.
	 */
	public final String COMMAND_TOOLS_MATCH_COLOR_CHART_NONE= "action.tools.match_color_chart.none";
	public final String COMMAND_TOOLS_CHANGE_COLORWHEEL_COVER= "action.tools.change_colorwheel_cover.";
	public final String COMMAND_TOOLS_OPTIONS				= "action.tools.options";
	
	public final String COMMAND_HELP_CONTENTS				= "action.help.contents";
	public final String COMMAND_HELP_CONTACT_SUPPORT		= "action.help.contact_support";
	public final String COMMAND_HELP_VISIT_WEBSITE			= "action.help.visit_website";
	public final String COMMAND_HELP_ABOUT					= "action.help.about";
	
	/**
	 * Both values sit under action.copy_protection rather than under a menu group like the values
	 * above.
	 */
	public final String COMMAND_CP_ENTER_PAK				= "action.copy_protection.enter_pak";
	public final String COMMAND_CP_LICENSE_OPTION_DIALOG	= "action.copy_protection.license_option_dialog";
	
}
