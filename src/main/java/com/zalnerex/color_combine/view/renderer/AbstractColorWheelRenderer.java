package com.zalnerex.color_combine.view.renderer;

import com.zalnerex.color_combine.model.ColorWheel;
import com.zalnerex.color_combine.view.geometry.Pie2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;

public abstract class AbstractColorWheelRenderer {
    // colorWheel must be set before rendering
    protected ColorWheel colorWheel = null;
    /**
     * Pie geometry.
     */
    protected Pie2D geometry;

    /**
     * Default screen position (x, y) and size (w,h).
     */
    protected int x;
    protected int y;
    protected int width;
    protected int height;

    protected ColorWheelSkin skin;
    private double rotate; // the sector 0 angle

    private boolean renderObscuredSector; // some of its parts are under the cover
    // if true, the geometry is rebuilt before the next render
    private boolean invalidated;

    protected AbstractColorWheelRenderer(int width, int height,
                                         ColorWheelSkin colorWheelSkin) {
        // make sure to initialize all fields to allow being invalidated on initial
        // validation stage
        this.skin = colorWheelSkin;
        this.geometry = null;
        this.x = 0;
        this.y = 0;
        this.width = width;
        this.height = height;
        // we cannot safely render the obscured color segment if the color wheel is not transparent
        this.renderObscuredSector = colorWheelSkin.isTransparent();
        this.rotate = 0;
        invalidated = true;
    }

    protected boolean isInvalidated() {
        return invalidated;
    }

    public void setInvalidated(boolean invalidated) {
        this.invalidated = invalidated;
    }

    protected void validate() {
        // The geometry takes its sector and variation counts from colorWheel, so the wheel must be
        // set before validation.
        geometry =
                new Pie2D(x, y, width, height, colorWheel.getSectorCount(), colorWheel.getVariationCount());
        // prepare middle hole
        geometry.setInnerMargin(skin.getHoleSize() / 2);
        geometry.setOuterMargin(skin.getOuterMargin());
        // update the invalidated flag
        this.invalidated = false;
    }

    public void setColorWheel(ColorWheel colorWheel) {
        this.colorWheel = colorWheel;
        setInvalidated(true);
    }

    public void setSkin(ColorWheelSkin skin) {
        this.skin = skin;
        setInvalidated(true);
    }

    public ColorWheelSkin getSkin() {
        return skin;
    }

    public void setFrame(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // re-validation is needed
        setInvalidated(true);
    }

    final public int getWidth() {
        return width;
    }

    final public int getHeight() {
        return height;
    }

    protected void setRenderObscuredSectorEnabled(boolean enabled) {
        this.renderObscuredSector = enabled;
    }

    final protected boolean isRenderObscuredSectorEnabled() {
        return renderObscuredSector;
    }

    /**
     * Return true if the segment is obscured.
     *
     * @param sector the relative sector index to check
     * @return true if the sector segment is obscured by a surface and should not be rendered
     */
    protected boolean isSegmentObscured(int sector) {
        return false;
    }

    public void setRotate(double rotate) {
        this.rotate = rotate;
    }

    /**
     * Draws every sector by relative index unless obscured-sector rendering is off and the sector
     * is reported obscured. With the base isSegmentObscured, no sector is skipped.
     */
    protected void renderWheel(Graphics g) {
        int nSectors = colorWheel.getSectorCount();
        for (int sec = 0; sec < nSectors; sec++) {
            if (isRenderObscuredSectorEnabled() || !isSegmentObscured(sec)) {
                renderSector(g, sec);
            }
        }
    }

    protected void renderSector(Graphics g, int sec) {
        // check safety
        if (sec < 0 || sec >= colorWheel.getSectorCount()) {
            throw new RuntimeException("Invalid sector index =" + sec);
        }
        int nVariations = colorWheel.getVariationCount();
        // Both the stripe geometry and the color use the absolute index, so the sector keeps its
        // color wherever index0 moves.
        int secIndex = getAbsoluteIndex(sec);
        for (int var = 0; var < nVariations; var++) {
            Shape stripe = geometry.getStripe(secIndex, var);
            Color color = colorWheel.getVariationColor(secIndex, var);
            renderColorStripe(g, stripe, color);
        }
    }

    /**
     * Only one wrap is applied, so the result is in range only while index0 + relativeIndex lies
     * in [-n, 2n). For example, n = 12, index0 = 10 and relative 5 give 15, which becomes 3.
     */
    public int getAbsoluteIndex(int relativeIndex) {
        int nSectors = colorWheel.getSectorCount();
        int index = colorWheel.getIndex0() + relativeIndex;
        // straighten the index
        if (index < 0)
            index += nSectors;
        else if(index >= nSectors)
            index -= nSectors;
        return index;
    }

    /**
     * Render a color segment defined by Pie2D.
     *
     * @param g      graphics context to render to
     * @param stripe stripe shape to render in the given context
     * @param color  the stripe color to render
     */
    protected abstract void renderColorStripe(Graphics g, Shape stripe, Color color);

    protected abstract void renderCover(Graphics g, ColorWheelSkin skin);

    public void render(Graphics g) {
        if (colorWheel == null) {
            throw new RuntimeException("Set the color wheel first.");
        }
        // The angle is applied after validation, because validate() replaces the Pie2D and a start
        // angle set earlier would be lost.
        if (invalidated) validate(); // validate if needed
        // draw pie chart
        geometry.setAngleStart(rotate);
        renderWheel(g);
        // draw cover, if any
        renderCover(g, skin);
    }
}
