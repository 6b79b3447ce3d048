/*
 * Base for the color card components. Its constructor loads card size, chip size, corner arcs and
 * shadow settings from UIManager. Subclasses get helpers that install font, color, gridline and
 * outline defaults from keys they choose. Missing entries fall back to fixed values: a 96x128
 * card, a 32 chip, arcs of 0, shadow opacity 1, and black lines of width 1. Contrast colors come
 * from one static provider shared by every instance.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.UIManager;

public abstract class JxColorComponent extends JComponent {

    private static final String UI_MANAGER_COMPONENT_NAME = "colorwheel_components.JxColorComponent.";

    // Size, arc and shadow settings
    public static final String UI_DEFAULTS_COLOR_CARD_SIZE = UI_MANAGER_COMPONENT_NAME + "color_card_size";
    public static final String UI_DEFAULTS_COLOR_CHIP_SIZE = UI_MANAGER_COMPONENT_NAME + "color_chip_size";
    public static final String UI_DEFAULTS_ARCW = UI_MANAGER_COMPONENT_NAME + "arcw";
    public static final String UI_DEFAULTS_ARCH = UI_MANAGER_COMPONENT_NAME + "arch";
    public static final String UI_DEFAULTS_SHADOW_DIRECTION = UI_MANAGER_COMPONENT_NAME + "shadow_direction";
    public static final String UI_DEFAULTS_SHADOW_OPACITY = UI_MANAGER_COMPONENT_NAME + "shadow_opacity";

    /**
     * Because this is static, setContrastColorProvider affects every component; while it is null,
     * getContrastColor returns white.
     */
    private static ContrastColorProvider contrastColorProvider = null;

    private Color gridlineColor;
    private Color outlineColor;
    private float gridlineWidth;
    private float outlineWidth;

    protected int arcw;
    protected int arch;

    /**
     * Has no fallback, so it stays null when UIManager has no entry for the key.
     */
    protected Point2D shadowDirection;
    protected float shadowOpacity;

    private Dimension preferredColorCardSize;
    private int preferredColorChipSize;

    public JxColorComponent() {
        installColorCardDefaults(UI_DEFAULTS_COLOR_CARD_SIZE, UI_DEFAULTS_COLOR_CHIP_SIZE);
        // The arc entries are cast to Integer, so an entry of another type throws
        // ClassCastException; a missing entry gives 0.
        Integer l_arc = (Integer) UIManager.get(UI_DEFAULTS_ARCW);
        arcw = l_arc != null ? l_arc : 0;
        l_arc = (Integer) UIManager.get(UI_DEFAULTS_ARCH);
        arch = l_arc != null ? l_arc : 0;
        shadowDirection = (Point2D) UIManager.get(UI_DEFAULTS_SHADOW_DIRECTION);
        Float l_opacity = (Float) UIManager.get(UI_DEFAULTS_SHADOW_OPACITY);
        shadowOpacity = l_opacity != null ? l_opacity : 1.0f;
    }

    protected void installFont(String defaultFont) {
        setFont(UIManager.getFont(defaultFont));
    }

    protected void installColorDefaults(String defaultBackground, String defaultForeground) {
        setBackground(UIManager.getColor(defaultBackground));
        setForeground(UIManager.getColor(defaultForeground));
    }

    protected void installGridlineDefaults(String defaultGridlineColor, String defaultGridlineWidth) {
        gridlineColor = UIManager.getColor(defaultGridlineColor);
        if (gridlineColor == null)
            gridlineColor = Color.black;
        // The width entry is cast to Float, and a missing entry gives 1.0.
        Float l_width = (Float) UIManager.get(defaultGridlineWidth);
        gridlineWidth = l_width == null ? 1.0f : l_width;
    }

    protected void installOutlineDefaults(String defaultOutlineColor, String defaultOutlineWidth) {
        outlineColor = UIManager.getColor(defaultOutlineColor);
        if (outlineColor == null)
            outlineColor = Color.black;
        Float l_width = (Float) UIManager.get(defaultOutlineWidth);
        outlineWidth = l_width == null ? 1.0f : l_width;
    }

    /**
     * Runs from the constructor, before any subclass field initializers, which is why it is final.
     */
    protected final void installColorCardDefaults(
            String defaultColorCardSize,
            String defaultColorChipSize) {

        int l_defaultWidth = 96;
        int l_defaultColorChipSize = 32;

        preferredColorCardSize = UIManager.getDimension(defaultColorCardSize);
        if (preferredColorCardSize == null)
            preferredColorCardSize = new Dimension(l_defaultWidth, l_defaultWidth + l_defaultWidth / 3);

        // UIManager.getInt returns 0 for a missing or non-Integer entry, so 0 also selects the
        // default of 32.
        preferredColorChipSize = UIManager.getInt(defaultColorChipSize);
        if (preferredColorChipSize == 0)
            preferredColorChipSize = l_defaultColorChipSize;
    }

    protected Dimension getPreferredColorCardSize() {
        return preferredColorCardSize;
    }

    protected int getPreferredColorChipSize() {
        return preferredColorChipSize;
    }

    /**
     * The base class returns null; JxColorCard overrides it with the card size.
     */
    protected Dimension getPreferredLayoutSize() {
        return null;
    }

    public Color getGridlineColor() {
        return gridlineColor;
    }

    public void setGridlineColor(Color gridlineColor) {
        this.gridlineColor = gridlineColor;
    }

    public float getGridlineWidth() {
        return gridlineWidth;
    }

    public void setGridlineWidth(float gridlineWidth) {
        this.gridlineWidth = gridlineWidth;
    }

    public Color getOutlineColor() {
        return outlineColor;
    }

    /**
     * These setters only store the value and do not repaint; JxColorCard copies the outline
     * settings into its icon only at construction.
     */
    public void setOutlineColor(Color outlineColor) {
        this.outlineColor = outlineColor;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    protected Color getTranslucentColor(Color color, float alpha) {
        // Alpha in 0..1 is scaled to 0..255 and truncated, so 0.5 gives 127; a result outside
        // 0..255 makes the Color constructor throw IllegalArgumentException.
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), (int) (255.0f * alpha));
    }

    protected Color getContrastColor(Color color) {
        if (contrastColorProvider != null)
            return contrastColorProvider.provide(color);
        else
            return Color.WHITE;

    }

    public static void setContrastColorProvider(ContrastColorProvider provider) {
        contrastColorProvider = provider;
    }

    /**
     * Maps a color to the value getContrastColor returns for it.
     */
    public interface ContrastColorProvider {
        Color provide(Color color);
    }

}
