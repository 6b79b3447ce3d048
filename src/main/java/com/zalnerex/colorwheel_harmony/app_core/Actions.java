/*
 * Maps command strings to application action objects: the class is itself a HashMap from String to
 * AbstractApplicationAction, and its constants are the keys under which actions are stored and
 * looked up. Every key begins with "action." followed by a group such as file, edit, view, tools,
 * help, copy_protection or filter. Since all map behavior comes from HashMap, putting an action
 * under a key already present replaces the earlier action, and getting a key that was never put
 * returns null.
 */
package com.zalnerex.colorwheel_harmony.app_core;

import com.zalnerex.colorwheel_harmony.actions.AbstractApplicationAction;

import java.util.HashMap;

/**
 * Database of all actions of the application
 */
@SuppressWarnings("serial")
public class Actions extends HashMap<String, AbstractApplicationAction>
{
  /**
   * Keys of the file group, each of the form "action.file." plus an item name.
   */
  public static final String COMMAND_FILE_NEW = "action.file.new";
  public static final String COMMAND_FILE_OPEN = "action.file.open";
  public static final String COMMAND_FILE_CLOSE = "action.file.close";
  public static final String COMMAND_FILE_SAVE = "action.file.save";
  public static final String COMMAND_FILE_SAVEAS = "action.file.saveas";
  public static final String COMMAND_FILE_IMPORT = "action.file.import";
  public static final String COMMAND_FILE_EXPORT = "action.file.export";
  public static final String COMMAND_FILE_PAGESETUP = "action.file.page_setup";
  public static final String COMMAND_FILE_PRINT = "action.file.print";
  public static final String COMMAND_FILE_PRINTIMAGE = "action.file.print_image";
  public static final String COMMAND_FILE_LOAD_IMAGE = "action.file.load_image";
  public static final String COMMAND_FILE_LOAD_COLOR_CHART = "action.file.load_color_chart";
  public static final String COMMAND_FILE_WRITE_IMAGE = "action.file.write_image";
  /**
   * This key nests one level deeper, with get_image between the group and the item.
   */
  public static final String COMMAND_FILE_GETIMAGE_PASTECLIPBOARD = "action.file.get_image.paste_clipboard";
  public static final String COMMAND_FILE_EXIT = "action.file.exit";
  
  /**
   * Keys of the edit group, each starting with "action.edit.".
   */
  public static final String COMMAND_EDIT_CUT = "action.edit.cut";
  public static final String COMMAND_EDIT_COPY = "action.edit.copy";
  public static final String COMMAND_EDIT_PASTE = "action.edit.paste";
  public static final String COMMAND_EDIT_DELETE = "action.edit.delete";
  public static final String COMMAND_EDIT_COMMENT = "action.edit.comment";
  public static final String COMMAND_EDIT_ENTER_COLOR_CODE = "action.edit.enter_color_code";
  public static final String COMMAND_EDIT_COLOR = "action.edit.color";
  public static final String COMMAND_EDIT_ADD_RED = "action.edit.add_red";
  public static final String COMMAND_EDIT_ADD_GREEN = "action.edit.add_green";
  public static final String COMMAND_EDIT_ADD_BLUE = "action.edit.add_blue";
  public static final String COMMAND_EDIT_ADD_YELLOW = "action.edit.add_yellow";
  /**
   * Unlike the full keys, this value ends with a dot, so it serves as a prefix: a complete key is
   * the prefix with a suffix appended, e.g. the prefix plus "x" gives
   * "action.view.select_color_tool.x".
   */
  public static final String COMMAND_VIEW_SELECT_COLOR_TOOL = "action.view.select_color_tool.";
  public static final String COMMAND_VIEW_CYCLE_COLOR_TOOL = "action.view.cycle_color_tool";
  /**
   * Another dot-terminated prefix, as with COMMAND_VIEW_SELECT_COLOR_TOOL.
   */
  public static final String COMMAND_VIEW_SELECT_PALETTE_LAYOUT = "action.view.select_palette_layout.";
  public static final String COMMAND_VIEW_CYCLE_PALETTE_LAYOUT = "action.view.cycle_palette_layout";
  public static final String COMMAND_VIEW_LARGE_COLOR_CARDS = "action.view.large_color_cards";
  public static final String COMMAND_VIEW_COLOR_CHART_WINDOW = "action.view.color_chart_window";
  public static final String COMMAND_VIEW_SHOW_SELECTED_COLOR = "action.view.show_selected_color";
  public static final String COMMAND_VIEW_SHOW_PALETTE_COLORS = "action.view.show_palette_colors";
  /**
   * Also a dot-terminated prefix to which a suffix is appended.
   */
  public static final String COMMAND_TOOLS_SELECT_COLOR_SPACE = "action.tools.select_color_space.";
  public static final String COMMAND_TOOLS_MATCH_COLOR_CHART = "action.tools.match_color_chart.";
  /**
   * This value equals COMMAND_TOOLS_MATCH_COLOR_CHART followed by "none", so a key built from that
   * prefix with the suffix "none" is the same map entry as this constant.
   */
  public static final String COMMAND_TOOLS_MATCH_COLOR_CHART_NONE = "action.tools.match_color_chart.none";
  /**
   * An underscore, not a dot, follows "match_color_chart" here, so this key does not start with
   * the COMMAND_TOOLS_MATCH_COLOR_CHART prefix and stays outside that family.
   */
  public static final String COMMAND_TOOLS_MATCH_COLOR_CHART_POPUP = "action.tools.match_color_chart_popup";
  /**
   * A dot-terminated prefix as well.
   */
  public static final String COMMAND_TOOLS_CHANGE_COLORWHEEL_COVER = "action.tools.change_colorwheel_cover.";
  public static final String COMMAND_TOOLS_CAPTURE_SCREEN = "action.tools.capture_screen";
  public static final String COMMAND_TOOLS_OPTIONS = "action.tools.options";
  public static final String COMMAND_HELP_CONTENTS = "action.help.contents";
  public static final String COMMAND_HELP_CONTACT_SUPPORT = "action.help.contact_support";
  public static final String COMMAND_HELP_PURCHASE = "action.help.purchase";
  public static final String COMMAND_HELP_VISIT_WEBSITE = "action.help.visit_website";
  public static final String COMMAND_HELP_ABOUT = "action.help.about";
  /**
   * Keys of the copy_protection group.
   */
  public static final String COMMAND_CP_ENTER_PAK = "action.copy_protection.enter_pak";
  public static final String COMMAND_CP_LICENSE_OPTION_DIALOG = "action.copy_protection.license_option_dialog";
  /**
   * Keys of the filter group.
   */
  public static final String COMMAND_FILTER_SEAMLESS_TEXTURE = "action.filter.seamless_texture";
  public static final String COMMAND_FILTER_GRADIENT = "action.filter.gradient";
  public static final String COMMAND_FILTER_EXTRACT_COLORS = "action.filter.extract_colors";
  public static final String COMMAND_FILTER_OUTLINE_COLOR_CARD = "action.filter.outline_color_card";
  /**
   * Listed after the filter keys, but its value starts with "action.tools.", so it belongs to the
   * tools group.
   */
  public static final String COMMAND_TOOLS_COLOR_SPY = "action.tools.color_spy";
}
