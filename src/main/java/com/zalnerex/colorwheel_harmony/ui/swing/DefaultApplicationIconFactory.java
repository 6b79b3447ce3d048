/*
 * Draws the program's icon images in code with Java2D: a mark made of three colour-wheel sectors,
 * a page carrying a smaller copy of that mark, and a chart of colour swatches. The constructor
 * draws all three kinds at each size in defaultIconImageDimensions and stores them in three lists
 * that share the same index order. The getters then only hand out these prepared lists or their
 * 24x24 entries. createIcon is the one path that draws a new mark on demand.
 * createDocumentIconImage calls createApplicationIconImage without a gap to get the mark it places
 * on the page.
 */
package com.zalnerex.colorwheel_harmony.ui.swing;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class DefaultApplicationIconFactory extends AbstractApplicationIconFactory {

    private final static Color PROCESS_RED = new Color(0xEF2B2D);
    private final static Color PROCESS_YELLOW = new Color(0xF7E214);
    private final static Color PROCESS_BLUE = new Color(0x0091C9);
    private final static Color transparentColor = new Color(0.0f, 0.0f, 0.0f, 0.0f);
    /**
     * The order here fixes the index of every stored list, so index 1 is always the 24x24 image.
     */
    private final static Dimension defaultIconImageDimensions[] = {new Dimension(16, 16), new Dimension(24, 24), new Dimension(32, 32), new Dimension(48, 48), new Dimension(64, 64), new Dimension(128, 128), new Dimension(256, 256), new Dimension(512, 512), new Dimension(1024, 1024)};
    /**
     * Kept parallel to defaultIconImageDimensions and returned as is by the getters, so callers
     * receive these same list objects.
     */
    private final ArrayList<Image> applicationImageList;
    private final ArrayList<Image> documentImageList;
    private final ArrayList<Image> colorChartImageList;
    private final Image applicationIconImage;
    /**
     * Colour drawn around each wheel sector, both in the stored images and in images made later by
     * createIcon.
     */
    private final Color iconOutlineColor;
    private final IconProvider iconProvider;

    public DefaultApplicationIconFactory(IconProvider iconProvider, Color iconOutlineColor) {
        this.iconProvider = iconProvider;
        this.iconOutlineColor = iconOutlineColor;
        applicationImageList = new ArrayList<Image>(defaultIconImageDimensions.length);
        documentImageList = new ArrayList<Image>(defaultIconImageDimensions.length);
        colorChartImageList = new ArrayList<Image>(defaultIconImageDimensions.length);
        for (int i = 0; i < defaultIconImageDimensions.length; ++i) {
            Dimension size = defaultIconImageDimensions[i];
            Image iconImage = createApplicationIconImage(size.width, size.height, true);
            applicationImageList.add(iconImage);
            iconImage = createDocumentIconImage(size.width, size.height);
            documentImageList.add(iconImage);
            iconImage = createColorChartIconImage(size.width, size.height);
            colorChartImageList.add(iconImage);

        }
        // Index 1 selects the 24x24 mark.
        applicationIconImage = applicationImageList.get(1);
    }

    @Override
    public List<Image> getApplicationIconImages() {
        return applicationImageList;
    }

    @Override
    public List<Image> getDocumentIconImages() {
        return documentImageList;
    }

    @Override
    public Image getApplicationIconImage() {
        return applicationIconImage;
    }

    @Override
    public ImageIcon createIcon(int width, int height) {
        // Draws a new image on every call, at any size and not only the stored ones, with the gap
        // trimming switched on.
        return new ImageIcon(createApplicationIconImage(width, height, true));
    }

    private Image createDocumentIconImage(final int width, final int height) {
        Path2D.Float path = new Path2D.Float();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(DefaultApplicationIconFactory.transparentColor);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        // Centres a page that is three quarters as wide as it is high, e.g. 32x32 gives dx = (32 -
        // 24) / 2 = 4 and a frame of (4, 1, 24, 30).
        final int dx = (width - (height * 3) / 4) / 2;
        final int dy = 1;
        Rectangle frame = new Rectangle(dx, dy, width - (dx * 2), height - (dy * 2));
        // Size of the folded top-right corner, a quarter of the page height: 30 / 4 = 7 for the
        // 32-pixel page.
        int dc = frame.height / 4;
        path.moveTo(frame.x, frame.y);
        path.lineTo(frame.x + frame.width - dc, frame.y);
        path.lineTo(frame.x + frame.width - dc, frame.y);
        path.lineTo(frame.x + frame.width, frame.y + dc);
        // For the 32-pixel page the right side runs down to y = 30, one pixel above the image's
        // last row.
        path.lineTo(frame.x + frame.width, frame.y + frame.height - 1);
        path.lineTo(frame.x, frame.y + frame.height - 1);
        path.closePath();
        graphics.setPaint(Color.white);
        graphics.fill(path);
        graphics.setColor(Color.gray);
        graphics.draw(path);

        // A second path outlines the fold triangle on top of the page that has just been filled.
        path = new Path2D.Float();
        path.moveTo(frame.x + frame.width - dc, frame.y);
        path.lineTo(frame.x + frame.width - dc, frame.y + dc);
        path.lineTo(frame.x + frame.width, frame.y + dc);
        path.closePath();
        graphics.setColor(Color.gray);
        graphics.draw(path);

        // The mark is two thirds of the page width, 24 * 2 / 3 = 16 for a 32-pixel icon. The cast
        // on the next line holds because createApplicationIconImage builds a BufferedImage.
        int iconSize = (int) ((frame.getWidth() * 2.0) / 3.0);
        BufferedImage image2 = (BufferedImage) createApplicationIconImage(iconSize, iconSize, false);
        // Puts the mark one pixel in from the page's bottom-left corner: x = 5, y = 1 + 30 - 16 -
        // 1 = 14 at 32 pixels.
        graphics.drawImage(image2, null, frame.x + 1, frame.y + frame.height - iconSize - 1);
        graphics.dispose();
        return image;
    }

    private Image createApplicationIconImage(int width, int height, boolean withGap) {
        // Three pie sectors of 30 degrees each, counted counter-clockwise from the 3 o'clock
        // direction: blue 0-30, yellow 30-60, red 60-90. Together they fill the visible quarter.
        final int count = 3;
        final float angleStart = 0.0f;
        Color[] colors = new Color[]{PROCESS_BLUE, PROCESS_YELLOW, PROCESS_RED};
        // width / 16 is 2 at 32 pixels and 1 at 16 pixels, and 0 below 16 pixels or when no gap is
        // asked for.
        final int gapSize = withGap ? width / 16 : 0;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(DefaultApplicationIconFactory.transparentColor);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        float extent = 30.0f;
        // the wheel is centred at the bottom-left corner, so only its upper-right quarter is visible
        Rectangle2D frame = new Rectangle2D.Double();
        // The corner point sets the radius. At 32 pixels with a gap of 2, the centre (2, 29) and
        // the corner (29, 2) give a radius of 27.
        frame.setFrameFromCenter(new Point2D.Double(gapSize, height - gapSize - 1), new Point2D.Double(width - gapSize - 1, gapSize));
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (int i = 0; i < count; ++i) {
            Arc2D arc = new Arc2D.Double(frame, angleStart + extent * i, extent, Arc2D.PIE);
            graphics.setPaint(colors[i]);
            graphics.fill(arc);
            graphics.setColor(iconOutlineColor);
            graphics.draw(arc);
        }
        graphics.setColor(DefaultApplicationIconFactory.transparentColor);
        // Clear empties the pixels it touches whatever the colour. The two fills remove whatever
        // the antialiased outlines drew left of x = gapSize or below y = height - gapSize, and
        // they cover nothing when gapSize is 0.
        graphics.setComposite(AlphaComposite.Clear);
        graphics.fillRect(0, 0, gapSize, height);
        graphics.fillRect(0, height - gapSize, width, gapSize);

        graphics.dispose();
        return image;
    }

    @Override
    protected Icon provideMenuIcon(String iconId) {
        return iconProvider.getSmallIcon(iconId);
    }

    private Image createColorChartIconImage(int width, int height) {
        // The white card is inset by gap on every side, and each swatch sits a further gap inside
        // the card.
        final int gap = width / 16;
        final Color[] colors = new Color[]{PROCESS_RED, PROCESS_YELLOW, PROCESS_BLUE};
        // Corner arc width / 32 drops to 0 below 32 pixels, and then the plain fillRect branches
        // below are used.
        final int arc = width / 32;
        final boolean gradient = true;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(DefaultApplicationIconFactory.transparentColor);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(Color.white);
        graphics.fillRect(gap, gap, width - gap * 2, height - gap * 2);
        // Two columns and three rows with gaps between them: at 32 pixels, gap 2 gives swatches of
        // (32 - 10) / 2 = 11 by (32 - 12) / 3 = 6 at rows y = 4, 12 and 20.
        final int swatchWidth = (width - gap * 5) / 2;
        final int swatchHeight = (height - gap * 6) / 3;
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (int i = 0; i < 3; ++i) {
            Color color = colors[i];
            int x = gap * 2;
            int y = i * (gap + swatchHeight) + gap * 2;
            // The left swatch fades from the brighter shade at its top to the base colour at its
            // bottom. The right swatch, below, fades from the base colour to the darker shade.
            Paint paint = new GradientPaint(x, y, color.brighter(), x, y + swatchHeight, color);
            graphics.setPaint(paint);
            if (arc > 0) {
                graphics.fillRoundRect(x, y, swatchWidth, swatchHeight, arc, arc);
            } else {
                graphics.fillRect(x, y, swatchWidth, swatchHeight);
            }
            paint = new GradientPaint(x, y, color, x, y + swatchHeight, color.darker());
            graphics.setPaint(paint);
            if (arc > 0) {
                graphics.fillRoundRect(x + swatchWidth + gap, y, swatchWidth, swatchHeight, arc, arc);
            } else {
                graphics.fillRect(x + swatchWidth + gap, y, swatchWidth, swatchHeight);
            }
        }
        graphics.dispose();
        return image;
    }

    @Override
    public List<Image> getColorChartIconImages() {
        return colorChartImageList;
    }

    @Override
    public Image getColorChartIconImage() {
        // Same 24x24 index that getApplicationIconImage uses.
        return colorChartImageList.get(1);
    }
}
