/*
 * Shows a grid of color variations supplied by a tuner controller and lets the pointer pick one.
 * The constructor sizes the cells from the preferred card size and installs a grid layout whose
 * outer corner cells are rounded. It also creates the default controller and listens to it, so any
 * color change repaints. Painting fills each cell with the controller's variation, marks the
 * centre cell with a corner triangle, then draws gridlines and the rounded outline on top. The
 * mouse adapter shares the hover index with painting; a click on the centre cell runs the edit
 * action, and a click on any other cell selects and approves that variation.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components;

import com.zalnerex.color_combine.controller.ColorTunerController;
import com.zalnerex.color_combine.controller.VariateColorTunerController;
import com.zalnerex.color_combine.controller.impl.DefaultVariateColorTunerController;
import com.zalnerex.color_combine.controller.event.ColorChangeEvent;
import com.zalnerex.color_combine.controller.event.ColorChangeListener;
import com.zalnerex.color_combine.model.VariateColorTuner;
import com.zalnerex.color_combine.view.VariateColorTunerView;
import com.zalnerex.colorwheel_harmony.ui.shapes.CustomRoundRectangle2D;
import com.zalnerex.colorwheel_harmony.ui.shapes.StrokeAware;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractNoColorPaintFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.layout.GridCellLayoutManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractAction;

/**
 * A variate color tuner is a matrix of contiguous color cells, each representing
 * a variation of the tuned color. Clicking a cell approves its variation,
 * clicking the marked cell triggers the edit action. <p>
 *
 */
public class JxVariateColorTuner extends JxColorComponent implements CustomShapeComponent, VariateColorTunerView {

    /**
     * Prefix for the UIManager keys below. The constructor reads the gridline and outline defaults
     * through them before creating the layout, which needs the outline width.
     */
    private static final String UI_MANAGER_COMPONENT_NAME = "colorwheel_components.VariateColorTuner.";
    static public final String UI_DEFAULTS_GRIDLINE_COLOR = UI_MANAGER_COMPONENT_NAME + "gridline_color";
    static public final String UI_DEFAULTS_GRIDLINE_WIDTH = UI_MANAGER_COMPONENT_NAME + "gridline_width";
    static public final String UI_DEFAULTS_OUTLINE_COLOR = UI_MANAGER_COMPONENT_NAME + "outline_color";
    static public final String UI_DEFAULTS_OUTLINE_WIDTH = UI_MANAGER_COMPONENT_NAME + "outline_width";

    private final static Insets DEFAULT_SAMPLE_INSETS = new Insets(0, 0, 0, 0);   // insets around each cell sample
    private static final float DETAILS_HEIGHT_RATIO = 0.75F;    //TODO change this to a UI default instead

    private VariateColorTunerController controller;
    private VariateColorTuner model;
    private final ColorChangeListener colorChangeListener;
    private final AbstractAction editAction;

    private VariateTunerLayout layout;
    private int columnCount, rowCount;
    private Paint noPaint;
    /**
     * Cell under the pointer as reported by the layout, or -1 before any mouse event; a negative
     * value means no cell.
     */
    private int index;

    /**
     * Constructs a new matrix of contiguous color cells.
     * The number of rows and number of columns determine the dimensions of the matrix.
     *
     * @param cols the number of columns in the matrix
     * @param rows the number of rows in the matrix
     * @param editAction the command to set off in order to edit a new color
     */
    public JxVariateColorTuner(int cols, int rows, AbstractAction editAction) {
        super();
        installGridlineDefaults(UI_DEFAULTS_GRIDLINE_COLOR, UI_DEFAULTS_GRIDLINE_WIDTH);
        installOutlineDefaults(UI_DEFAULTS_OUTLINE_COLOR, UI_DEFAULTS_OUTLINE_WIDTH);

        // Paint used for cells whose variation is null.
        noPaint = AbstractNoColorPaintFactory.createNoColorPaint();
        this.editAction = editAction;

        columnCount = cols;
        rowCount = rows;
        index = -1;
        Dimension size = getPreferredColorCardSize();
        // The grid spans twice the card width, and both sizes derive from the width, with the
        // height scaled by DETAILS_HEIGHT_RATIO. For example, a 120 wide card with 3 columns and 3
        // rows gives 80 by 60 pixel cells.
        int w = (int) (size.width * 2F / cols);
        int h = (int) (size.width * 2F * DETAILS_HEIGHT_RATIO / rows);

        layout = new VariateTunerLayout(rows, cols, new Dimension(w, h), DEFAULT_SAMPLE_INSETS);
        setLayout(layout);
        setFocusable(true);

        model = null;
        controller = new DefaultVariateColorTunerController();
        this.colorChangeListener = new ColorChangeListener() {
            @Override
            public void colorChanged(ColorChangeEvent event) {
                repaint();
            }
        };

        MouseAdapter handler = new VariateTunerMouseAdapter();
        addMouseMotionListener(handler);
        addMouseListener(handler);

        // Registered on the default controller. setModel only swaps the controller's model, so the
        // listener stays attached.
        controller.addColorChangeListener(this.colorChangeListener);
    }

    @Override
    public void setModel(VariateColorTuner model) {
        this.model = model;
        // The controller answers getVariation and getColor during painting, so it must receive the
        // model too.
        controller.setModel(model);
        repaint();
    }

    public VariateColorTuner getModel() {
        return model;
    }

    @Override
    public ColorTunerController getController() {
        return controller;
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d =(Graphics2D) g.create();
        // The outline exists only after layoutContainer has run, so painting relies on a prior
        // layout.
        Shape outline = layout.getLayoutShape();
        Rectangle2D internal = outline.getBounds2D();
        BasicStroke outlineStroke = new BasicStroke(getOutlineWidth());
        BasicStroke insertStroke = new BasicStroke(getGridlineWidth());

        // Drawing order matters: cells, then the centre mark, then gridlines and finally the
        // outline, so each layer covers the edges of the one before.
        super.paintComponent(g);

        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for(int i=0; i<(rowCount * columnCount); i++) {
            Shape shape = layout.getCellShape(i);
            Paint paint = controller.getVariation(i);
            if (paint==null)   // TODO prove this is necessary
                paint = noPaint;
            g2d.setPaint(paint);
            g2d.fill(shape);
        }

        // the cell that triggers the edit action gets a corner mark
        int ci = getCentreIndex();
        Shape shape = layout.getCellShape(ci);
        Rectangle2D bounds = shape.getBounds2D();
        // The mark size comes from the cell height. A 60 pixel cell gives side 15 and space 1
        // (15/8 truncated), so the triangle's corners sit at maxX-1/maxY-15, maxX-1/maxY-1 and
        // maxX-15/maxY-1.
        int side = (int) Math.round(bounds.getHeight() / 4.0);
        double d = (float) (side / 8.0);
        int space = (int) d;
        Point2D sample = new Point2D.Double(bounds.getCenterX(), bounds.getCenterY());
        Point2D offset = new Point2D.Double(space, 0);
        // The mark color contrasts with the tuned color, or is black when there is none. It is
        // drawn at 0.75 while the pointer is over the centre cell and at 0.25 otherwise.
        Color color = controller.getColor();
        if (color != null)
           color = getContrastColor(color);
        else
           color = Color.BLACK;
        color = getTranslucentColor(color, ((ci==index) ? 3 : 1) / 4f);
        g2d.setStroke(new BasicStroke());
        g2d.setColor(color);
        Path2D path = new Path2D.Double();
        path.moveTo(bounds.getMaxX() - space , bounds.getMaxY() - side);
        path.lineTo(bounds.getMaxX() - space , bounds.getMaxY() - space);
        path.lineTo(bounds.getMaxX() - side , bounds.getMaxY() - space);
        path.closePath();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g2d.fill(path);

        // paint the gridlines between cells
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g2d.setColor(getGridlineColor());
        g2d.setStroke(insertStroke);
        // Each vertical line sits at the left edge of a first-row cell from column 1 on and spans
        // the outline's height. The horizontal lines use the top edge of each row's first cell.
        for (int i=1; i<columnCount; i++) {
            int x = layout.getCellShape(i).getBounds().x;
            g2d.drawLine(x, (int) internal.getMinY(), x, (int) internal.getMaxY());
        }
        for (int i=1; i<rowCount; i++) {
            int y = layout.getCellShape(i * columnCount).getBounds().y;
            g2d.drawLine((int) internal.getMinX(), y, (int) internal.getMaxX(), y);
        }

        // paint the outline laid over
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setStroke(outlineStroke);
        g2d.setColor(getOutlineColor());
        g2d.draw(outline);
        g2d.dispose();
    }

    /** The centre cell, which opens the edit action and carries its mark. */
    private int getCentreIndex() {
        // Picks the middle row and column by integer division. A 3 by 3 grid gives 4, and 4
        // columns by 2 rows gives 6, the lower and right cell of the middle pair.
        return (rowCount / 2) * columnCount + columnCount / 2;
    }

    @Override
    public Shape getComponentShape() {
        // The layout bounds are widened for the outline stroke and rounded with the arcw and arch
        // sizes.
        Rectangle f = StrokeAware.createOverlayRectangle(layout.getLayoutShape().getBounds(), getOutlineWidth());
        return new RoundRectangle2D.Double(f.x, f.y, f.width, f.height, arcw, arch);
    }

    private class VariateTunerLayout extends GridCellLayoutManager {

        private Shape outline = null;
        private int arcWidth;
        private int arcHeight;

        public VariateTunerLayout(int rows, int cols, Dimension sampleSize, Insets insets) {
            // The last argument is half the outline width beyond one pixel, so a width of 3 gives
            // 1.0. The arc sizes are copied now, so later changes to arcw and arch do not reach
            // the cells.
            super(cols, rows, sampleSize, insets, (getOutlineWidth() - 1F) / 2);
            arcWidth = arcw;
            arcHeight = arch;
        }

        @Override
        public void layoutContainer(Container parent) {
            super.layoutContainer(parent);
            Rectangle2D first = getCellBounds(0);
            Rectangle2D last = getCellBounds(cellCount-1);
            // Spans from the first cell's origin to the last cell's far corner, one pixel short in
            // each direction, with the same arcs as the corner cells.
            outline = new RoundRectangle2D.Double(first.getX(), first.getY(),
                    last.getMaxX() - first.getX() - 1, last.getMaxY() - first.getY() - 1, arcWidth, arcHeight);
        }

        @Override
        protected Shape createCellShape(int index, Rectangle2D bounds) {
            boolean ul = false, ur = false, bl = false, br = false;
            // At most one corner is rounded per cell, tested in this order. In a single row or
            // column, the first cell gets only its upper-left corner and the last cell only its
            // lower-right.
            if (index==0) ul = true;
            else if (index == cellCount - 1) br = true;
            else if (index == columnCount - 1) ur = true;
            else if (index == cellCount - columnCount) bl = true;

            Shape f = new CustomRoundRectangle2D(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(),
                    arcWidth, arcHeight, ul, ur, br, bl);
            return f;
        }

        @Override
        public Shape getLayoutShape() {
            return outline;
        }
    }

    private class VariateTunerMouseAdapter extends MouseAdapter {

        public VariateTunerMouseAdapter() {
            super();
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            int i = layout.cellAt(e.getPoint());
            // Repaints only when the pointer moves into another cell or out of the grid, since
            // that can change the centre mark's opacity.
            if (i != index) {
                index = i;
                repaint();
            }
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // A click also updates the hover index. The centre cell fires the edit action, any other cell
            // is selected and approved, and a negative result (outside every cell) does nothing.
            index = layout.cellAt(e.getPoint());
            if (index >= 0) {
                // The ActionEvent carries this mouse adapter as its source and edit as its
                // command.
                if (index == getCentreIndex())
                    editAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "edit"));
                else {
                    // The selection is passed to the controller before approve is called.
                    controller.setSelectedIndex(index);
                    controller.approve();
                }
            }
        }
    };

}
