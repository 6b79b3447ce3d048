/*
 * Draws a BufferedImage through a Projection2D affine transform, which a MouseAdapter2D attached
 * to this component manipulates from mouse input. Each projection change event repaints the view.
 * The projection's model bounds follow the image size and its user bounds follow the component
 * area inside the insets; both setImage and a resize recompute the user bounds. An image that fits
 * the area is shown at 1:1 and centered, and a larger one is zoomed to fit.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components;

import com.zalnerex.colorwheel_harmony.ui.view2d.MouseAdapter2D;
import com.zalnerex.colorwheel_harmony.ui.view2d.Projection2D;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JxImageView extends JComponent implements ChangeListener {

    // ==========================================================================
    // Constants
    // ==========================================================================
    public static final int MODE_SPEED = AffineTransformOp.TYPE_NEAREST_NEIGHBOR;
    /**
     * These are the AffineTransformOp interpolation types used to draw the image; the default is
     * MODE_SPEED, which is nearest neighbor.
     */
    public static final int MODE_QUALITY = AffineTransformOp.TYPE_BILINEAR;

    // ==========================================================================
    // Fields
    // ==========================================================================
    private Projection2D projection;
    private MouseAdapter2D mouseAdapter;
    private BufferedImage image;
    private int interpolationType = MODE_SPEED;

    // ==========================================================================
    // Constructors
    // ==========================================================================
    public JxImageView () {
        super ();
        // The projection is created first because the mouse adapter is built on it, and
        // registering the view as its listener makes any pan or zoom repaint the view.
        projection = new Projection2D ();
        mouseAdapter = new MouseAdapter2D ( projection );

        projection.addChangeListener ( this );
        mouseAdapter.setComponent ( this );
        image = null;
        addComponentListener ( new DefaultComponentListener () );
    }

    // ==========================================================================
    // Properties
    // ==========================================================================
    public Projection2D getProjection () {
        return ( projection );
    }

    public void setInterpolationType ( int type ) {
        // Takes effect on the next paint; no repaint is requested here.
        interpolationType = type;
    }

    public void setImage ( BufferedImage image ) {
        this.image = image;
        // A null image clears the field and repaints; the projection keeps the previous bounds.
        if ( image != null ) {
            Insets l_insets = getInsets ();
            projection.setModelBounds ( new Rectangle ( 0, 0, image.getWidth (), image.getHeight () ) );
            updateUserBounds ( new Rectangle2D.Float ( 0, 0, getWidth () - ( l_insets.left + l_insets.right ),
                    getHeight () - ( l_insets.top + l_insets.bottom ) ) );
        }
        repaint ();
    }

    /**
     * An area of 400x300 with a 200x100 image gives scale 1 and a centered image, while an 800x100
     * image is wider than the area and is zoomed to fit. With null bounds or no image, the bounds
     * are only stored.
     */
    private void updateUserBounds ( Rectangle2D bounds ) {
        projection.setUserBounds ( bounds );
        if ( bounds != null && image != null ) {
            if ( ( bounds.getWidth () >= image.getWidth () )
                    && ( bounds.getHeight () >= image.getHeight () ) ) {
                projection.setToScale ( 1, 1 );
                projection.center ();
            } else {
                projection.zoomToFit ();
            }
        }
    }

    public BufferedImage getImage () {
        return ( image );
    }

    @Override
    protected void paintComponent ( Graphics g ) {
        Graphics2D l_g2 = ( Graphics2D ) g.create ();
        Insets l_insets = getInsets ();

        super.paintComponent ( g );
        l_g2.setBackground ( getBackground () );
        // The whole area, insets included, is cleared to the background first, so no earlier frame
        // remains visible around a smaller or panned image.
        l_g2.clearRect ( 0, 0, getWidth (), getHeight () );
        if ( image != null ) {
            // The clip keeps the projected image inside the insets, and the image is drawn with
            // the projection as its transform, offset by the top-left inset.
            l_g2.setClip ( l_insets.left, l_insets.top,
                    ( getWidth () - ( l_insets.left + l_insets.right ) ),
                    ( getHeight () - ( l_insets.top + l_insets.bottom ) ) );
            l_g2.drawImage ( image, new AffineTransformOp ( projection, interpolationType ),
                    l_insets.left, l_insets.top );
        }
        l_g2.dispose ();
    }

    @Override
    public void stateChanged ( ChangeEvent e ) {
        repaint ();
    }

    // ==========================================================================
    // DefaultComponentListener class
    private class DefaultComponentListener extends ComponentAdapter {

        @Override
        public void componentResized ( ComponentEvent e ) {
            // A resize refits the image to the new area inside the insets, which resets any pan or
            // zoom the user made.
            Insets l_insets = getInsets ();

            updateUserBounds ( new Rectangle2D.Float ( 0, 0, getWidth () - ( l_insets.left + l_insets.right ),
                    getHeight () - ( l_insets.top + l_insets.bottom ) ) );
        }
    }
}
