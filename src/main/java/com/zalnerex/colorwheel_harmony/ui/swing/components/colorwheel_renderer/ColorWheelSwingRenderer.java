package com.zalnerex.colorwheel_harmony.ui.swing.components.colorwheel_renderer;

import com.zalnerex.color_combine.view.geometry.Pie2D;
import com.zalnerex.color_combine.view.renderer.AbstractColorWheelRenderer;
import com.zalnerex.color_combine.view.renderer.ColorWheelSkin;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.ui.swing.renderer.TextStroke;
import com.zalnerex.effects2d.DropShadowIcon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * Renders the color wheel and can also be painted as a Swing Icon. Cover, hole and shadow are
 * built in validate().
 */
public class ColorWheelSwingRenderer extends AbstractColorWheelRenderer implements Icon {
    /**
     * Alpha out of 255 for the warm and cool arcs, so they stay partly see-through.
     */
    private static final int WC_ALPHA = 150;
    private static final float TEMPERATURE_ARC_THICKNESS = 3.0f;
    private static final Color COOL_COLOR =
            new Color(Color.blue.getRed(), Color.blue.getGreen(), Color.blue.getBlue(), WC_ALPHA);
    private static final Color WARM_COLOR =
            new Color(Color.red.getRed(), Color.red.getGreen(), Color.red.getBlue(), WC_ALPHA);
    private static final String WARM_COLORS = "colors.warm";
    private static final String COOL_COLORS = "colors.cool";
    // String IDs to output tint names around the central hole
    private static final String[] tints = {
            "color_wheel.skin.shade",
            "color_wheel.skin.tone",
            "color_wheel.skin.tint",
            "color_wheel.skin.pure_color"
    };
    // Font for skin captions
    private final Font font;
    private Point2D dropShadowDirection;
    private float shadowOpacity;

    // Color of gridlines between color sections on the color wheel
    private Color gridlineColor;
    // Thickness of gridlines
    private float gridlineWidth;

    // Outline shape of the color wheel cover
    private Area coverOutline;
    // Central hole on the color circle
    private Ellipse2D coverHole;
    // Drop shadow of the color circle
    private DropShadowIcon dropShadow;

    // Sector index where the tint names are placed
    private int tintsIndex;

    public ColorWheelSwingRenderer(int width, int height,
                                   AbstractColorWheelSkin skin,
                                   Font font,
                                   Point2D dropShadowDirection,
                                   float shadowOpacity) {
        super(width, height, skin);
        this.font = font;
        this.dropShadowDirection = dropShadowDirection;
        this.shadowOpacity = shadowOpacity;
        // Cover is not initiated
        this.coverOutline = null;
        this.coverHole = null;
        this.dropShadow = null;
        // Renderer requires new initiation for a given geometry
        setInvalidated(true);
    }

    public Pie2D getGeometry() {
        return this.geometry;
    }

    /**
     * Color of the borders around color sectors
     */
    public void setGridlineColor (Color color) {
        this.gridlineColor = color;
    }

    /**
     * Line thickness of the borders around color sectors
     */
    public void setGridlineWidth (float width) {
        this.gridlineWidth = width;
    }

    /**
     * Creates geometry of the color circle and its cover (and
     * the central hole) for a given geometry and skin
     */
    @Override
    protected void validate() {
        // Each mask entry marks whether that sector is used by the current color scheme.
        boolean[] mask = colorWheel.getColorScheme().getMask();
        super.validate();

        // Get cover instance to display a central 'hole'
        // of the color wheel and outer margin
        coverOutline = new Area(geometry);
        coverHole = geometry.getInnerEllipse();
        // Calculate the color wheel hole specifically
        double cx = coverHole.getCenterX();
        double cy = coverHole.getCenterY();
        // setFrameFromCenter takes a corner, so a quarter of the size from the centre spans half
        // of it. A 200 px inner ellipse gives a 100 px hole with the same centre.
        coverHole.setFrameFromCenter(cx, cy, cx + coverHole.getWidth() / 4d, cy + coverHole.getHeight() / 4d);
        // The hole is removed from the cover, so nothing of the cover is drawn inside it.
        coverOutline.subtract(new Area(coverHole));

        // Sectors missing from the color scheme stay hidden under the cover;
        // runs of used sectors are cut out of it
        double angleStart = colorWheel.getColorScheme().getAlignmentAngle();

        // index is the first sector of the current run of used sectors and count is its length.
        // Mask {T,T,F,T} cuts slice(0, 2) in the loop and slice(3, 1) after it.
        int index = 0;
        int count = 0;
        for (int i = 0; i < mask.length; i++) {
            if (mask[i]) {
                // Count significant cells starting from index to index + count
                count++;
            } else {
                if (count > 0) {
                    // Cut the run of used cells out of the cover
                    coverOutline.subtract(new Area(geometry.getSlice(index, angleStart, count)));
                }
                // Found unused cell. Next run starts after it
                index = i + 1;
                count = 0;
            }
        }
        // Tail of used cells at the end
        if (count > 0) {
            // A run that reaches the last sector has no unused sector after it, so it is cut here.
            coverOutline.subtract(new Area(geometry.getSlice(index, angleStart, count)));
        }

        // Place tint names after the first used sector followed by two unused ones
        for (int i = 0; i < mask.length; i++) {
            if (mask[i] && !mask[(i + 1) % mask.length] && !mask[(i + 2) % mask.length]) {
                this.tintsIndex = (i + 1) % mask.length;
                break;
            }
        }

        // Create drop shadow, if the direction is set
        if (dropShadowDirection != null) {
            float outlineWidth = 1.0f;
            ColorWheelSkin skin = getSkin();
            if (skin != null && skin instanceof AbstractColorWheelSkin) {
                Stroke stroke = ((AbstractColorWheelSkin)skin).getStroke();
                if (stroke instanceof BasicStroke) {
                }
            }

            // Built from the finished cover, so the shadow follows the hole and the cut-out runs.
            this.dropShadow = DropShadowIcon.createVergeShadow(coverOutline,
                    this.dropShadowDirection,
                    this.shadowOpacity, outlineWidth);
        }
    }

    /**
     * Returns smoothed border of the color wheel,
     * including its central hole
     */
    public Shape getCoverOutline() {
        return this.coverOutline;
    }

    /**
     * Draws the color wheel cover with its drop shadow,
     * temperature arcs and tint names
     */
    protected void renderCover(Graphics g, ColorWheelSkin skin) {
        // Works on a copy, so paint, stroke and color changes never reach the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();

        // Distance of the temperature arcs from the central hole
        int extend = 16;
        // Draw drop shadow
        if (this.dropShadow != null) {
            // Drawn first so the cover paints over it, at the renderer's frame origin.
            this.dropShadow.paintIcon(null, g2, this.x, this.y);
        }

        // Draw edged outline with default background
        g2.setPaint(skin.getPaint());
        g2.fill(coverOutline);
        g2.setColor(skin.getOutlineColor());
        // Assumes the skin is an AbstractColorWheelSkin; any other skin throws ClassCastException.
        g2.setStroke(((AbstractColorWheelSkin)skin).getStroke());
        g2.draw(coverOutline);

        // Draw ring with |warm| / |cool| labels
        Rectangle2D wcBounds = coverHole.getBounds2D();
        // Grows the hole bounds by extend on every side, so a 100 px hole gives a 132 px square
        // for the arcs.
        wcBounds.setFrame(wcBounds.getX() - extend, wcBounds.getY() - extend,
                wcBounds.getWidth() + extend * 2, wcBounds.getHeight() + extend * 2);
        renderTemperatureArcs(g2, wcBounds);

        // Calculate new font for tint names
        Font font = this.font.deriveFont(this.font.getSize2D() * 0.85f);
        // Start angle of the color scheme
        double angleStart = colorWheel.getColorScheme().getAlignmentAngle();
        g2.setColor(skin.getTextColor());
        // Draw 4 small texts along the stripes of one sector
        for (int i = 0; i < 4; i++) {
            TextStroke textStroke = new TextStroke(StringTable.get(tints[i]) + " ", font, SwingConstants.RIGHT);
            // Stripe i of sector tintsIndex gets tints[i], with shade on stripe 0. The loop bound
            // of 4 must match the four entries in tints.
            Shape shape = geometry.getStripeArc(tintsIndex, i, 0.1f, angleStart);
            g2.setStroke(textStroke);
            g2.draw(shape);
        }

        g2.dispose();
    }

    /**
     * Draws two opposing arcs around the central hole which
     * correspond to {@code warm} and {@code cold} colors
     */
    private void renderTemperatureArcs(Graphics g, Rectangle2D bounds) {
        // Works on a copy, which is disposed at the end.
        Graphics2D g2 = (Graphics2D)g.create();
        // Thickness of the label line around central hole
        float strokeWidth = TEMPERATURE_ARC_THICKNESS;
        // Offset of the text path from the arcs
        float strokeWidth2 = strokeWidth + 0.5f;
        // Gap between the two arcs in degrees
        float angleGap = 10f;
        colorWheel.getSpectrum();
        // Extent of the sector
        float sectorExtent = colorWheel.getSectorExtent();

        // Angle extents of 'warm' and 'cool' arcs including
        // small gap at each end
        float warmAngleStart = colorWheel.getWarmColorsStartIndex() * sectorExtent + angleGap/2f;
        // Each arc covers half the circle minus the gap: 180 - 10 = 170 degrees, leaving 5 degrees
        // free at each end.
        float warmAngleExtent = 180f - angleGap;
        // With 30 degree sectors, start index 3 gives 3 * 30 + 5 = 95 degrees.
        float coolAngleStart = colorWheel.getCoolColorsStartIndex() * sectorExtent + angleGap/2f;
        float coolAngleExtent = 180f - angleGap;

        // Adding the geometry's start angle makes the arcs turn together with the wheel.
        Arc2D warmArc = new Arc2D.Double(bounds,
                warmAngleStart + geometry.getAngleStart(), warmAngleExtent, Arc2D.OPEN);
        Arc2D coldArc = new Arc2D.Double(bounds,
                coolAngleStart + geometry.getAngleStart(), coolAngleExtent, Arc2D.OPEN);

        // Draw arcs around the central hole
        Stroke stroke = new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
        g2.setStroke(stroke);
        g2.setColor(WARM_COLOR);
        g2.draw(warmArc);
        g2.setColor(COOL_COLOR);
        g2.draw(coldArc);

        // Draw text titles along slightly larger arcs
        Rectangle2D textBounds = new Rectangle2D.Double(bounds.getX() - strokeWidth2, bounds.getY() - strokeWidth2,
                bounds.getWidth() + strokeWidth2*2, bounds.getHeight() + strokeWidth2*2);
        Color textColor = skin.getTextColor();

        // Starts 180 degrees further on and runs clockwise over the same half circle, so the text
        // goes the opposite way from the colored arc.
        warmArc = new Arc2D.Double(textBounds,
                warmAngleStart + geometry.getAngleStart() + 180f, -180f, Arc2D.OPEN);
        coldArc = new Arc2D.Double(textBounds,
                coolAngleStart + geometry.getAngleStart() + 180f, -180f, Arc2D.OPEN);
        g2.setColor(textColor);
        Font font = this.font.deriveFont(this.font.getSize2D() * 0.9f);

        TextStroke textStroke = new TextStroke(StringTable.get(WARM_COLORS), font, SwingConstants.CENTER);
        g2.setStroke(textStroke);
        g2.draw(warmArc);

        textStroke = new TextStroke(StringTable.get(COOL_COLORS), font, SwingConstants.CENTER);
        g2.setStroke(textStroke);
        g2.draw(coldArc);

        g2.dispose();
    }

    @Override
    public int getIconWidth() {
        return getWidth();
    }

    @Override
    public int getIconHeight() {
        return getHeight();
    }

    /**
     * Render current instance of the color wheel
     * as an Icon
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Update frame if it differs from the current one
        if (this.x != x || this.y != y) {
            // The frame moves only when the icon position changes; width and height are kept.
            setFrame(x, y, width, height);
        }

        render(g);
    }

    /**
     * Returns contrast color to be used as caption color
     */
    protected Color getContrastColor(int colorIndex) {
        // Black for sectors 0..5, white for the rest;
        // the inverted state swaps them
        return ((colorIndex >= 0 && colorIndex <= 5) ^ colorWheel.isInverse())
                ? Color.black : Color.white;
    }

    /**
     * Returns name of a color in a given sector
     */
    protected String getColorName(int index) {
        // The sector index is first mapped to its spectrum index, and the resulting name key is
        // looked up in StringTable.
        return StringTable.get(colorWheel.getSpectrum().getColorName(
                colorWheel.indexInSpectrum(index)));
    }

    /**
     * Fills a stripe shape with a color and draws its gridline border
     */
    protected void renderColorStripe (Graphics g, Shape shape, Color color) {
        Graphics2D g2 = (Graphics2D) g.create();
        // A new stroke is built for each stripe, so a setGridlineWidth call applies from the next
        // stripe drawn.
        BasicStroke stroke = new BasicStroke(this.gridlineWidth);
        // Fill segment
        g2.setPaint(color);
        g2.fill(shape);
        // Draw outline border
        g2.setColor(gridlineColor);
        g2.setStroke(stroke);
        g2.draw(shape);
        g2.dispose();
    }

    /**
     * Renders a color sector with its base color and caption
     */
    protected void renderSector (Graphics g, int index) {
        Graphics2D g2 = (Graphics2D) g.create();
        // Transform a section index in update mask to an index in full color range
        int absoluteIndex = this.getAbsoluteIndex(index);
        // Fill base color
        Color color = colorWheel.getColor(absoluteIndex);
        Shape shape = geometry.getInnerSector(absoluteIndex);
        // Color name is rendered in the outer ring as a caption
        String colorName = this.getColorName(absoluteIndex);
        Color fontColor = this.getContrastColor(absoluteIndex);

        // The base color is filled before super.renderSector, so the base renderer draws on top of
        // it.
        g2.setPaint(color);
        g2.fill(shape);

        // Let the base renderer draw the rest of the sector
        super.renderSector(g, index);

        // Draw a caption string in the outer sector ring
        TextStroke textStroke = new TextStroke(colorName, this.font, SwingConstants.CENTER);
        // Create 'center line' for caption in the outer colour ring
        shape = geometry.getStripeArc(absoluteIndex, geometry.getStripeCount()-1, 0.5f);
        // Draw sector caption
        g2.setColor(fontColor);
        g2.setStroke(textStroke);
        // The caption runs along the middle (0.5) of the outermost stripe.
        g2.draw(shape);
        g2.dispose();
    }
}
