/*
 * Paints a color wheel model through a Swing renderer and turns mouse and key input into calls on
 * a color wheel controller. The constructor reads UIManager defaults, builds the renderer and a
 * default controller, and registers listeners. Nothing is painted and clicks fail until setModel
 * supplies a model, which is then shared by the component, the renderer and the controller. A
 * private layout manager fits a square wheel frame inside the insets, outline and shadow and keeps
 * the renderer's outline as the component shape. Controller changes cause a re-layout and repaint;
 * rotation changes only repaint. Sample and selected colors are mapped to wheel positions through
 * the model and drawn as icons on top of the wheel.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components;

import com.zalnerex.color_combine.controller.ColorWheelController;
import com.zalnerex.color_combine.controller.ColorSampleProducerController;
import com.zalnerex.color_combine.controller.impl.DefaultColorWheelController;
import com.zalnerex.color_combine.model.ColorWheel;
import com.zalnerex.color_combine.view.ColorWheelView;
import com.zalnerex.color_combine.view.geometry.Pie2D;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.ui.ColorTool;
import com.zalnerex.colorwheel_harmony.ui.ColorToolbarPanel;
import com.zalnerex.colorwheel_harmony.ui.swing.components.colorwheel_renderer.AbstractColorWheelSkin;
import com.zalnerex.colorwheel_harmony.ui.swing.components.colorwheel_renderer.ColorWheelSwingRenderer;
import com.zalnerex.colorwheel_harmony.ui.swing.icons.ColorPieIcon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * UI component - controller implementation for a color wheel.
 */
public class JxColorWheel extends JxColorComponent implements CustomShapeComponent, ColorWheelView, ColorTool {
    /**
     * Common prefix of the UIManager keys below; each public key adds a property name to it.
     */
    private static final String UI_MANAGER_COMPONENT_NAME = "colorwheel_components.JxColorWheel.";
    public static final String UI_DEFAULTS_FONT = UI_MANAGER_COMPONENT_NAME + "font";
    public static final String UI_DEFAULTS_GRIDLINE_COLOR = UI_MANAGER_COMPONENT_NAME + "gridline_color";
    public static final String UI_DEFAULTS_GRIDLINE_WIDTH = UI_MANAGER_COMPONENT_NAME + "gridline_width";
    public static final String UI_DEFAULTS_OUTLINE_COLOR = UI_MANAGER_COMPONENT_NAME + "outline_color";
    public static final String UI_DEFAULTS_OUTLINE_WIDTH = UI_MANAGER_COMPONENT_NAME + "outline_width";
    public static final String UI_DEFAULTS_SELECT_ICON = UI_MANAGER_COMPONENT_NAME + "select_icon";


    /**
     * Initial renderer size and the frame size before the first layout; layoutContainer later sets
     * the real frame.
     */
    private static final Dimension MINIMUM_SIZE = new Dimension(64, 64);

    private ColorWheelController controller;
    private ColorWheel model;
    /**
     * Holds the Pie2D geometry that hit testing, drag angles and icon placement all read.
     */
    private final ColorWheelSwingRenderer renderer;
    /**
     * Null until layoutContainer runs with a model, and reset to null if the model is absent;
     * exposed through getComponentShape.
     */
    private Shape customShape;

    private final DefaultRotateChangeListener defaultRotateChangeListener;
    private final ColorWheelControllerChangeListener defaultControllerChangeListener;

    private AbstractColorWheelSkin skin;
    /**
     * Both start false, so only the wheel is painted until a caller enables the icons.
     */
    private boolean selectedColorVisible, sampleColorsVisible;
    private Color selectedColor;
    /**
     * Keyed by the wheel position that the model returns from pointOf; each value is one pie icon
     * holding every sample color found at that position.
     */
    private final Map<Point, ColorPieIcon> sampleColorIcons;
    private Icon selectIcon;

    /**
     * Font and gridline defaults are installed before the renderer is built because its
     * constructor and setters read getFont, getGridlineColor and getGridlineWidth.
     */
    public JxColorWheel(AbstractColorWheelSkin skin, Point2D dropShadowDirection, float shadowOpacity) {
        setLayout(new ColorWheelLayout());
        setFocusable(true);

        installFont(UI_DEFAULTS_FONT);
        installGridlineDefaults(UI_DEFAULTS_GRIDLINE_COLOR, UI_DEFAULTS_GRIDLINE_WIDTH);
        installOutlineDefaults(UI_DEFAULTS_OUTLINE_COLOR, UI_DEFAULTS_OUTLINE_WIDTH);
        selectIcon = UIManager.getIcon(UI_DEFAULTS_SELECT_ICON);

        sampleColorIcons = new HashMap<>();
        selectedColorVisible = sampleColorsVisible = false;
        selectedColor = null;

        this.skin = skin;

        renderer = new ColorWheelSwingRenderer(MINIMUM_SIZE.width, MINIMUM_SIZE.height,
                skin, getFont(), dropShadowDirection, shadowOpacity);
        renderer.setGridlineColor(getGridlineColor());
        renderer.setGridlineWidth(getGridlineWidth());

        customShape = null;

        // The rotate listener only repaints, while the general change listener also invalidates
        // the renderer and the layout.
        controller = new DefaultColorWheelController();
        defaultRotateChangeListener = new DefaultRotateChangeListener();
        defaultControllerChangeListener = new ColorWheelControllerChangeListener();
        controller.addRotateChangeListener(defaultRotateChangeListener);
        controller.addChangeListener(defaultControllerChangeListener);

        // One adapter instance serves clicks, motion and wheel events, so press, drag and release
        // share its angle state.
        MouseAdapter mouseListener = new CWMouseListener();
        addMouseListener(mouseListener);
        addMouseMotionListener(mouseListener);
        addMouseWheelListener(mouseListener);
        addKeyListener(new CWKeyListener());
    }

    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
    }

    @Override
    public Color getBackground() {
        return super.getBackground();
    }

    @Override
    public ColorSampleProducerController getController() {
        return controller;
    }

    @Override
    public void setModel(ColorWheel model) {
        // The same model is passed to the renderer and the controller; invalidate makes the layout
        // recompute the preferred size from the new variation count.
        this.model = model;
        renderer.setColorWheel(this.model);
        controller.setModel(model);
        this.invalidate();
        this.repaint();
    }

    @Override
    public ColorWheel getModel() {
        return model;
    }

    public void setColorWheelSkin(AbstractColorWheelSkin skin) {
        // Layout reads the skin's stroke width, so the component is invalidated as well as
        // repainted.
        this.skin = skin;
        renderer.setSkin(skin);
        this.invalidate();
        this.repaint();
    }

    /**
     * Determines visibility of a chip selector for the selected color.
     */
    public void setSelectedColorVisible(boolean enabled) {
        selectedColorVisible = enabled;
        this.repaint();
    }

    public boolean isSelectedColorVisible() {
        return selectedColorVisible;
    }

    /**
     * Sets current selected color. The color must be presented in the color wheel,
     * otherwise it selects no one chip.
     * @param color chosen color
     */
    public void setSelectedColor(Color color) {
        selectedColor = color;
        this.repaint();
    }

    /**
     * Determines visibility of a sample color pies.
     */
    public void setSampleColorsVisible(boolean enabled) {
        sampleColorsVisible = enabled;
        this.repaint();
    }

    public boolean isSampleColorsVisible() {
        return sampleColorsVisible;
    }

    /**
     * Assign the list of colors which visually identify chosen sample colors.
     * If given {@code color} is not presented in the color wheel, no corresponding chip icon
     * will be presented on wheel component.
     * @param colors the list of sample color
     */
    public void setSampleColors(Color[] colors) {
        // Colors are grouped by wheel position first, so several samples at one position share a
        // single icon; two colors that map to the same point give one pie icon with two colors. A
        // null array clears the existing icons and returns without repainting.
        HashMap<Point, ArrayList<Color>> labels = new HashMap<>();
        sampleColorIcons.clear();
        if (colors == null)
            return;

        // Every sample icon takes the select icon's size, so both kinds of icon line up at the
        // same centers.
        int iconWidth = selectIcon.getIconWidth();
        int iconHeight = selectIcon.getIconHeight();

        for (Color c : colors) {
            // Null and grayscale colors are skipped here, just as the selected color is skipped in
            // paintComponent.
            if (c == null || isGrayscale(c))
                continue;
            // Needs a model; pointOf gives the position used as the grouping key.
            Point pos = model.pointOf(c);
            ArrayList<Color> pointColors;
            if (labels.containsKey(pos))
                 pointColors = labels.get(pos);
            else {
                pointColors = new ArrayList<>();
                labels.put(pos, pointColors);
            }
            pointColors.add(c);
        }
        Set<Point> points = labels.keySet();
        for (Point p : points) {
            ArrayList<Color> pointColors = labels.get(p);
            // Each pie is drawn with the outline color and a stroke as wide as the gridlines.
            ColorPieIcon icon = new ColorPieIcon(iconWidth, iconHeight, pointColors.toArray(new Color[pointColors.size()]),
                    getOutlineColor(), new BasicStroke(getGridlineWidth()));
            sampleColorIcons.put(p, icon);
        }

        repaint();
    }

    @Override
    public void activateTool(ColorCombineToolkit toolkit) {
    }

    @Override
    public void deactivateTool() {
    }

    @Override
    public void putToolbarActions(ColorToolbarPanel toolbar) {
    }

    @Override
    public Shape getComponentShape() {
        return customShape;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // A copy of the Graphics is used and disposed on both exits, so the antialiasing hint set
        // below does not reach the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();

        if (model == null) {
            g2.dispose();
            return;
        }

        // Setup anti-aliasing for precise render
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        /*
        Render color wheel
         */
        renderer.setRotate(controller.getRotate());
        // Rotation is pushed to the renderer just before this call, so the wheel is drawn at the
        // controller's current angle; the icons are drawn after it so they sit on top.
        renderer.render(g2);

        /*
        Render sample colors icons
         */
        if (sampleColorsVisible) {
            Set<Point> points = sampleColorIcons.keySet();
            // Draw sample color icons
            Point2D pnt;
            for (Point p : points) {
                ColorPieIcon icon = sampleColorIcons.get(p);
                // Each icon is centered on the stripe point: a 16x16 icon at (100, 80) is painted
                // with its corner at (92, 72).
                pnt = renderer.getGeometry().getStripeCP(p.x, p.y);
                icon.paintIcon(this, g2, (int) pnt.getX() - icon.getIconWidth() / 2, (int) pnt.getY() - icon.getIconHeight() / 2);
            }
        }

        /*
        Render select icon for selected color
         */
        if (selectedColorVisible && selectedColor != null && !isGrayscale(selectedColor)) {
            // Drawn last, so the select marker appears above any sample pie at the same position.
            Point colorPos = model.pointOf(selectedColor);
            Point2D pnt = renderer.getGeometry().getStripeCP(colorPos.x, colorPos.y);
            selectIcon.paintIcon(this, g2, (int) pnt.getX() - selectIcon.getIconWidth() / 2, (int) pnt.getY() - selectIcon.getIconHeight() / 2);
        }

        g2.dispose();
    }

    //-----------------------------------------------------------------------
    // Helpers
    //-----------------------------------------------------------------------

    protected static boolean isGrayscale(Color c) {
        // True when red, green and blue are equal, with alpha ignored: (128,128,128) is gray,
        // (128,128,129) is not.
        int g = c.getGreen();
        return (c.getRed() == g) && (g == c.getBlue());
    }

    /**
     * Calculate layout of color wheel within allocated bounds according to model specification
     */
    private class ColorWheelLayout implements LayoutManager {
        /**
         * The wheel has no child components, so adding or removing one throws.
         */
        @Override
        public void addLayoutComponent(String name, Component comp) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public void removeLayoutComponent(Component comp) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public Dimension preferredLayoutSize(Container parent) {
            // Used when there is no model yet, so the component still reports a size.
            final int MIN_VARIATION_COUNT = 4;
            int defaultExtent = getPreferredColorChipSize();
            Insets insets = getInsets();
            int variationCount = model != null ? model.getVariationCount() : MIN_VARIATION_COUNT;
            // With 4 variations there are (4+2)*2 = 12 stripes; at a chip size of 20 the square is
            // 240 pixels plus the insets.
            int stripeCount = (variationCount + 2) * 2;
            int width = stripeCount * defaultExtent, height = width;
            width += insets.left + insets.right;
            height += insets.top + insets.bottom;
            return new Dimension(width, height);
        }

        @Override
        public Dimension minimumLayoutSize(Container parent) {
            // The minimum equals the preferred size, so the wheel does not ask for less than its
            // full chip grid.
            return preferredLayoutSize(parent);
        }

        @Override
        public void layoutContainer(Container parent) {
            Insets insets = getInsets();
            if (model == null) {
                customShape = null;
                return;
            }
            // Half the outline width is kept free on the top and left and the full width is
            // subtracted from the size, so a stroke centered on the edge stays inside the bounds.
            float outlineWidth = skin.getStroke().getLineWidth();
            int dx, dy, dw, width, height, size;
            dx = dy = (int) (outlineWidth / 2);
            dw = (int) outlineWidth;
            // The shadow offset is also removed so the drop shadow fits. Example: a 300x200
            // component, no insets, outline 2, shadow (4,4) gives width 294, height 194, size 194,
            // dx 1+50 = 51, dy 1.
            width = getWidth() - insets.left - insets.right - dw - (int) shadowDirection.getX();
            height = getHeight() - insets.top - insets.bottom - dw - (int) shadowDirection.getY();
            size = Math.min(width, height);
            if (width > size) dx += (width - size) / 2;
            if (height > size) dy += (height - size) / 2;
            // The frame is always square and centered along the longer side; the cover outline
            // taken after it becomes the shape used for hit checks.
            renderer.setFrame(insets.left + dx, insets.top + dy, size, size);
            customShape = renderer.getCoverOutline();
        }
    }

    protected class CWKeyListener extends KeyAdapter {
        public CWKeyListener() {
            super();
        }

        @Override
        public void keyPressed(KeyEvent e) {
            int keyCode = e.getKeyCode();
            // Left turns by +1 and Right by -1; other keys are ignored.
            if (keyCode == KeyEvent.VK_LEFT)
                controller.turn(+1);
            else if (keyCode == KeyEvent.VK_RIGHT)
                controller.turn(-1);
        }
    }

    /**
     * Repaints the wheel on every rotate change
     */
    private class DefaultRotateChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            JxColorWheel.this.repaint();
        }
    }

    private class CWMouseListener extends MouseAdapter {
        /**
         * recentAngle is null between gestures; sumAngle is the net signed rotation since the
         * press, used to choose the snap direction.
         */
        private Float recentAngle = null;
        private float sumAngle = 0;

        public CWMouseListener() {
            super();
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            Pie2D geometry = renderer.getGeometry();
            Point point = new Point(e.getX(), e.getY());
            int sectorIndex = geometry.sectorAt(point);
            int stripeIndex = geometry.stripeAt(point);
            // Negative indices mean the point is outside every sector or stripe; only enabled
            // sectors can be sampled.
            if (sectorIndex >= 0 && model.isSectorEnabled(sectorIndex)) {
                if (stripeIndex >= 0) {
                    controller.sample(sectorIndex, stripeIndex);
                }
            }
        }

        @Override
        public void mousePressed(MouseEvent e) {
            Point pos = getRelativePosition(e.getX(), e.getY());
            recentAngle = getAngle(pos.x, pos.y);
            sumAngle = 0;
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            recentAngle = null;
            // Snaps toward the direction of the net drag, with zero counted as +1; this also runs
            // after a plain click with no drag.
            controller.rectify(sumAngle >= 0 ? +1 : -1);
            sumAngle = 0;
        }

        /**
         * Converts to coordinates relative to the wheel center with y flipped, so up is positive
         * as in usual math axes.
         */
        private Point getRelativePosition(int x, int y) {
            Pie2D geometry = renderer.getGeometry();
            int cx = (int) geometry.getCenterX();
            int cy = (int) geometry.getCenterY();
            x -= cx;
            y -= cy;
            return new Point(x, -y);
        }

        /**
         * Returns degrees from 0 up to 360, counterclockwise from the positive x axis: (1,1) gives
         * 90-45 = 45, (-1,1) gives 135, (0,-5) gives 270, and y = 0 gives 0 or 180.
         */
        private float getAngle(int x, int y) {
            float angle = 0;
            if (y != 0) {
                angle = (float) Math.toDegrees(Math.atan(Math.abs(x / (double) y)));
                if (x >= 0 && y >= 0)
                    angle = 90 - angle;
                else if (x < 0 && y >= 0)
                    angle = 90 + angle;
                else if (x < 0 && y < 0)
                    angle = 270 - angle;
                else if (x >= 0 && y < 0)
                    angle = 270 + angle;
            } else {
                angle = x >= 0 ? 0 : 180;
            }
            return angle;
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            Point pos = getRelativePosition(e.getX(), e.getY());
            float angle = getAngle(pos.x, pos.y);
            if (recentAngle == null) {
                recentAngle = angle;
                return;
            }
            // Rotation is applied in small steps between successive drag samples, each the short
            // way round (within +-180, also across 0), and sumAngle keeps the net direction for
            // mouseReleased.
            float theta = angle - recentAngle;
            // Example: going from 350 to 10 degrees gives theta -340, which becomes +20, so a
            // crossing of zero is not read as a near full turn.
            if (theta > 180) {
                theta -= 360;
            } else if (theta < -180) {
                theta += 360;
            }
            recentAngle = angle;
            sumAngle += theta;
            controller.rotate(theta);
        }

        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            // Negated so a wheel rotation toward the user (negative value) turns by +1, the same
            // direction as the Left key.
            int turns = -e.getWheelRotation();
            controller.turn(turns);
        }
    }

    private class ColorWheelControllerChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            /*
            For the sake of it we need to repaint selecting icons right now, but layout
            is also needed in order to recalculate control geometry and repaint correctly next time
             */
            renderer.setInvalidated(true);
            // Invalidation makes layoutContainer run again, refreshing the renderer frame and the
            // custom shape before the next paint.
            JxColorWheel.this.invalidate();
            JxColorWheel.this.repaint();
        }
    }
}
