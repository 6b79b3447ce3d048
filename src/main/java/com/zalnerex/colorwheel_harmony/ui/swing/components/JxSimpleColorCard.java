/*
 * Shows a color card model as one left-aligned column of four children: heading, color swatch,
 * caption and footnote. The constructor fixes each child's preferred size from a UI default.
 * setModel stores the model and copies its heading, caption, footnote, color and text into the
 * children through commit. The inner swatch paints a rounded fill in the enclosing card's model
 * color, so the card and the swatch share that one field. Foreground changes reach the heading and
 * caption unchanged and the footnote in a dimmed shade.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components;

import com.zalnerex.colorwheel_harmony.ui.swing.model.ColorCardModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 *
 * A simplified color card is a reference to a raw color. It shows a heading,
 * a caption and a footnote, all displayed together with a swatch that
 * has the model's color as background.
 * <p>
 *
 */
public class JxSimpleColorCard extends JComponent {
    
    /**
     * Two-letter sample with an ascender and a descender, used only to measure a label height that
     * can hold any line of text.
     */
    static final private String SAMPLE_TEXT = "Yy";
    private static final Insets INSETS = new Insets(0,0,0,0);
    private ColorCardModel model;
    
    private final JLabel             cHeading;
    private final JLabel             cCaption;
    private final JLabel             cFootnote;
    private final JColorSwatch       cColorSwatch;
    private boolean headingEnabled;


    public JxSimpleColorCard() {
        super();
        setLayout(new GridBagLayout());
        headingEnabled = true;
        // The UI default must be installed under this key. Its width and height are swapped for
        // the swatch, so a 200 by 120 card default gives a 120 by 200 swatch.
        Dimension size = UIManager.getDimension("colorwheel_components.ColorCard.preferredSize");  // TODO create proper default for this color card size
        Dimension swatchSize = new Dimension(size.height, size.width);    // preferred swatch size is the swapped preferred ColorCard size

        model = null;
        cHeading = new JLabel(SAMPLE_TEXT);
        cCaption = new JLabel(SAMPLE_TEXT);
        cFootnote = new JLabel(SAMPLE_TEXT);
        cColorSwatch = new JColorSwatch();

        cColorSwatch.setPreferredSize(swatchSize);

        // Each label keeps the height measured from the sample text but takes the swatch width, so
        // all four rows line up and later text cannot resize them.
        size = cHeading.getPreferredSize();
        cHeading.setPreferredSize(new Dimension(swatchSize.width, size.height));
        size = cCaption.getPreferredSize();
        cCaption.setPreferredSize(new Dimension(swatchSize.width, size.height));
        size = cFootnote.getPreferredSize();
        cFootnote.setPreferredSize(new Dimension(swatchSize.width, size.height));


        // Rows 0 to 3 of a single column hold the heading, swatch, caption and footnote, each
        // anchored west with no fill and no weight.
        int index = 0;
        add(cHeading, new GridBagConstraints(0, index++, 1, 1,
                                        0, 0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, INSETS, 0, 0));
        add(cColorSwatch, new GridBagConstraints(0, index++, 1, 1,
                                        0, 0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, INSETS, 0, 0));
        add(cCaption, new GridBagConstraints(0, index++, 1, 1,
                                        0, 0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, INSETS, 0, 0));
        add(cFootnote, new GridBagConstraints(0, index++, 1, 1,
                                        0, 0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, INSETS, 0, 0));
   }

    public boolean isColorCardHeadingEnabled() {
        return headingEnabled;
    }

    /**
     * Shows or hides the heading of the color card
     * @param enabled whether the heading is visible
     */
    public void setColorCardHeadingEnabled(boolean enabled) {
        // GridBagLayout skips invisible components, so hiding the heading removes its row rather
        // than leaving a gap.
        headingEnabled = enabled;
        this.cHeading.setVisible(headingEnabled);
    }

    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
    }

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        // The heading and caption take the color as given, while the footnote takes it through
        // dimColor.
        cHeading.setForeground(fg);
        cCaption.setForeground(fg);
        cFootnote.setForeground(dimColor(fg));
    }

    /**
     * Moves HSB brightness a quarter toward the middle and keeps hue and saturation. For example,
     * 0.8 becomes 0.55 and 0.3 becomes 0.55, while exactly 0.5 is not above the threshold and
     * becomes 0.75. The result stays within 0 to 1 and is opaque.
     */
    protected Color dimColor(Color color) {
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        float brightness = hsb[2];
        brightness += (brightness>0.5)? -0.25 : 0.25;

        return Color.getHSBColor(hsb[0], hsb[1], brightness);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // An opaque card fills its whole area with the background before the children paint.
        if (isOpaque()) {
            Graphics cg = g.create();
            g.setColor(getBackground());
            g.fillRect(0, 0,getWidth(), getHeight());
            cg.dispose();
        }
        super.paintComponent(g);
    }


    /**
     * Expects a non-null model, because each of its getters is called without a check.
     */
    protected void commit(ColorCardModel model) {

        cHeading.setText(model.getHeading());
        cCaption.setText(model.getCaption());
        cFootnote.setText(model.getFootnote());
        cColorSwatch.setBackground(model.getColor());
        cColorSwatch.setText(model.getText());
 
    }

    public void setModel(ColorCardModel model) {
        this.model = model;
        // The model is stored before commit, so the swatch's painting reads the same instance that
        // filled the labels.
        commit(this.model);
    }

    /**
     * Painting reads the enclosing card's model color rather than its own background, so no color
     * is filled until a model is set.
     */
    private class JColorSwatch extends JLabel {
        
        public JColorSwatch() {
            super();
        }

        @Override
        protected void paintComponent(Graphics g) {
            Graphics2D g2d =(Graphics2D) g.create();

            Insets insets = getInsets();
            final int x = insets.left;
            final int y = insets.top;
            final int w = getWidth() - (insets.left + insets.right );
            final int h = getHeight() - (insets.top + insets.bottom );
            
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // The fill stops one pixel short in width and height so the antialiased rounded edge
            // stays inside the insets, with 8 pixel arcs.
            if (model != null) {
                g2d.setColor(model.getColor());
                g2d.fillRoundRect(x, y, w-1, h-1, 8, 8);
            }
            g2d.dispose();
            // The label paints its text after the fill, so the swatch text sits on top of the
            // color.
            super.paintComponent(g);
        }
    }

}
