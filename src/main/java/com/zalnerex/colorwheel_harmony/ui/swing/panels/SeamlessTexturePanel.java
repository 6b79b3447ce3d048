package com.zalnerex.colorwheel_harmony.ui.swing.panels;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractComponentBorderFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.TexturePaint;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Panel displaying a pair of TexturePaints side by side: the original tiling and the seamless tiling.
 * Each textured rectangle has a preferred size of 320x320 pixels.
 */
public class SeamlessTexturePanel extends JPanel {
    private static final String STR_ORIGINAL_TILING = "dialog.seamless_texture.original_tiling.caption";
    private static final String STR_SEAMLESS_TILING = "dialog.seamless_texture.seamless_tiling.caption";

    /** Panel, that contains subpanels for both images */
    private final JPanel previewPanel;

    /** Panel displaying the original image tiling */
    private final TilingPanel originalImagePane;

    /** Panel displaying the seamless image tiling */
    private final TilingPanel seamlessImagePane;

    /**
     * Creates a new <code>SeamlessTexturePanel</code> in a form
     * "original tiling" - "seamless tiling"
     * @param originalTiling - TexturePaint for an original image
     * @param seamlessTiling - TexturePaint for the seamless image
     */
    public SeamlessTexturePanel(TexturePaint originalTiling, TexturePaint seamlessTiling) {
        setLayout(new BorderLayout());

        /* Two tiling panels, each of size 320x320 */
        Dimension l_panelSize = new Dimension(320, 320);

        previewPanel = new JPanel();
        previewPanel.setLayout(new BoxLayout(previewPanel, BoxLayout.X_AXIS));

        originalImagePane = new TilingPanel(originalTiling);
        originalImagePane.setBorder(createPaneBorder(StringTable.get(STR_ORIGINAL_TILING)));
        originalImagePane.setPreferredSize(l_panelSize);
        seamlessImagePane = new TilingPanel(seamlessTiling);
        seamlessImagePane.setBorder(createPaneBorder(StringTable.get(STR_SEAMLESS_TILING)));
        seamlessImagePane.setPreferredSize(l_panelSize);

        previewPanel.add(originalImagePane);
        // An 8-pixel gap keeps the two bordered panes apart on the horizontal axis.
        previewPanel.add(Box.createHorizontalStrut(8));
        previewPanel.add(seamlessImagePane);

        add(previewPanel, BorderLayout.CENTER);
    }

    /**
     * Returns a border for tiling panels.
     * @param title - panel caption
     * @return Border
     */
    private Border createPaneBorder(String title) {
        return AbstractComponentBorderFactory.createComponentBorder(title, false);
    }

    /**
     * Component, drawing a textured rectangle.
     */
    private class TilingPanel extends JPanel {
        /** Paint in use */
        private Paint paint;

        public TilingPanel(Paint paint) {
            this.paint = paint;
        }

        /**
         * The new paint shows on the next repaint. This method does not request one.
         */
        public void setTiling(Paint paint) {
            this.paint = paint;
        }

        @Override
        protected void paintComponent(Graphics g) {
            // Paint on a copy of the Graphics so the texture paint set below does not carry over
            // to the border and children, which are painted with the same Graphics afterwards. The
            // copy is released at the end.
            Graphics2D l_gr = (Graphics2D)g.create();
            Insets l_insets = getInsets();
            // Called on the original Graphics before the fill, so the texture is drawn on top of
            // the normal background.
            super.paintComponent(g);
            // With a null paint only the background is drawn.
            if (paint != null) {
                l_gr.setPaint(paint);
                // The fill stays inside the insets so the titled border is not painted over. For
                // example, a 320-pixel-wide panel with 5-pixel left and right insets gets a
                // 310-pixel-wide textured area.
                l_gr.fillRect(l_insets.left, l_insets.top,
                        getWidth() - (l_insets.left + l_insets.right),
                        getHeight() - (l_insets.top + l_insets.bottom));
            }
            l_gr.dispose();
        }
    }
}
