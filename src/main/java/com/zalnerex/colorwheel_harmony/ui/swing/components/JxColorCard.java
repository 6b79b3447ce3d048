/*
 * Shows one color card by handing all painting to a BasicColorCardIcon, and acts as a clickable,
 * selectable item. The constructor reads font, colors, gridline and outline defaults from
 * UIManager and copies them into the icon. On each layout, the inner layout manager resizes the
 * icon to the inner bounds and stores the icon's shape as the outline. getComponentShape turns
 * that outline into a rounded rectangle for DropShadowBorder. Each mouse click sends one shared
 * ActionEvent to the registered listeners, which is how ColorCardGroup learns of a selection.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components;

import com.zalnerex.colorwheel_harmony.ui.shapes.StrokeAware;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractNoColorPaintFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.icons.BasicColorCardIcon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

public class JxColorCard extends JxColorComponent implements CustomShapeComponent {

    /**
     * The keys below add their suffix to this prefix to form UIManager lookups, so
     * UI_DEFAULTS_FONT looks up the prefix followed by font.
     */
    private static final String UI_MANAGER_COMPONENT_NAME = "colorwheel_components.ColorCard.";

    // Font settings
    public static final String UI_DEFAULTS_FONT = UI_MANAGER_COMPONENT_NAME + "font";

    // Color settings
    public static final String UI_DEFAULTS_OUTLINE_COLOR = UI_MANAGER_COMPONENT_NAME + "outline_color";
    public static final String UI_DEFAULTS_OUTLINE_WIDTH = UI_MANAGER_COMPONENT_NAME + "outline_width";
    public static final String UI_DEFAULTS_GRIDLINE_COLOR = UI_MANAGER_COMPONENT_NAME + "gridline_color";
    public static final String UI_DEFAULTS_GRIDLINE_WIDTH = UI_MANAGER_COMPONENT_NAME + "gridline_width";
    public static final String UI_DEFAULTS_BACKGROUND = UI_MANAGER_COMPONENT_NAME + "background";
    public static final String UI_DEFAULTS_FOREGROUND = UI_MANAGER_COMPONENT_NAME + "foreground";

    private final ArrayList<ActionListener> actionListeners;

    /**
     * One event is reused for every click, with this card as its source and a null action command.
     */
    protected final ActionEvent defaultActionEvent;

    protected Icon icon;

    private boolean selected;

    protected BasicColorCardIcon colorCardIcon;

    /**
     * The outline is the icon shape from the last layout pass and stays null until layoutContainer
     * runs.
     */
    private Shape outline;

    private String text;

    private int rowCount;

    private ColorCardLayout layout;

    /**
     * When true, setColor also sets the icon's outline color to the card color.
     */
    private boolean smartOutlineColor;

    public JxColorCard(int textPosition,
                       int rows) {

        // Define icon rendering hints
        Map<RenderingHints.Key, Object> l_renderingHints = new HashMap<>();

        // Install custom layout
        setLayout(
                layout = new ColorCardLayout()
        );

        // Defaults must be installed before the icon is built below, because the icon takes the
        // font, background, foreground and outline values at construction.
        installFont(UI_DEFAULTS_FONT);
        installColorDefaults(UI_DEFAULTS_BACKGROUND, UI_DEFAULTS_FOREGROUND);
        installGridlineDefaults(UI_DEFAULTS_GRIDLINE_COLOR, UI_DEFAULTS_GRIDLINE_WIDTH);
        installOutlineDefaults(UI_DEFAULTS_OUTLINE_COLOR, UI_DEFAULTS_OUTLINE_WIDTH);

        l_renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // The 16x16 size is only a starting value, because layoutContainer resizes the icon to the
        // card's inner bounds. arcw and arch come from the superclass UIManager defaults.
        colorCardIcon = new BasicColorCardIcon(16, 16,
                getBackground(), getForeground(),
                getOutlineColor(),
                arcw, arch);
        colorCardIcon.setTextRows(rows);
        colorCardIcon.setFont(getFont());
        // The outline width is read once here; a later setOutlineWidth call does not change this
        // stroke.
        colorCardIcon.setStroke(new BasicStroke(getOutlineWidth()));
        colorCardIcon.setNoPaint(AbstractNoColorPaintFactory.createNoColorPaint());
        colorCardIcon.setRenderingHints(l_renderingHints);

        smartOutlineColor = false; // No smart outline adjusting
        selected = false; // Deselect samples by default
        outline = null; // Outline is computed during layout
        rowCount = rows;

        actionListeners = new ArrayList<>();
        defaultActionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);

        addMouseListener(new ColorCardComponentMouseAdapter());

    }

    public void setCaptionText(String text) {
        this.text = text;
        colorCardIcon.setLabelText(text);
    }

    public void setCommentText(String text) {
        colorCardIcon.setCommentText(text);
    }

    public String getCaptionText() {
        return text;
    }

    public void setColor(Color color) {
        colorCardIcon.setPaint(color);
        // In smart mode, a null color sets the icon outline back to getOutlineColor.
        if (smartOutlineColor)
            colorCardIcon.setOutlineColor(color != null ? color : getOutlineColor());
        repaint();
    }

    public void setSecondaryColor(Color color) {
        colorCardIcon.setSecondColor(color);
        repaint();
    }

    public final boolean isSelected() {
        return selected;
    }

    /**
     * Only stores the flag and repaints when visible; no listener is told, so ColorCardGroup sets
     * the flag itself.
     */
    public void setSelected(boolean b) {
        selected = b;
        if (isVisible())
            repaint();
    }

    public void setOutlineColorSmart(boolean smart) {
        this.smartOutlineColor = smart;
    }

    public boolean isOutlineColorSmart() {
        return this.smartOutlineColor;
    }

    public void addActionListener(ActionListener l) {
        actionListeners.add(l);
    }

    public void removeActionListener(ActionListener l) {
        actionListeners.remove(l);
    }

    protected void fireActionPerformed(ActionEvent event) {
        for (ActionListener l : actionListeners)
            l.actionPerformed(event);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Insets l_insets = getInsets();
        // The icon is painted at the inset origin, the same point layoutContainer used to compute
        // the outline.
        colorCardIcon.paintIcon(this, g, l_insets.left, l_insets.top);
    }

    @Override
    public Shape getComponentShape() {
        // Widens the outline bounds by the stroke width through StrokeAware, then rounds the
        // corners with arcw and arch. This needs at least one layout pass first, because outline
        // is null before it.
        Rectangle l_rect = StrokeAware.createOverlayRectangle(outline.getBounds(), getOutlineWidth());
        return new RoundRectangle2D.Double(l_rect.x, l_rect.y, l_rect.width, l_rect.height, arcw, arch);
    }

    @Override
    protected Dimension getPreferredLayoutSize() {
        // This is the UIManager card size, or 96x128 when none is set.
        return getPreferredColorCardSize();
    }

    private class ColorCardComponentMouseAdapter extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            // mouseClicked reports every mouse button, so right and middle clicks also fire the
            // action.
            fireActionPerformed(defaultActionEvent);
        }

    }

    private class ColorCardLayout implements LayoutManager {

        /**
         * The size is captured once, so later UIManager changes do not affect the preferred size.
         */
        private final Dimension defaultSize;

        public ColorCardLayout() {
            // Runs inside the JxColorCard constructor, after JxColorComponent has loaded the card
            // size, so the value is already set here.
            defaultSize = JxColorCard.this.getPreferredLayoutSize();
        }

        @Override
        public void addLayoutComponent(String name, Component comp) {
            // The card holds no child components and paints only its icon.
            throw new UnsupportedOperationException("This layout does not support component addition.");
        }

        @Override
        public void removeLayoutComponent(Component comp) {
            throw new UnsupportedOperationException("This layout does not support component removal.");
        }

        @Override
        public Dimension preferredLayoutSize(Container parent) {

            Insets l_insets = JxColorCard.this.getInsets();
            int l_width = defaultSize.width;
            int l_height = defaultSize.height;

            // Preferred size is the default card size plus the insets, so 96x128 with 2-pixel
            // insets gives 100x132.
            l_width += l_insets.left + l_insets.right;
            l_height += l_insets.top + l_insets.bottom;

            return new Dimension(l_width, l_height);

        }

        @Override
        public Dimension minimumLayoutSize(Container parent) {
            // Minimum size is the same as preferred size.
            return preferredLayoutSize(parent);
        }

        @Override
        public void layoutContainer(Container parent) {

            Insets l_insets = JxColorCard.this.getInsets();
            Dimension l_size = JxColorCard.this.getSize();

            // The inner bounds are the component size minus the insets; both the icon size and the
            // stored outline follow them on each layout.
            Rectangle l_bounds = new Rectangle(
                    l_insets.left,
                    l_insets.top,
                    l_size.width - l_insets.left - l_insets.right,
                    l_size.height - l_insets.top - l_insets.bottom);

            // Layout color chip
            JxColorCard.this.colorCardIcon.setSize(new Dimension(l_bounds.width, l_bounds.height));

            // Get component outlines
            JxColorCard.this.outline = JxColorCard.this.colorCardIcon.getShape(l_bounds.x, l_bounds.y);

        }

    }

}
