/*
 * Picks the Swing look and feel, derives sizes from the application settings, and publishes shared
 * drawing defaults for the custom color components. installUIDefaults first installs Nimbus or the
 * system look and feel, then reads fonts from it, computes arcs, strokes, extents and shadow
 * insets, and registers factory singletons through static setFactory calls. Several factories are
 * built from factories registered just before them, so the order of those calls matters. The same
 * values are then stored in UIManager under "colorwheel_components.*" keys. Last, the instance
 * stores itself in the static LookAndFeelUIDefaults.defaults, and getRoundSize reports the arc
 * chosen during installation.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.ui_defaults;

import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;
import com.zalnerex.colorwheel_harmony.model.RYBColors;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractApplicationIconFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractColorSchemeIconFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractColorSourceIconFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractColorWheelIconFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractColorWheelSkinFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractComponentBorderFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractDropShadowBorderFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractNoColorPaintFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractOffWhiteColorFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.BasicPaletteLayoutProvider;
import com.zalnerex.colorwheel_harmony.ui.swing.DefaultApplicationIconFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.DefaultColorSchemeIconFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.DefaultColorSourceIconFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.DefaultColorWheelIconFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.DefaultColorWheelSkinFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.DefaultComponentBorderFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.DefaultDropShadowBorderFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.DefaultNoColorPaintFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.DefaultOffWhiteColorFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.IconProvider;
import com.zalnerex.colorwheel_harmony.ui.swing.JLFGRIconProvider;
import com.zalnerex.colorwheel_harmony.ui.swing.PaletteLayoutProvider;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;

/**
 * Basic defaults for all look & feels
 */
public class BasicLookAndFeelUIDefaults extends LookAndFeelUIDefaults {

    // L&F names

    /**
     * The name of cross-platform (rendered) look and feel.
     */
    private static final String CROSS_PLATFORM_LNF = "Nimbus";

    // L&F config constants

    /**
     * Default small icon extent, in pixels
     */
    private static final int DEFAULT_SMALL_ICON_SIZE = 16;

    /**
     * Default component rounding arc extent
     */
    private static final int DEFAULT_ARC = 12;

    /**
     * High resolution component rounding arc extent
     */
    private static final int HIRES_ARC = 16;

    /**
     * Default color wheel / color card grid line width
     */
    private static final float DEFAULT_GRIDLINE_WIDTH = 2.0f;

    /**
     * High resolution color wheel / color card grid line width
     */
    private static final float HIRES_GRIDLINE_WIDTH = 2.0f;

    /**
     * Default color box outline width
     */
    private static final float DEFAULT_OUTLINE_WIDTH = 3.0f;

    /**
     * High resolution color box outline width
     */
    private static final float HIRES_OUTLINE_WIDTH = 3.0f;

    /**
     * The lightest light color
     */
    private static final Color OFF_WHITE_COLOR = new Color(240, 240, 240);

    /**
     * The default shadow opacity.
     */
    private static final float DEFAULT_SHADOW_OPACITY = 0.50f;

    /**
     * The default shadow direction.
     */
    private static final Point DEFAULT_SHADOW_DIRECTION = new Point(6, 6);

    /**
     * The high resolution shadow direction.
     */
    private static final Point HIRES_SHADOW_DIRECTION = new Point(8, 8);

    /**
     * The default component insets.
     */
    private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(0, 0, 0, 0);

    /**
     * The default shadow insets. Left/right or top/bottom are approximately equal.
     */
    private static final Insets DEFAULT_SHADOW_INSETS = new Insets(1, 1, 1, 1);

    // L&F configuration settings
    /**
     * The amount of rounding used to render components.
     */
    private int defaultRoundSize;

    /**
     * Installs the look and feel first so that the Label.font and MenuItem.font lookups below read
     * its defaults, then derives sizes, registers factories and fills UIManager keys, and finally
     * publishes this object as the current defaults.
     */
    @Override
    public void installUIDefaults(ApplicationSettings settings) {

        // UIManager property keys
        String UIMANAGER_LABELFONT_KEY = "Label.font";
        // The menu item font size later sets the small icon extent, so icons track menu text
        // height.
        String UIMANAGER_MENUITEMFONT_KEY = "MenuItem.font";

        // UIManager property defaults
        Color defaultBackgroundColor = Color.WHITE;
        // These local values are shared by many UIManager keys below, so changing one here changes
        // every card, wheel, palette and tuner entry that uses it.
        Color defaultForegroundColor = Color.BLACK;
        Color offWhiteColor = OFF_WHITE_COLOR;
        Color defaultGridlineColor = Color.black;
        Color defaultOutlineColor = Color.darkGray;
        float defaultShadowOpacity = DEFAULT_SHADOW_OPACITY;
        // work on a copy so the shared default is not changed by the shadow adjustment
        Insets defaultShadowInsets = (Insets) DEFAULT_SHADOW_INSETS.clone();

        // L&F configuration settings
        boolean l_nativeLNF = settings.getDefaultLNFEnabled();
        // This flag selects every HIRES_ constant and the 48 pixel extent instead of 32.
        boolean l_hires = settings.getLargeColorCards();

        // When the native look and feel is not requested, the installed look and feels are
        // searched for one named Nimbus.
        if (!l_nativeLNF) {
            try {

                /* set the Nimbus L&F */
                for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                    // If no installed look and feel has that name, the loop ends without a change
                    // and l_nativeLNF stays false, so the look and feel already active is kept and
                    // the system block below is skipped.
                    if (CROSS_PLATFORM_LNF.equals(info.getName())) {
                        UIManager.setLookAndFeel(info.getClassName());
                        l_nativeLNF = false;
                        break;
                    }
                }

            } catch (Exception ex) {
                // Any exception while setting Nimbus is logged and the flag is switched so that
                // the system look and feel block below runs as a fallback.
                Logger.getLogger(AbstractColorWheelApplication.class.getName()).log(Level.SEVERE, null, ex);
                l_nativeLNF = true;
            }
        }

        // Reached when the native look and feel was requested or setting Nimbus threw. A failure
        // here is only logged, leaving whatever look and feel was active.
        if (l_nativeLNF) {
            try {

                /* set default system L&F */
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            } catch (Exception ex) {
                Logger.getLogger(AbstractColorWheelApplication.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // The field is set here rather than read later, so getRoundSize returns 16 for large
        // cards, 12 otherwise, and 0 if this method never ran.
        defaultRoundSize = l_hires ? HIRES_ARC : DEFAULT_ARC;
        float defaultGridlineWidth = l_hires ? HIRES_GRIDLINE_WIDTH : DEFAULT_GRIDLINE_WIDTH;
        float defaultOutlineWidth = l_hires ? HIRES_OUTLINE_WIDTH : DEFAULT_OUTLINE_WIDTH;
        // Large cards offset shadows by (8, 8), normal ones by (6, 6).
        Point defaultShadowDirection = l_hires ? HIRES_SHADOW_DIRECTION : DEFAULT_SHADOW_DIRECTION;

        // fall back to a plain 10pt font if the L&F defines no label font
        Font defaultFont = UIManager.getFont(UIMANAGER_LABELFONT_KEY);
        // When the look and feel defines no label font, a plain 10 point font with the default
        // family is used instead.
        if (defaultFont == null) {
            defaultFont = new Font(null, Font.PLAIN, 10);
        }

        // The base extent drives card, chip and icon sizes: 32 gives a 96 by 128 card and 48 gives
        // 144 by 192.
        final int defaultExtent = l_hires ? 48 : 32;
        final Dimension preferredColorCardSize = new Dimension(defaultExtent * 3, defaultExtent * 4);

        // shadow-adjusted component borders
        defaultShadowInsets.top += defaultShadowDirection.y < 0 ? defaultShadowDirection.y : 0;
        // Each inset grows by the shadow offset on the side it falls toward; with offset (6, 6)
        // the cloned (1, 1, 1, 1) becomes top 1, left 1, bottom 7, right 7.
        defaultShadowInsets.left += defaultShadowDirection.x < 0 ? defaultShadowDirection.x : 0;
        defaultShadowInsets.bottom += defaultShadowDirection.y > 0 ? defaultShadowDirection.y : 0;
        defaultShadowInsets.right += defaultShadowDirection.x > 0 ? defaultShadowDirection.x : 0;

        // component icons
        IconProvider defaultIconProvider = new JLFGRIconProvider();
        // The small icon size is the menu item font's point size, or 16 when no such font is
        // defined.
        Font l_font = UIManager.getFont(UIMANAGER_MENUITEMFONT_KEY);
        int defaultSmallIconSize = l_font != null ? l_font.getSize() : DEFAULT_SMALL_ICON_SIZE;
        defaultIconProvider.setSmallIconPreferredSize(new Dimension(defaultSmallIconSize, defaultSmallIconSize));

        // component models
        AbstractOffWhiteColorFactory.setFactory(new DefaultOffWhiteColorFactory(offWhiteColor));
        // Registered after the off-white factory because createOffWhiteColor reads it; the
        // no-color paint uses a 16 pixel pattern of white and off-white.
        AbstractNoColorPaintFactory.setFactory(new DefaultNoColorPaintFactory(16, Color.white, AbstractOffWhiteColorFactory.createOffWhiteColor()));
        AbstractApplicationIconFactory.setFactory(new DefaultApplicationIconFactory(defaultIconProvider, defaultOutlineColor));
        AbstractDropShadowBorderFactory.setFactory(new DefaultDropShadowBorderFactory(defaultShadowDirection, DEFAULT_SHADOW_OPACITY));
        // getInstance returns the drop shadow factory registered on the previous line, so these
        // two calls must stay in this order.
        AbstractComponentBorderFactory.setFactory(new DefaultComponentBorderFactory(AbstractDropShadowBorderFactory.getInstance(), defaultRoundSize, l_nativeLNF));
        // The wheel icon is two thirds of the extent using integer division: 32 * 2 / 3 gives 21,
        // and 48 * 2 / 3 gives 32.
        AbstractColorWheelIconFactory.setFactory(new DefaultColorWheelIconFactory(defaultExtent * 2 / 3, defaultExtent * 2 / 3, RYBColors.PRIMARY_SECONDARY_COLORS, Color.darkGray, new BasicStroke(defaultGridlineWidth), null, defaultShadowOpacity));
        // The scheme and source icon factories take the same full extent, colors and rounded 1.5
        // stroke.
        AbstractColorSchemeIconFactory.setFactory(new DefaultColorSchemeIconFactory(defaultExtent, defaultExtent, Color.white.darker(), Color.white, Color.gray, new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND)));
        AbstractColorSourceIconFactory.setFactory(new DefaultColorSourceIconFactory(defaultExtent, defaultExtent, Color.white.darker(), Color.white, Color.gray, new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND)));
        // The wheel skin strokes outlines at the outline width with round caps and joins and fills
        // with the off-white color from its factory.
        AbstractColorWheelSkinFactory.setFactory(new DefaultColorWheelSkinFactory(new BasicStroke(defaultOutlineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND), AbstractOffWhiteColorFactory.createOffWhiteColor()));

        // component layouts
        PaletteLayoutProvider.setProvider(new BasicPaletteLayoutProvider(preferredColorCardSize, defaultShadowInsets, Math.round(defaultOutlineWidth / 2)));

        // Width and height arcs get the same value, so corner rounding is symmetric.
        UIManager.put("colorwheel_components.JxColorComponent.arcw", defaultRoundSize);
        UIManager.put("colorwheel_components.JxColorComponent.arch", defaultRoundSize);
        UIManager.put("colorwheel_components.JxColorComponent.shadow_direction", defaultShadowDirection);
        // The opacity is stored as a Float through autoboxing; the arc and chip size entries
        // become Integer objects.
        UIManager.put("colorwheel_components.JxColorComponent.shadow_opacity", DEFAULT_SHADOW_OPACITY);
        // The same Dimension object is stored under this key and under ColorCard.preferredSize.
        UIManager.put("colorwheel_components.JxColorComponent.color_card_size", preferredColorCardSize);
        // Only the single int extent is stored here, not a Dimension.
        UIManager.put("colorwheel_components.JxColorComponent.color_chip_size", defaultExtent);

        // Card entries take the colors and widths chosen above; widths are wrapped as Float
        // objects.
        UIManager.put("colorwheel_components.ColorCard.font", defaultFont);
        UIManager.put("colorwheel_components.ColorCard.preferredSize", preferredColorCardSize);
        UIManager.put("colorwheel_components.ColorCard.background", defaultBackgroundColor);
        UIManager.put("colorwheel_components.ColorCard.foreground", defaultForegroundColor);
        UIManager.put("colorwheel_components.ColorCard.gridline_color", defaultGridlineColor);
        UIManager.put("colorwheel_components.ColorCard.gridline_width", new Float(defaultGridlineWidth));
        UIManager.put("colorwheel_components.ColorCard.outline_color", defaultOutlineColor);
        UIManager.put("colorwheel_components.ColorCard.outline_width", new Float(defaultOutlineWidth));

        // The wheel keys reuse the card font, gridline and outline values.
        UIManager.put("colorwheel_components.JxColorWheel.font", defaultFont);
        UIManager.put("colorwheel_components.JxColorWheel.gridline_color", defaultGridlineColor);
        UIManager.put("colorwheel_components.JxColorWheel.gridline_width", new Float(defaultGridlineWidth));
        UIManager.put("colorwheel_components.JxColorWheel.outline_color", defaultOutlineColor);
        UIManager.put("colorwheel_components.JxColorWheel.outline_width", new Float(defaultOutlineWidth));
        // Each select icon is created through the wheel icon factory registered above, so these
        // puts must stay after that setFactory call.
        UIManager.put("colorwheel_components.JxColorWheel.select_icon", AbstractColorWheelIconFactory.createColorWheelIcon());

        // palette container components
        UIManager.put("colorwheel_components.ColorPalette.font", defaultFont);
        // Palette entries reuse the shared font, wheel icon and outline values.
        UIManager.put("colorwheel_components.ColorPalette.select_icon", AbstractColorWheelIconFactory.createColorWheelIcon());
        UIManager.put("colorwheel_components.ColorPalette.outline_color", defaultOutlineColor);
        UIManager.put("colorwheel_components.ColorPalette.outline_width", new Float(defaultOutlineWidth));

        // color tuner container components
        UIManager.put("colorwheel_components.MatchColorTuner.outline_color", defaultOutlineColor);
        // The match tuner takes only outline values, no gridline ones.
        UIManager.put("colorwheel_components.MatchColorTuner.outline_width", new Float(defaultOutlineWidth));

        // The variate tuner, contrast pattern, picker and grayscale entries below repeat the same
        // gridline and outline pairs under their own key prefixes.
        UIManager.put("colorwheel_components.VariateColorTuner.gridline_color", defaultGridlineColor);
        UIManager.put("colorwheel_components.VariateColorTuner.gridline_width", new Float(defaultGridlineWidth));
        UIManager.put("colorwheel_components.VariateColorTuner.outline_color", defaultOutlineColor);
        UIManager.put("colorwheel_components.VariateColorTuner.outline_width", new Float(defaultOutlineWidth));

        // Same gridline and outline pairs as the tuners, under the ContrastPattern prefix.
        UIManager.put("colorwheel_components.ContrastPattern.gridline_color", defaultGridlineColor);
        UIManager.put("colorwheel_components.ContrastPattern.gridline_width", new Float(defaultGridlineWidth));
        UIManager.put("colorwheel_components.ContrastPattern.outline_color", defaultOutlineColor);
        UIManager.put("colorwheel_components.ContrastPattern.outline_width", new Float(defaultOutlineWidth));

        // color picker container components
        UIManager.put("colorwheel_components.ColorPicker.gridline_color", defaultGridlineColor);
        // Same pairs again for the ColorPicker prefix.
        UIManager.put("colorwheel_components.ColorPicker.gridline_width", new Float(defaultGridlineWidth));
        UIManager.put("colorwheel_components.ColorPicker.outline_color", defaultOutlineColor);
        UIManager.put("colorwheel_components.ColorPicker.outline_width", new Float(defaultOutlineWidth));

        // color grayscale container components
        UIManager.put("colorwheel_components.GrayscaleColorTuner.font", defaultFont);
        // The grayscale tuner also gets the shared font, unlike the other tuners.
        UIManager.put("colorwheel_components.GrayscaleColorTuner.gridline_color", defaultGridlineColor);
        UIManager.put("colorwheel_components.GrayscaleColorTuner.gridline_width", new Float(defaultGridlineWidth));
        UIManager.put("colorwheel_components.GrayscaleColorTuner.outline_color", defaultOutlineColor);
        UIManager.put("colorwheel_components.GrayscaleColorTuner.outline_width", new Float(defaultOutlineWidth));

        /* Installation complete. Install this defaults provider */
        LookAndFeelUIDefaults.defaults = this;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public int getRoundSize() {
        // Holds the arc chosen during installUIDefaults, 16 or 12, and 0 before that method has
        // run on this instance.
        return defaultRoundSize;
    }

}
