/*
 * Builds a tileable texture by putting the source and three mirrored copies into the four quarters
 * of an image twice as wide and tall, so that the edges of the result line up when it is repeated.
 * create only delegates to createSeamlessTexture. Each mirror is an AffineTransformOp whose scale
 * flips one or both axes and whose translate moves the flipped copy back into the source bounds;
 * drawImage's offset then places it in its quarter.
 */
package com.zalnerex.colorwheel_harmony.model.filters;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

public class SeamlessTextureFilter {
    
    public SeamlessTextureFilter() {}
        
    public BufferedImage create(BufferedImage src) {
        return createSeamlessTexture(src);
    }

    public static BufferedImage createSeamlessTexture(BufferedImage src) {
        
        final int INTERPOLATION_TYPE = AffineTransformOp.TYPE_NEAREST_NEIGHBOR;
        // The BufferedImage constructor rejects TYPE_CUSTOM, so such sources are drawn into an
        // INT_RGB canvas instead.
        int type = (src.getType() == BufferedImage.TYPE_CUSTOM) ? BufferedImage.TYPE_INT_RGB
                : src.getType();
        
        int x = src.getWidth();
        int y = src.getHeight();

        BufferedImage out = new BufferedImage(x * 2, y * 2, type);
        Graphics2D g = out.createGraphics();
        AffineTransform at;
        AffineTransformOp op;
        
        // draw the original in the bottom left quarter
        g.drawImage(src, null, 0, y);
        
        // draw the vertical mirror
        at = AffineTransform.getScaleInstance(1, -1);
        at.translate(0, -y);
        op = new AffineTransformOp(at, INTERPOLATION_TYPE);
        g.drawImage(src, op, 0, 0);
        
        // draw the horizontal mirror
        at = AffineTransform.getScaleInstance(-1, 1);
        at.translate(-x, 0);
        op = new AffineTransformOp(at, INTERPOLATION_TYPE);
        g.drawImage(src, op, x, y);
        
        // draw the diagonal mirror
        at = AffineTransform.getScaleInstance(-1, -1);
        at.translate(-x, -y);
        op = new AffineTransformOp(at, INTERPOLATION_TYPE);
        g.drawImage(src, op, x, 0);
        g.dispose();
        
        return out;
    }
}
