/*
 * Finds a colour card in an image. Each row is split into runs of near-identical colour, and runs
 * that line up on consecutive rows are stacked into shapes. Shapes are then grouped by
 * bounding-box size, and from the largest group the shape whose colour is closest to a target
 * colour is chosen. filter runs every stage and rebuilds scanLines and shapes on each call. The
 * stroke, shape and size classes keep running averages as members join, and sample holds the
 * result for the getters.
 */
package com.zalnerex.colorwheel_harmony.model.filters;

import com.zalnerex.colorimetry.CIE_ColourDifference;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The SearchColorCardFilter extracts the Sample from the image.
 */
public class SearchColorCardFilter {

    /** The maximal RGB-delta at which colors are treated as the same */
    private static final float MAX_DELTA = 0.01f;

    /**
     * Used only for the final choice of the shape nearest the target colour; building strokes and
     * shapes uses delta instead.
     */
    private final CIE_ColourDifference formula;

    /** The minimal length at which stroke is accept for investigation */
    private final int minExtent;

    /** All the found scan lines are grouped by Y-coordinate */
    private ArrayList<ColorStroke> scanLines[];

    /** The array of found shapes */
    private ArrayList<ColorShape> shapes;

    /** The result shape */
    private ColorCard sample;

    /** Constructs the SearchColorCardFilter */
    public SearchColorCardFilter(CIE_ColourDifference formula, int minExtent) {
        // minExtent is used twice: it is the least pixel length a run needs to be kept, and the
        // least number of stacked rows a shape needs.
        this.formula = formula;
        this.minExtent = minExtent;
        this.scanLines = null;
        this.sample = null;
    }

    /** @return the sample-shape */
    public Shape getSampleShape() {
        return (sample != null) ? sample.shape : null;
    }

    /** @return the sample-color */
    public Color getSampleColor() {
        return (sample != null) ? sample.color : null;
    }

    /** @return the RGB-delta between two colors */
    private static float delta(Color c1, Color c2) {
        // Components are floats in 0..1, so the result is the mean absolute channel difference; a
        // summed difference of about 7.65 levels out of 255 over the three channels reaches
        // MAX_DELTA.
        float[] colorComponents1 = c1.getColorComponents(null);
        float[] colorComponents2 = c2.getColorComponents(null);
        return (Math.abs(colorComponents1[0] - colorComponents2[0])
                + Math.abs(colorComponents1[1] - colorComponents2[1])
                + Math.abs(colorComponents1[2] - colorComponents2[2])) / 3f;
    }

    /** Processes the image and returns Color-Card */
    public Shape filter(BufferedImage image, Color color, boolean outline) {
        // This draws on the caller's image: cyan boxes around the candidates and, if requested, a
        // red circle around the result.
        Graphics2D graphics = image.createGraphics();
        ColorStroke currentStroke = null;
        ColorShape currentShape = null;        
        float minDiff = -1;
        ArrayList<ShapeDimension> shapeDims = new ArrayList<>();

        int width  = image.getWidth();
        int height = image.getHeight();
        shapes = new ArrayList<>();
        // Holds one stroke list per row, indexed by the stroke's y.
        scanLines = new ArrayList[height];
        for (int i = 0; i < scanLines.length; i++) {
            scanLines[i] = new ArrayList<>();
        }
        // find horizontal extends - scan strokes
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Color(int) ignores the alpha byte, so transparency plays no part in matching.
                Color pixelColor = new Color(image.getRGB(x, y));
                if (currentStroke != null) {
                    // Each pixel is compared with the stroke's running average rather than with
                    // its neighbour, so a slow gradient can split into several strokes.
                    float diff = delta(currentStroke.getColor(), pixelColor);
                    if (diff < MAX_DELTA) {
                        currentStroke.add(pixelColor);
                    } else {
                        acceptStroke(currentStroke);
                        currentStroke = new ColorStroke(pixelColor, x, y);
                    }
                } else {
                    currentStroke = new ColorStroke(pixelColor, x, y);
                }
            }
            // The run is flushed at the end of each row, so a stroke never spans two rows.
            acceptStroke(currentStroke);
            currentStroke = null;
        }
        acceptStroke(currentStroke);

        // find vertical extends - scan shapes
        for (int i = 0; i < height; i++) {
            for (ColorStroke stroke : scanLines[i]) {
                boolean continueScan = true;
                currentShape = new ColorShape(stroke);
                // The shape grows downward one row at a time. It takes only the first matching
                // stroke in each row and stops at the first row with no match, so it always covers
                // consecutive rows.
                for (int j = i + 1; j < height && continueScan; j++) {
                    continueScan = false;
                    for (ColorStroke s : scanLines[j]) {
                        if (currentShape.accepts(s)) {
                            currentShape.add(s);
                            continueScan = true;
                            break;
                        }
                    }
                }
                // Shapes with fewer than minExtent strokes are dropped; their strokes stay in
                // scanLines and can still start or join other shapes.
                acceptShape(currentShape);
            }
        }
        // find the most repeated dimension
        for (ColorShape shape : shapes) {
            // A shape joins the first size group that accepts it or else starts a new one; group
            // sizes are running means, so the order in which shapes arrive affects the grouping.
            Iterator<ShapeDimension> it = shapeDims.iterator();
            boolean accepted = false;
            while (it.hasNext()) {
                ShapeDimension dim = it.next();
                if (dim.accepts(shape)) {
                    dim.add(shape);
                    accepted = true;
                    break;
                }
            }
            if (!accepted) {
                shapeDims.add(new ShapeDimension(shape));
            }
        }
        // The sort is stable and ascending by count, so after reverse the largest group is first,
        // and among equal counts the group created later wins.
        Collections.sort(shapeDims);
        Collections.reverse(shapeDims);

        // remove from the shapes list all of ones with other dimension
        if (!shapeDims.isEmpty()) {
            ShapeDimension bestShape = shapeDims.get(0);
            Iterator<ColorShape> it = shapes.iterator();
            while (it.hasNext()) {
                currentShape = it.next();
                // Shapes are checked against the group's averaged size, so a shape that joined the
                // group can still be removed if the average has since moved.
                if (!bestShape.accepts(currentShape)) {
                    it.remove();
                }
            }
        }

        graphics.setColor(Color.cyan);
        for (ColorShape shape : shapes) {
            graphics.draw(shape.getShape().getBounds());
        }

        // find the shape with the best color delta
        currentShape = null;
        for (ColorShape s : shapes) {
            // A smaller delta means a closer colour; because the comparison is strict, the first
            // shape to reach the minimum is kept on ties.
            float diff = formula.delta(color, s.getColor());
            if ((minDiff == -1f || diff < minDiff)) {
                minDiff = diff;
                currentShape = s;
            }
        }
        // get Shape and Color
        this.sample =  (currentShape != null) ? new ColorCard(currentShape.getShape(),
                currentShape.getColor()) : null;
        
        if (outline && currentShape != null) {
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            outline(graphics, currentShape, Color.red);
        }
        graphics.dispose();
        return (this.sample != null) ? this.sample.shape : null;
    }

    /** Outlines resulting shape. */
    private void outline(Graphics2D gr, ColorShape shape, Color color) {
        // The circle's diameter is the diagonal of the bounds and it is centred on them; for a 300
        // by 400 box the diagonal is 500 and the line width is 500/50 = 10, with a floor of 1.5.
        Rectangle2D rect = shape.getShape().getBounds();
        double radius = (new Point2D.Double(rect.getMinX(), rect.getMinY())).
                distance(rect.getMaxX(), rect.getMaxY());
        float width = (float) (radius / 50.);
        Shape arc = new Arc2D.Double(rect.getCenterX() - radius / 2.,
                rect.getCenterY() - radius / 2., radius, radius, 0, 360, Arc2D.CHORD);
        gr.setColor(color);
        gr.setStroke(new BasicStroke(width > 1.5f ? width : 1.5f));
        gr.draw(arc);
    }

    /** Enrolls resulting stroke. */
    private void acceptStroke(ColorStroke stroke) {
        // This drops the null passed after each row flush and any stroke shorter than minExtent
        // pixels.
        if (stroke != null && stroke.getLength() >= this.minExtent) {
            scanLines[stroke.y].add(stroke);
        }
    }

    /** Enrolls resulting shape. */
    private void acceptShape(ColorShape shape) {
        // The first stroke is skipped because it sits in the row list the caller's for-each is
        // walking, where removing it would cause a ConcurrentModificationException. Removing the
        // other strokes keeps used strokes from starting new shapes; the match is by identity,
        // because ColorStroke does not override equals.
        if (shape.getCount() >= this.minExtent) {
            ArrayList<ColorStroke> strokes = shape.getStrokes();
            for (int i = 1; i < strokes.size(); i++) { // ignoring first element
                ColorStroke stroke = strokes.get(i);
                boolean removed = scanLines[stroke.y].remove(stroke);
                if (!removed) {
                    Logger.getLogger(SearchColorCardFilter.class.getName()).
                            log(Level.WARNING, null, "Can't remove stroke on scan line #" + stroke.y);
                }
            }
            shapes.add(shape);
        }
    }

    /** The class for scan line representation. */
    private class ColorStroke {

        /**
         * color is the running mean of the added pixels, x is the left end, and length counts the
         * pixels.
         */
        private Color color;
        private final int x, y;
        private int length;

        /** Constructs the ColorStroke. */
        public ColorStroke(Color color, int x, int y) {
            this.color = color;
            this.x = x;
            this.y = y;
            length = 1;
        }

        /** Adds this stroke the given color */
        public void add(Color color2) {
            // Keeps a per-component running mean: with length 3 and an average of 0.30, a pixel of
            // 0.34 gives (0.90 + 0.34) / 4 = 0.31, and the result stays within the 0..1 range that
            // Color's float constructor needs.
            float[] colorComponents = color.getColorComponents(null);
            float[] otherComponents = color2.getColorComponents(null);
            for (int i = 0; i < 3; i++) {
                colorComponents[i] = (colorComponents[i] * length + otherComponents[i]) / (float) (length + 1);
            }
            color = new Color(colorComponents[0], colorComponents[1], colorComponents[2]);
            length++;
        }

        /** @return the color of the stroke */
        public Color getColor() {
            return color;
        }

        /** @return the stroke length */
        public int getLength() {
            return length;
        }

        /** @return the stroke center */
        public int getCenter() {
            // Uses integer division: x = 10 with length 7 gives 13.
            return x + length / 2;
        }

    }

    /** The bean that knows all about color card. */
    protected static class ColorCard {

        public final Shape shape;
        public final Color color;

        public ColorCard(Shape shape, Color color) {
            this.shape = shape;
            this.color = color;
        }

    }

    /** The composite shape class */
    private class ColorShape {

        /**
         * cx and length are integer running means of the strokes' centres and lengths, and accepts
         * uses them as the reference.
         */
        private final ArrayList<ColorStroke> strokes;
        private Color color;
        private int cx, length;

        /** Constructs the ColorShape */
        public ColorShape(ColorStroke stroke) {
            this.strokes = new ArrayList<>();
            this.strokes.add(stroke);
            this.color = stroke.getColor();
            this.cx = stroke.getCenter();
            this.length = stroke.getLength();
        }

        /** @return the strokes storage */
        public ArrayList<ColorStroke> getStrokes() {
            return strokes;
        }

        /** Adds the stroke in this shape */
        public void add(ColorStroke stroke) {
            // count is read before the stroke is appended, so it weights the old mean: cx 20 over
            // 3 strokes with a new centre of 28 becomes (60 + 28) / 4 = 22.
            int count = strokes.size();
            float[] colorComponents = color.getColorComponents(null);
            float[] otherComponents = stroke.getColor().getColorComponents(null);
            for (int i = 0; i < 3; i++) {
                colorComponents[i] = (colorComponents[i] * count + otherComponents[i]) / (count + 1);
            }
            strokes.add(stroke);
            color = new Color(colorComponents[0], colorComponents[1], colorComponents[2]);
            cx = (cx * count + stroke.getCenter()) / (count + 1);
            length = (length * count + stroke.getLength()) / (count + 1);
        }

        /** @return the shape color */
        public Color getColor() {
            return color;
        }

        /** @return the shape center */
        public int getCX() {
            return cx;
        }

        /** @return the number of strokes */
        public int getCount() {
            return strokes.size();
        }

        /** @return the Shape object for this color shape */
        public Shape getShape() {
            // Traces the left ends of the strokes downward and their right ends back up, so a
            // shape of n strokes has bounds n - 1 pixels high.
            Path2D path = new Path2D.Float();
            int count = strokes.size();
            ColorStroke stroke = strokes.get(0);
            path.moveTo(stroke.x, stroke.y);
            for (int i = 1; i < count; i++) {
                stroke = strokes.get(i);
                path.lineTo(stroke.x, stroke.y);
            }
            for (int i = count - 1; i >= 0; i--) {
                stroke = strokes.get(i);
                path.lineTo(stroke.x + stroke.length, stroke.y);
            }
            path.closePath();
            return path;
        }

        /** Returns whether the stroke can be part of this shape */
        public boolean accepts(ColorStroke stroke) {
            // Tolerance is length / 5 in integer division: at length 50 the centre and the length
            // may each differ by up to 10, and below 5 they must match exactly; a colour delta
            // equal to MAX_DELTA still passes.
            int margin = 5;
            if (Math.abs(cx - stroke.getCenter()) > length / margin) {
                return false;
            }
            if (Math.abs(length - stroke.getLength()) > length / margin) {
                return false;
            }
            float diff = delta(color, stroke.getColor());
            if (diff > MAX_DELTA) {
                return false;
            }
            return true;
        }
    }

    /** The class for {width, height} representation. */
    private static class ShapeDimension
            implements Comparable {

        /**
         * size is the truncated running mean of the members' bounds, and count is the number of
         * members, which is what sorting uses.
         */
        private final Dimension size;
        private int count;

        /** Constructs the ShapeDimension */
        public ShapeDimension(ColorShape shape) {
            Rectangle bounds = shape.getShape().getBounds();
            this.size = new Dimension((int) bounds.getWidth(), (int) bounds.getHeight());
            this.count = 1;
        }

        /** Adds shape to this dimension */
        public void add(ColorShape shape) {
            Rectangle bounds = shape.getShape().getBounds();
            int width = (int) bounds.getWidth();
            int height = (int) bounds.getHeight();
            width = (this.size.width * count + width) / (count + 1);
            height = (this.size.height * count + height) / (count + 1);
            this.size.setSize(width, height);
            count++;
        }

        /** Returns whether the shape can be part of this dimension */
        public boolean accepts(ColorShape shape) {
            Rectangle bounds = shape.getShape().getBounds();
            int margin = 5;
            // This applies the same one-fifth rule to the mean width and height; a mean height
            // below 5, such as that of a two-stroke shape, allows no difference.
            if (Math.abs(this.size.width - bounds.getWidth()) > this.size.width / margin) {
                return false;
            }
            if (Math.abs(this.size.height - bounds.getHeight()) > this.size.height / margin) {
                return false;
            }
            return true;
        }

        // implements Comparable
        @Override
        public int compareTo(Object o) {
            ShapeDimension other = (ShapeDimension) o;
            return (count - other.count);
        }

        @Override
        public String toString() {
            return "ShapeDimension{" + "size=" + size + "count=" + count + '}';
        }
    }

}
