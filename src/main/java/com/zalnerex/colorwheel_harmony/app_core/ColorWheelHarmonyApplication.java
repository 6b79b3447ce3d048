/*
 * Sets up one concrete color wheel application on top of AbstractColorWheelApplication by
 * supplying its identity, document handling, actions, menus, licensing hooks and a settings
 * listener. The constructor installs a single-document manager and a global color naming system.
 * createActions builds every action object, and createMenuBar then fetches those actions from the
 * inherited actions map by command name, so each name used there must match an action created
 * here. applicationInit runs after base initialization and copies stored settings into the check
 * box and radio selections. Both createActions and createMenuBar read the same ColorChartsFeature
 * chart list and pool size, which keeps chart action names and chart menu items in step.
 */
package com.zalnerex.colorwheel_harmony.app_core;

import com.zalnerex.cns.color_wheel.ColorWheelCNS;
import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.colorimetry.colour_difference.CIE94Formula;
import com.zalnerex.colorwheel_harmony.actions.AbstractApplicationAction;
import com.zalnerex.colorwheel_harmony.actions.EditAddBlueFlavorAction;
import com.zalnerex.colorwheel_harmony.actions.EditAddCommentAction;
import com.zalnerex.colorwheel_harmony.actions.EditAddGreenFlavorAction;
import com.zalnerex.colorwheel_harmony.actions.EditAddRedFlavorAction;
import com.zalnerex.colorwheel_harmony.actions.EditAddYellowFlavorAction;
import com.zalnerex.colorwheel_harmony.actions.EditColorComponentsAction;
import com.zalnerex.colorwheel_harmony.actions.EditCopyAction;
import com.zalnerex.colorwheel_harmony.actions.EditCutAction;
import com.zalnerex.colorwheel_harmony.actions.EditDeleteAction;
import com.zalnerex.colorwheel_harmony.actions.EditEnterColorCodeAction;
import com.zalnerex.colorwheel_harmony.actions.EditPasteAction;
import com.zalnerex.colorwheel_harmony.actions.FileExitAction;
import com.zalnerex.colorwheel_harmony.actions.FileExportAction;
import com.zalnerex.colorwheel_harmony.actions.FileImportAction;
import com.zalnerex.colorwheel_harmony.actions.FileLoadColorChartAction;
import com.zalnerex.colorwheel_harmony.actions.FileLoadImageAction;
import com.zalnerex.colorwheel_harmony.actions.FileNewAction;
import com.zalnerex.colorwheel_harmony.actions.FileOpenAction;
import com.zalnerex.colorwheel_harmony.actions.FilePageSetupAction;
import com.zalnerex.colorwheel_harmony.actions.FilePrintAction;
import com.zalnerex.colorwheel_harmony.actions.FilePrintImageAction;
import com.zalnerex.colorwheel_harmony.actions.FileSaveAction;
import com.zalnerex.colorwheel_harmony.actions.FileSaveAsAction;
import com.zalnerex.colorwheel_harmony.actions.FileWriteImageAction;
import com.zalnerex.colorwheel_harmony.actions.HelpAboutAction;
import com.zalnerex.colorwheel_harmony.actions.HelpContactSupportAction;
import com.zalnerex.colorwheel_harmony.actions.HelpContentsAction;
import com.zalnerex.colorwheel_harmony.actions.HelpPurchaseAction;
import com.zalnerex.colorwheel_harmony.actions.HelpVisitWebSiteAction;
import com.zalnerex.colorwheel_harmony.actions.SelectColorSchemeAction;
import com.zalnerex.colorwheel_harmony.actions.ToolsCaptureScreenAction;
import com.zalnerex.colorwheel_harmony.actions.ToolsColorSpyAction;
import com.zalnerex.colorwheel_harmony.actions.ToolsOptionsAction;
import com.zalnerex.colorwheel_harmony.actions.ToolsSetColorMatchingNoneAction;
import com.zalnerex.colorwheel_harmony.actions.ToolsSetMatchingColorChartAction;
import com.zalnerex.colorwheel_harmony.actions.ViewColorChartWindowAction;
import com.zalnerex.colorwheel_harmony.actions.ViewLabelPaletteColorsAction;
import com.zalnerex.colorwheel_harmony.actions.ViewLabelSelectedColorAction;
import com.zalnerex.colorwheel_harmony.actions.ViewSelectColorToolAction;
import com.zalnerex.colorwheel_harmony.actions.ViewSelectPaletteLayoutAction;
import com.zalnerex.colorwheel_harmony.actions.copy_protection.CPOpenProductKeyDialogAction;
import com.zalnerex.colorwheel_harmony.actions.filters.GradientFilterAction;
import com.zalnerex.colorwheel_harmony.actions.filters.SeamlessTextureFilterAction;
import com.zalnerex.colorwheel_harmony.app_core.copy_protection.ApplicationLicenseProvider;
import com.zalnerex.colorwheel_harmony.app_core.features.ColorChartsFeature;
import com.zalnerex.colorwheel_harmony.document.SupportedFileFormats;
import com.zalnerex.colorwheel_harmony.model.ColorDetails;
import com.zalnerex.colorwheel_harmony.model.ColorSpaceProvider;
import com.zalnerex.copy_protection.CopyProtection;
import com.zalnerex.copy_protection.LicensingModel;
import com.zalnerex.copy_protection.ProductFunctionality;
import com.zalnerex.mdi.FileType;
import com.zalnerex.mdi.SingleDocumentManager;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class ColorWheelHarmonyApplication 
  extends AbstractColorWheelApplication {

  /**
   * Public display name, passed to the base constructor and usable by other classes.
   */
  public static final String NAME = "ColorWheel Harmony";
  /**
   * Returned by getInternalName for the base class to use as this application's internal
   * identifier.
   */
  private static final String INTERNAL_NAME = "colorwheel_harmony";  
  private static final String VERSION = "2.2";
  /**
   * Numeric application identifier exposed through getAppId.
   */
  private static final int APP_ID = 100;  
  
  public ColorWheelHarmonyApplication() {
    super(ColorWheelHarmonyApplication.NAME);
    // Only these two file types are given to the document manager as supported types, next to the
    // inherited defaultFileType used as its default.
    FileType[] l_supportedFileTypes = {SupportedFileFormats.GIMP_FILE_TYPE, SupportedFileFormats.PAINTNET_FILE_TYPE};
    documentManager = new SingleDocumentManager(defaultFileType, l_supportedFileTypes);
    // setUCL is called on the class, so this ColorWheelCNS instance is a static setting shared by
    // every ColorDetails use in the process, not just this window.
    ColorDetails.setUCL(new ColorWheelCNS());
  }

  public int getAppId() {
    return APP_ID;
  }    
  
  public String getVersion() {
    return ColorWheelHarmonyApplication.VERSION;
  }  
  
  protected String getInternalName() {
    return ColorWheelHarmonyApplication.INTERNAL_NAME;
  }
  
  protected void applicationInit() {
    // The base initialization runs first; every lookup below expects the actions map and the menu
    // items to exist already.
    super.applicationInit();
    
    // Setting Action.SELECTED_KEY on the shared action updates any check box menu item bound to
    // it, so the two View check boxes start out matching the saved label flags.
    actions.get("action.view.show_selected_color").putValue(Action.SELECTED_KEY, settings.getLabelSelectedColorEnabled());
    actions.get("action.view.show_palette_colors").putValue(Action.SELECTED_KEY, settings.getLabelPaletteColorsEnabled());

    JMenuItem l_menuItem;
    
    // setup color palette layout menu
    l_menuItem = getMenuItem(ViewSelectPaletteLayoutAction.commandName(settings.getColorPaletteLayout()));
    l_menuItem.setSelected(true);

    // setup matching color chart menu
    l_menuItem = null;
    // The saved chart id decides which matching radio item starts selected.
    String colorChartId = settings.getMatchingColorSystem();
    // A null or empty id skips the lookup, so l_menuItem stays null and the "none" item is chosen
    // below.
    if(colorChartId != null && !colorChartId.isEmpty()) {
      l_menuItem = getMenuItem(ToolsSetMatchingColorChartAction.commandName(colorChartId));
    }
    // This fallback also covers a non-empty id whose command name has no menu item, so exactly one
    // item in the matching group ends up selected.
    if(l_menuItem == null) {
      l_menuItem = getMenuItem("action.tools.match_color_chart.none");
    }
    l_menuItem.setSelected(true);

    // setup copy protection menu
    l_menuItem = getMenuItem("action.copy_protection.enter_pak");
    // The "enter product key" item is enabled only while copy protection is enabled.
    l_menuItem.setEnabled(CopyProtection.isEnabled());
  }

  protected AbstractApplicationAction[] createActions() {
    ArrayList<AbstractApplicationAction> l_actions = new ArrayList<>();

    // The cast requires the feature registered under FEATURE_ID to be a ColorChartsFeature;
    // createMenuBar makes the same cast.
    ColorChartsFeature l_colorChartsFeature = (ColorChartsFeature)getFeature(ColorChartsFeature.FEATURE_ID);

    // file module
    l_actions.add(new FileNewAction());
    l_actions.add(new FileOpenAction());
    l_actions.add(new FileSaveAction());
    l_actions.add(new FileSaveAsAction());
    l_actions.add(new FileLoadImageAction());
    l_actions.add(new FileWriteImageAction());
    l_actions.add(new FileImportAction());
    l_actions.add(new FileExportAction());    
    l_actions.add(new FilePageSetupAction());
    l_actions.add(new FilePrintAction());
    l_actions.add(new FilePrintImageAction());
    l_actions.add(new FileExitAction());
    
    // edit module
    l_actions.add(new EditCutAction());
    l_actions.add(new EditCopyAction());
    l_actions.add(new EditPasteAction());
    l_actions.add(new EditDeleteAction());
    l_actions.add(new EditColorComponentsAction());
    l_actions.add(new EditEnterColorCodeAction());
    l_actions.add(new EditAddCommentAction());
    
    // One shared action class, parameterized by a scheme key, yields a separate action for each of
    // the six harmony schemes.
    l_actions.add(new SelectColorSchemeAction("color_scheme.analogous"));
    l_actions.add(new SelectColorSchemeAction("color_scheme.complementary"));
    l_actions.add(new SelectColorSchemeAction("color_scheme.double_complementary"));
    l_actions.add(new SelectColorSchemeAction("color_scheme.monochromatic"));
    l_actions.add(new SelectColorSchemeAction("color_scheme.split_complementary"));
    l_actions.add(new SelectColorSchemeAction("color_scheme.triadic"));
    
    l_actions.add(new EditAddRedFlavorAction());    
    l_actions.add(new EditAddGreenFlavorAction());
    l_actions.add(new EditAddBlueFlavorAction());
    l_actions.add(new EditAddYellowFlavorAction());

    // view module
    l_actions.add(new ViewSelectColorToolAction("mode.color_wheel"));
    l_actions.add(new ViewSelectColorToolAction("mode.contrast_pattern"));
    l_actions.add(new ViewSelectColorToolAction("mode.color_picker"));
    
    // Both layout keys must match the ones createMenuBar looks up and the values applicationInit
    // reads from settings.
    l_actions.add(new ViewSelectPaletteLayoutAction("color_palette_layout.default_2r4c"));
    l_actions.add(new ViewSelectPaletteLayoutAction("color_palette_layout.artistic_60x30x10"));

    l_actions.add(new ViewColorChartWindowAction());
    
    l_actions.add(new ViewLabelSelectedColorAction());
    l_actions.add(new ViewLabelPaletteColorsAction());    
    
    // tools module
    l_actions.add(new ToolsSetColorMatchingNoneAction());

    // Number of extra, index-based chart actions created besides the named ones; for a pool size
    // of 3 the loop below adds actions for indexes 0, 1 and 2.
    int l_poolSize = l_colorChartsFeature.getAdditionalColorChartNumber();
    
    Collection<ColorChart> l_colorCharts = l_colorChartsFeature.getColorCharts();
    // One matching action per chart the feature holds, named after the chart, so createMenuBar can
    // find it through commandName(cc.getName()).
    for(ColorChart cc : l_colorCharts) {
      l_actions.add(new ToolsSetMatchingColorChartAction(cc.getName()));
    }
    
    for(int i = 0; i < l_poolSize; i++) {
      l_actions.add(new ToolsSetMatchingColorChartAction(i));
    }
    
    l_actions.add(new FileLoadColorChartAction());
    // The color spy tool is given a CIE94 color-difference formula to measure how far colors are
    // apart.
    l_actions.add(new ToolsColorSpyAction(new CIE94Formula()));
    l_actions.add(new SeamlessTextureFilterAction());
    l_actions.add(new GradientFilterAction());
    l_actions.add(new ToolsCaptureScreenAction());
    l_actions.add(new ToolsOptionsAction());
    
    // help module
    l_actions.add(new HelpContentsAction());
    l_actions.add(new HelpVisitWebSiteAction());
    l_actions.add(new HelpContactSupportAction());
    l_actions.add(new HelpPurchaseAction());
    l_actions.add(new CPOpenProductKeyDialogAction());
    l_actions.add(new HelpAboutAction());

    // toArray fills the presized array with the actions in the order they were added.
    AbstractApplicationAction[] l_array = new AbstractApplicationAction[l_actions.size()];
    return l_actions.toArray(l_array); 
  }

  protected JMenuBar createMenuBar() {
    
    ColorChartsFeature l_colorChartsFeature = (ColorChartsFeature)getFeature(ColorChartsFeature.FEATURE_ID);
    
    JMenuItem l_item;
    
    // The platform's menu shortcut modifier, Ctrl on Windows and Linux and Command on macOS, so
    // the shortcuts below follow local conventions.
    int l_keyMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
    
    JMenuBar l_menuBar = new JMenuBar();
    JMenu l_menuFile = new JMenu(StringTable.get("menu.file.name"));
    JMenu l_menuEdit = new JMenu(StringTable.get("menu.edit.name"));
    JMenu l_menuView = new JMenu(StringTable.get("menu.view.name"));
    JMenu l_menuTools = new JMenu(StringTable.get("menu.tools.name"));
    JMenu l_menuHelp = new JMenu(StringTable.get("menu.help.name"));
    
    // Menus appear on the bar from left to right in the order they are added.
    l_menuBar.add(l_menuFile);
    l_menuBar.add(l_menuEdit);
    l_menuBar.add(l_menuView);
    l_menuBar.add(l_menuTools);
    l_menuBar.add(l_menuHelp);

    // file module
    l_menuFile.add(createMenuItem(actions.get("action.file.new"), KeyStroke.getKeyStroke(KeyEvent.VK_N, l_keyMask)));
    l_menuFile.add(createMenuItem(actions.get("action.file.open"), KeyStroke.getKeyStroke(KeyEvent.VK_O, l_keyMask)));
    l_menuFile.add(createMenuItem(actions.get("action.file.save"), KeyStroke.getKeyStroke(KeyEvent.VK_S, l_keyMask)));    
    l_menuFile.add(createMenuItem(actions.get("action.file.saveas")));
    
    l_menuFile.addSeparator();
    
    l_menuFile.add(createMenuItem(actions.get("action.file.load_image")));
    l_menuFile.add(createMenuItem(actions.get("action.file.write_image")));
    
    l_menuFile.addSeparator();
    
    l_menuFile.add(createMenuItem(actions.get("action.file.import")));
    l_menuFile.add(createMenuItem(actions.get("action.file.export")));
    
    l_menuFile.addSeparator();
    
    l_menuFile.add(createMenuItem(actions.get("action.file.page_setup")));
    l_menuFile.add(createMenuItem(actions.get("action.file.print"), KeyStroke.getKeyStroke(KeyEvent.VK_P, l_keyMask)));
    l_menuFile.add(createMenuItem(actions.get("action.file.print_image")));
    
    l_menuFile.addSeparator();
    
    l_menuFile.add(createMenuItem(actions.get("action.file.exit")));

    // edit module
    l_menuEdit.add(createMenuItem(actions.get("action.edit.cut"), KeyStroke.getKeyStroke(KeyEvent.VK_X, l_keyMask)));
    l_menuEdit.add(createMenuItem(actions.get("action.edit.copy"), KeyStroke.getKeyStroke(KeyEvent.VK_C, l_keyMask)));
    l_menuEdit.add(createMenuItem(actions.get("action.edit.paste"), KeyStroke.getKeyStroke(KeyEvent.VK_V, l_keyMask)));
    // Delete and Enter use modifier 0, so they fire on the bare key with no shortcut modifier.
    l_menuEdit.add(createMenuItem(actions.get("action.edit.delete"), KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0)));
    
    l_menuEdit.addSeparator();

    l_menuEdit.add(createMenuItem(actions.get("action.edit.color"), KeyStroke.getKeyStroke(KeyEvent.VK_E, l_keyMask)));
    l_menuEdit.add(createMenuItem(actions.get("action.edit.enter_color_code"), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)));
    l_menuEdit.add(createMenuItem(actions.get("action.edit.comment")));
    
    l_menuEdit.addSeparator();
    
    l_menuEdit.add(createMenuItem(actions.get("action.edit.add_red"), KeyStroke.getKeyStroke(KeyEvent.VK_R, l_keyMask)));
    l_menuEdit.add(createMenuItem(actions.get("action.edit.add_green"), KeyStroke.getKeyStroke(KeyEvent.VK_G, l_keyMask)));
    l_menuEdit.add(createMenuItem(actions.get("action.edit.add_blue"), KeyStroke.getKeyStroke(KeyEvent.VK_B, l_keyMask)));
    l_menuEdit.add(createMenuItem(actions.get("action.edit.add_yellow"), KeyStroke.getKeyStroke(KeyEvent.VK_Y, l_keyMask)));

    ButtonGroup l_group;
    
    // view module
    l_item = createMenuItem(actions.get(ViewSelectColorToolAction.commandName("mode.color_wheel")), KeyStroke.getKeyStroke(KeyEvent.VK_1, l_keyMask));
    l_menuView.add(l_item);
    l_item = createMenuItem(actions.get(ViewSelectColorToolAction.commandName("mode.contrast_pattern")), KeyStroke.getKeyStroke(KeyEvent.VK_2, l_keyMask));
    l_menuView.add(l_item);
    l_item = createMenuItem(actions.get(ViewSelectColorToolAction.commandName("mode.color_picker")), KeyStroke.getKeyStroke(KeyEvent.VK_3, l_keyMask));
    l_menuView.add(l_item);

    l_menuView.addSeparator();
    
    l_menuView.add(createMenuItem(actions.get("action.view.color_chart_window"), KeyStroke.getKeyStroke(KeyEvent.VK_T, l_keyMask)));
    
    l_menuView.addSeparator();

    // A fresh ButtonGroup makes the two palette layout radio items mutually exclusive;
    // applicationInit picks the initially selected one.
    l_group = new ButtonGroup();
    l_item = createRadioButtonMenuItem(actions.get(ViewSelectPaletteLayoutAction.commandName("color_palette_layout.default_2r4c")));
    l_group.add(l_item);
    l_menuView.add(l_item);
    l_item = createRadioButtonMenuItem(actions.get(ViewSelectPaletteLayoutAction.commandName("color_palette_layout.artistic_60x30x10")));
    l_group.add(l_item);
    l_menuView.add(l_item);
    
    l_menuView.addSeparator();

    l_menuView.add(createCheckBoxMenuItem(actions.get("action.view.show_selected_color")));
    l_menuView.add(createCheckBoxMenuItem(actions.get("action.view.show_palette_colors")));

    // tools module    
    JMenu l_subMenuColorMatching = new JMenu(StringTable.get("menu.match_color_chart.name"));

    // A single group spans the "none" item, every named chart item and every pool item, so
    // choosing any of them deselects all the rest.
    l_group = new ButtonGroup();
    l_item = createRadioButtonMenuItem(actions.get("action.tools.match_color_chart.none"));
    l_group.add(l_item);
    l_subMenuColorMatching.add(l_item);
    
    l_subMenuColorMatching.addSeparator();

    // Iterates the same collection createActions used, so each commandName(cc.getName()) finds an
    // action created there.
    Collection<ColorChart> l_colorCharts = l_colorChartsFeature.getColorCharts();
    for(ColorChart cc : l_colorCharts) {
      l_item = createRadioButtonMenuItem(actions.get(ToolsSetMatchingColorChartAction.commandName(cc.getName())));
      l_group.add(l_item);
      l_subMenuColorMatching.add(l_item);
    }

    int l_poolSize = l_colorChartsFeature.getAdditionalColorChartNumber();
    // Pool items are created hidden and kept in an array in index order, matching the index-based
    // actions from createActions.
    JMenuItem[] l_pool = new JMenuItem[l_poolSize];
    for(int i = 0; i < l_poolSize; i++) {
      l_item = createRadioButtonMenuItem(actions.get(ToolsSetMatchingColorChartAction.commandName(i)));
      l_item.setVisible(false);
      l_pool[i] = l_item;
      l_group.add(l_item);
      l_subMenuColorMatching.add(l_item);
    }
    
    // The feature receives the hidden pool items; they stay out of view unless other code makes
    // them visible.
    l_colorChartsFeature.setAdditionalColorChartMenuItems(l_pool);
    
    l_subMenuColorMatching.addSeparator();
    
    // The load-chart action is placed in the color matching submenu even though its command name
    // is in the file namespace.
    l_subMenuColorMatching.add(createMenuItem(actions.get("action.file.load_color_chart")));
    
    l_menuTools.add(l_subMenuColorMatching);

    l_menuTools.add(createMenuItem(actions.get("action.tools.color_spy")));

    l_menuTools.addSeparator();    
    l_menuTools.add(createMenuItem(actions.get("action.filter.gradient")));
    l_menuTools.add(createMenuItem(actions.get("action.filter.seamless_texture")));

    l_menuTools.addSeparator();
    // F9 and F1 below use no modifier.
    l_menuTools.add(createMenuItem(actions.get("action.tools.capture_screen"), KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0)));
    
    l_menuTools.addSeparator();
    l_menuTools.add(createMenuItem(actions.get("action.tools.options")));
    
    // help module
    l_menuHelp.add(createMenuItem(actions.get("action.help.contents"), KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0)));

    l_menuHelp.addSeparator();
    
    l_menuHelp.add(createMenuItem(actions.get("action.help.visit_website")));
    l_menuHelp.add(createMenuItem(actions.get("action.help.contact_support")));
    
    l_menuHelp.addSeparator();
    
    l_menuHelp.add(createMenuItem(actions.get("action.help.purchase")));
    l_menuHelp.add(createMenuItem(actions.get("action.copy_protection.enter_pak")));
    
    l_menuHelp.addSeparator();

    l_menuHelp.add(createMenuItem(actions.get("action.help.about")));
    
    return l_menuBar;
  }

  public LicensingModel getLicensingModel() {
    // The licensing model is looked up by the fixed key "license.commercial" from
    // ApplicationLicenseProvider.
    return ApplicationLicenseProvider.provide("license.commercial");
  }

  public void setFunctionality(ProductFunctionality productFunctionality) {
    // Only LIMITED_FUNCTIONALITY disables Save and Save As; any other value leaves both actions as
    // they are, and no branch re-enables them.
    if(productFunctionality.equals(ProductFunctionality.LIMITED_FUNCTIONALITY)) {
      actions.get("action.file.save").setEnabled(false);
      actions.get("action.file.saveas").setEnabled(false);
    }    
  }

  /**
   * Only the "cmyk_profile" property is handled; every other property change is ignored.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    String l_property = evt.getPropertyName();
    if(l_property.equals("cmyk_profile")) {
      // The new value is cast to String and given to the shared ColorSpaceProvider instance, so
      // the CMYK profile change applies wherever that provider is used.
      ColorSpaceProvider.getInstance().setCMYKProfile((String)evt.getNewValue());
    }
  }
  
}
