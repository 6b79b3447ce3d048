/*
 * Turns mouse input on an attached component into pans and zooms of a Projection2D. A left-button
 * drag shifts the projection's translation by the pixels moved since the previous event. Each
 * wheel notch multiplies the scale by one plus or minus the projection's zoom step. recentPoint
 * carries the drag position from press to drag events. Events are ignored while the adapter is
 * disabled or while no projection is set.
 */
package com.zalnerex.colorwheel_harmony.ui.view2d;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * MouseAdapter2D - this adapter enables a Projection2D instance
 * to move the attached Component
 * duirng the drag events and to change the zoom factor during 
 * the mouse wheel events.
 */
public class MouseAdapter2D extends MouseInputAdapter {

    private Component component;
    private Projection2D projection;
    private boolean enabled;
    private Point recentPoint;
    private boolean inverseWheel;

    public MouseAdapter2D(Projection2D pr) {
        component = null;
        projection = pr;
        enabled = true;
        recentPoint = null;
        inverseWheel = false;
    }

    public MouseAdapter2D() {
        component = null;
        projection = null;
        enabled = true;
        recentPoint = null;
        inverseWheel = false;
    }

    /**
     * Unregisters from the previous component before registering on the new one, so the adapter
     * listens to at most one component; passing null just detaches it.
     */
    public void setComponent(Component c) {
        if (this.component != null) {
            this.component.removeMouseListener(this);
            this.component.removeMouseMotionListener(this);
            this.component.removeMouseWheelListener(this);
        }
        this.component = c;
        if (this.component != null) {
            this.component.addMouseListener(this);
            this.component.addMouseMotionListener(this);
            this.component.addMouseWheelListener(this);
        }
    }

    /**
     * Enables/disables the adapter (mouse events are ignored).
     *
     * @param enabled true - activated, false - disabled.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setProjection(Projection2D projection) {
        this.projection = projection;
    }

    public Projection2D getProjection() {
        return projection;
    }

    /**
     * To set whether the zoom in/out direction should be reversed.
     *
     * @param flag false - the default direction.
     */
    public void setInverseWheel(boolean flag) {
        this.inverseWheel = flag;
    }

    public boolean isInverseWheel() {
        return inverseWheel;
    }

    protected boolean isDragEvent(MouseEvent e) {
        // Only the left-button bit is tested, so this still returns true when other buttons are
        // held as well.
        if ((e.getModifiersEx() & MouseEvent.BUTTON1_DOWN_MASK) == MouseEvent.BUTTON1_DOWN_MASK) {
            return true;
        }
        return false;
    }

    protected boolean isZoomEvent(MouseWheelEvent e) {
        return true;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // the start point is also recorded while the adapter is disabled
        if (!isEnabled() || (isDragEvent(e) && projection != null)) {
            recentPoint = e.getPoint();
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // Copied because the point is kept as recentPoint for the next delta.
        Point l_pnt = (Point) e.getPoint().clone();
        if (!isEnabled()) {
            return;
        }
        if (isDragEvent(e) && projection != null) {
            // With no recorded press, the first drag event only sets the anchor and moves nothing.
            if (recentPoint == null) {
                recentPoint = l_pnt;
            } else {
                projection.moveRel(l_pnt.x - recentPoint.x, l_pnt.y - recentPoint.y);
                recentPoint = l_pnt;
            }
        }
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        if (!isEnabled()) {
            return;
        }

        double l_zoom = 1.0;
        if (isZoomEvent(e) && projection != null) {
            
            // Negative rotation (wheel turned away from the user) zooms in, and each notch
            // multiplies the factor once: with step 0.1, rotation -2 gives 1.1 × 1.1 = 1.21 and
            // rotation 3 gives 0.9³ = 0.729. A rotation of 0 still calls zoom(1.0).
            int l_amount = e.getWheelRotation();
            boolean l_increase = (l_amount < 0);
            l_amount = Math.abs(l_amount);
            
            double l_step = projection.getZoomStep();
            // Negating the step swaps which wheel direction enlarges.
            if (isInverseWheel()) {
                l_step = -l_step;
            }
            for (int i = 0; i < l_amount; i++) {
                l_zoom *= 1.0 + (l_increase ? l_step : -l_step);
            }
            projection.zoom(l_zoom);
        }
    }
}
