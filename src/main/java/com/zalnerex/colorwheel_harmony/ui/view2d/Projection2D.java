/*
 * Maps model coordinates into a user area as a translate-then-scale affine transform and notifies
 * registered ChangeListeners after each change. center and zoomToFit need both modelBounds and
 * userBounds, and return early if either is null. zoom pivots on the centre of userBounds, which
 * starts as an empty rectangle at the origin. Every mutator rebuilds the matrix as
 * setToTranslation followed by scale, so only scale and translation survive. MouseAdapter2D drives
 * moveRel and zoom from mouse input.
 */
package com.zalnerex.colorwheel_harmony.ui.view2d;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Projection2D extends AffineTransform implements Cloneable {

    protected Rectangle2D modelBounds;
    protected Rectangle2D userBounds;
    private ArrayList<ChangeListener> changeListeners;
    protected ChangeEvent changeEvent;
    private boolean zoomRelCP; //< zoom Rel Centre of Polygone
    private double zoomStep;

    public Projection2D() {
        super();
        modelBounds = new Rectangle2D.Double(0, 0, 0, 0);
        userBounds = new Rectangle2D.Double(0, 0, 0, 0);
        zoomRelCP = true;
        zoomStep = 0.1;
        changeListeners = new ArrayList<ChangeListener>();
        changeEvent = new ChangeEvent(this);
    }

    public void setModelBounds(Rectangle2D bounds) {
        // A null value is kept and makes center and zoomToFit return without change.
        modelBounds = bounds != null ? (Rectangle2D) bounds.clone() : null;
    }

    public void setUserBounds(Rectangle2D bounds) {
        // The bounds are copied in and copied out, so outside edits never reach the projection; a
        // null argument throws when cloned.
        userBounds = (Rectangle2D) bounds.clone();
    }

    public Rectangle2D getUserBounds() {
        return (Rectangle2D) userBounds.clone();
    }

    public void setZoomStep(double amount) {
        zoomStep = amount;
    }

    public double getZoomStep() {
        return zoomStep;
    }

    public void reset() {
        this.setToTranslation(0, 0);
        this.scale(1.0, 1.0);
        fireChangeEvent();
    }

    public void center() {
        double l_sx = this.getScaleX();
        double l_sy = this.getScaleY();
        if (modelBounds == null || userBounds == null) {
            return;
        }
        double l_tx;
        double l_ty;
        // The current scale is kept, and the scaled model box is placed in the middle of the user
        // box: user width 400 and model width 100 at scale 2 give tx = (400 - 200) / 2 = 100.
        if (zoomRelCP) {
            l_tx = ((userBounds.getWidth() - modelBounds.getWidth() * l_sx) / 2);
            l_ty = ((userBounds.getHeight() - modelBounds.getHeight() * l_sy) / 2);
        } else {
            l_tx = 0;
            l_ty = 0;
        }
        this.setToTranslation(l_tx, l_ty);
        this.scale(l_sx, l_sy);
        fireChangeEvent();
    }

    public void zoomToFit() {
        if (modelBounds == null || userBounds == null) {
            return;
        }
        double l_sx = userBounds.getWidth() / modelBounds.getWidth();
        double l_sy = userBounds.getHeight() / modelBounds.getHeight();
        // The smaller ratio is used on both axes, so the model fits undistorted: user 400×300 and
        // model 200×100 give ratios 2 and 3, so the scale is 2, tx = 0 and ty = 50.
        double l_scale = Math.min(l_sx, l_sy);
        l_sx = l_scale;
        l_sy = l_scale;
        
        double l_tx;
        double l_ty;
        if (zoomRelCP) {
            l_tx = ((userBounds.getWidth() - modelBounds.getWidth() * l_sx) / 2);
            l_ty = ((userBounds.getHeight() - modelBounds.getHeight() * l_sy) / 2);
        } else {
            l_tx = 0;
            l_ty = 0;
        }
        this.setToTranslation(l_tx, l_ty);
        this.scale(l_sx, l_sy);
        fireChangeEvent();
    }

    public void zoomIn() {
        zoom(1.0 + zoomStep);
    }

    public void zoomOut() {
        zoom(1.0 - zoomStep);
    }

    /**
     * Scales by the given factor, keeping the centre of the user bounds in place.
     */
    public void zoom(double amount) {
        double l_sx = this.getScaleX();
        double l_sy = this.getScaleY();
        double l_tx = this.getTranslateX();
        double l_ty = this.getTranslateY();
        Point2D l_cp = null;
        try {
            // If the matrix cannot be inverted, for example at zero scale, the error is logged and
            // l_cp stays null.
            l_cp = inverseTransform(new Point2D.Double(userBounds.getCenterX(), userBounds.getCenterY()), null);
        } catch (NoninvertibleTransformException ex) {
            Logger.getLogger(Projection2D.class.getName()).log(Level.SEVERE, null, ex);
        }
        l_sx *= amount;
        l_sy *= amount;
        if (l_cp != null) {
            // The pivot is placed with the new scale alone, and the translation then brings it
            // back to the centre. With centre (100,50), scale going from 1 to 2 and no
            // translation, p1 = (200,100), so tx = -100 and ty = -50.
            this.setToScale(l_sx, l_sy);
            Point2D l_p1 = transform(l_cp, null);
            
            l_tx = userBounds.getCenterX() - l_p1.getX();
            l_ty = userBounds.getCenterY() - l_p1.getY();
        }
        this.setToTranslation(l_tx, l_ty);
        this.scale(l_sx, l_sy);
        fireChangeEvent();
    }

    /**
     * Shifts the position of the viewer a little bit.
     *
     * @param dx - distance along the x axis
     * @param dy - distance along the y axis
     */
    public void moveRel(double dx, double dy) {
        double l_sx = this.getScaleX();
        double l_sy = this.getScaleY();
        double l_tx = this.getTranslateX();
        double l_ty = this.getTranslateY();
        // The shift is in user units and is not scaled, so a drag moves the picture by the same
        // pixels at any zoom.
        l_tx += dx;
        l_ty += dy;
        this.setToTranslation(l_tx, l_ty);
        this.scale(l_sx, l_sy);
        fireChangeEvent();
    }

    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);
    }

    protected void fireChangeEvent() {
        // Listeners run in the order added and all receive the one shared ChangeEvent; a listener
        // added twice runs twice.
        for (ChangeListener l : changeListeners) {
            l.stateChanged(changeEvent);
        }
    }

    @Override
    public Object clone() {
        // Bounds are copied by reference; the clone gets its own, empty listener list and change event.
        Projection2D l_clone = (Projection2D) super.clone();
        l_clone.changeListeners = new ArrayList<ChangeListener>();
        l_clone.changeEvent = new ChangeEvent(l_clone);
        return l_clone;
    }
}
