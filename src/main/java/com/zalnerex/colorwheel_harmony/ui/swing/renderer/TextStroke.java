package com.zalnerex.colorwheel_harmony.ui.swing.renderer;

import java.awt.Font;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.SwingConstants;

/**
 * A stroke that draws a text along the path it strokes: each glyph stands on the path with its
 * baseline, turned to the path's direction at the glyph's middle.
 */
public class TextStroke implements Stroke {

    private static final float FLATNESS = 1f;

    private final String text;
    private final Font font;
    /** SwingConstants.CENTER centres the text on the path, SwingConstants.RIGHT ends it at the path's end. */
    private final int alignment;

    public TextStroke(String text, Font font, int alignment) {
        this.text = text;
        this.font = font;
        this.alignment = alignment;
    }

    @Override
    public Shape createStrokedShape(Shape shape) {
        GlyphVector l_glyphs = font.createGlyphVector(new FontRenderContext(null, true, true), text);
        GeneralPath l_result = new GeneralPath();

        // The flattened path as points {x, y, distance from the start}.
        ArrayList<float[]> l_points = new ArrayList<float[]>();
        float[] l_coords = new float[6];
        float l_length = 0f;
        for (PathIterator it = new FlatteningPathIterator(shape.getPathIterator(null), FLATNESS); !it.isDone(); it.next()) {
            if (it.currentSegment(l_coords) == PathIterator.SEG_CLOSE) {
                continue;
            }
            if (!l_points.isEmpty()) {
                float[] l_last = l_points.get(l_points.size() - 1);
                l_length += (float) Point2D.distance(l_last[0], l_last[1], l_coords[0], l_coords[1]);
            }
            l_points.add(new float[] {l_coords[0], l_coords[1], l_length});
        }
        if (l_points.size() < 2) {
            return l_result;
        }

        float l_width = (float) l_glyphs.getLogicalBounds().getWidth();
        float l_start = alignment == SwingConstants.RIGHT ? l_length - l_width : (l_length - l_width) / 2f;
        int l_segment = 1;
        for (int i = 0; i < l_glyphs.getNumGlyphs(); i++) {
            Point2D l_position = l_glyphs.getGlyphPosition(i);
            float l_half = l_glyphs.getGlyphMetrics(i).getAdvance() / 2f;
            float l_middle = l_start + (float) l_position.getX() + l_half;
            // Glyphs come in path order, so the search goes on from the previous segment.
            while (l_segment < l_points.size() - 1 && l_points.get(l_segment)[2] < l_middle) {
                l_segment++;
            }
            float[] a = l_points.get(l_segment - 1);
            float[] b = l_points.get(l_segment);
            float l_t = b[2] > a[2] ? (l_middle - a[2]) / (b[2] - a[2]) : 0f;

            AffineTransform l_transform = AffineTransform.getTranslateInstance(
                    a[0] + (b[0] - a[0]) * l_t, a[1] + (b[1] - a[1]) * l_t);
            l_transform.rotate(Math.atan2(b[1] - a[1], b[0] - a[0]));
            l_transform.translate(-l_position.getX() - l_half, -l_position.getY());
            l_result.append(l_transform.createTransformedShape(l_glyphs.getGlyphOutline(i)), false);
        }
        return l_result;
    }
}
