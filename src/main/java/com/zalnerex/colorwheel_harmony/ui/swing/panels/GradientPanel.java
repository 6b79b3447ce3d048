/*
 * Builds a Swing panel that previews a two-color linear gradient and lets the user choose how the
 * end color is derived, which way the gradient runs and what size the bitmap is. Choosing a
 * variation runs updateColor and then updateImage, and choosing a direction runs updateImage
 * directly. Choosing a preset size only rewrites the width and height fields, and their shared
 * document listener then rebuilds the image. The latest bitmap is kept in the image field, which
 * is null whenever the size text is not a usable size. Saving calls the supplied action, and the
 * bitmap is exposed through getGradientImage.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.panels;

import com.zalnerex.color_combine.model.ColorMixing;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractComponentBorderFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxImageView;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxSplitColor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A panel that draws two-color gradients.
 */
@SuppressWarnings("unchecked")
public class GradientPanel extends JPanel {

    // region Constants

    private static final String STR_PREVIEW_LABEL = "panel.gradient.label.preview";
    private static final String STR_COLORS_LABEL = "panel.gradient.label.colors";
    private static final String STR_TINT_LABEL = "panel.gradient.label.tint";
    private static final String STR_SATURATION_LABEL = "panel.gradient.label.saturation";
    private static final String STR_DIRECTION_LABEL = "panel.gradient.label.direction";
    private static final String STR_RESOLUTION_LABEL = "panel.gradient.label.resolution";
    private static final String STR_WIDTH_LABEL = "panel.gradient.label.width";
    private static final String STR_HEIGHT_LABEL = "panel.gradient.label.height";

    private static final String STR_BUTTON_SAVE = "panel.gradient.button.save";

    private static final String STR_VARIATION_TINT = "panel.gradient.variation.tint";
    private static final String STR_VARIATION_SHADE = "panel.gradient.variation.shade";
    private static final String STR_VARIATION_BRIGHTER = "panel.gradient.variation.brighter";
    private static final String STR_VARIATION_DARKER = "panel.gradient.variation.darker";
    private static final String STR_VARIATION_WHITE = "panel.gradient.variation.white";
    private static final String STR_VARIATION_BLACK = "panel.gradient.variation.black";
    private static final String STR_VARIATION_COLOR2 = "panel.gradient.variation.color2";

    private static final String STR_DIRECTION_UP = "panel.gradient.direction.up";
    private static final String STR_DIRECTION_DOWN = "panel.gradient.direction.down";
    private static final String STR_DIRECTION_LEFT = "panel.gradient.direction.left";
    private static final String STR_DIRECTION_RIGHT = "panel.gradient.direction.right";
    /**
     * MessageFormat pattern used by ImageResolution.toString, with the width as argument 0 and the
     * height as argument 1.
     */
    private static final String STR_RESOLUTION_FORMAT = "panel.gradient.resolution.format";

    /**
     * Plain rows use a top inset of 2, while rows that start a group use the larger top inset of 7
     * to set them apart.
     */
    private static final Insets DEFAULT_INSETS = new Insets(2, 2, 3, 5);
    private static final Insets DEFAULT_GROUP_INSETS = new Insets(7, 2, 3, 5);

    /**
     * TINT_AMOUNT is passed to both ColorMixing.tint and ColorMixing.shade. BRIGHTNESS_AMOUNT is
     * passed as the last argument of ColorMixing.adjust, positive for the brighter entry and
     * negated for the darker one.
     */
    private static final float TINT_AMOUNT = 0.25f;
    private static final float BRIGHTNESS_AMOUNT = 0.5f;

    // endregion

    // region Fields

    private final JxImageView imgView;
    private final JPanel contentPanel;
    /**
     * Start color of every gradient; it is fixed for the life of the panel.
     */
    private final Color baseColor;
    /**
     * Read only by the last color variation, which falls back to white when this is null.
     */
    private final Color color2;
    /**
     * End color of the gradient, recomputed by updateColor from baseColor and the selected
     * variation; it must be set before updateImage runs.
     */
    private Color secondColor;
    /**
     * Result of the last produceGradient call, and null when the entered size is invalid or the
     * gradient would be one pixel long.
     */
    private BufferedImage image;

    private final AbstractAction writeImageAction;

    private final JxSplitColor lblColors;
    private final JComboBox cmbTint;
    private final JComboBox cmbDirection;
    private final JComboBox cmbResolution;
    private final JCheckBox chbSaturation;
    private final JTextField txtWidth;
    private final JTextField txtHeight;
    private final JButton btnSave;

    /**
     * The handlers and update methods cast getSelectedItem of these models to ColorVariation,
     * ImageResolution or GradientDirection, so each model must hold only its own record type.
     */
    private final ComboBoxModel colorVariationModel;
    private final ComboBoxModel resolutionModel;
    private final ComboBoxModel directionModel;

    /**
     * A single instance is registered on both the width and the height documents.
     */
    private final ResolutionChangeListener imageSizeListener;

    // endregion

    // region Constructor

    /**
     * Creates the gradient panel with selected colors.
     * @param color base color of the gradient
     * @param color2 secondary color of the gradient (may be null)
     * @param writeImage a reference to action to write image to file
     */
    public GradientPanel(Color color, Color color2, AbstractAction writeImage) {
        super(new BorderLayout());

        // Preferred size of the preview area only; it does not limit the size of the generated
        // image.
        Dimension panelSize = new Dimension(240, 240);
        image = null;

        baseColor = color;
        this.color2 = color2;
        writeImageAction = writeImage;
        colorVariationModel = createColorVariationModel();
        // Each model is given an explicit selection before the update methods run, because they
        // cast getSelectedItem and then use the result.
        colorVariationModel.setSelectedItem(colorVariationModel.getElementAt(0));
        resolutionModel = createImageResolutionModel();
        resolutionModel.setSelectedItem(resolutionModel.getElementAt(0));
        directionModel = createGradientDirectionModel();
        directionModel.setSelectedItem(directionModel.getElementAt(0));
        imageSizeListener = new ResolutionChangeListener();

        contentPanel = new JPanel(new GridBagLayout());

        lblColors = new JxSplitColor();
        lblColors.setBorder(BorderFactory.createLineBorder(Color.gray));
        lblColors.setForeground(baseColor);
        cmbTint = new JComboBox(colorVariationModel);
        cmbTint.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Changing a selection fires DESELECTED for the old item and SELECTED for the new
                // one, so filtering on SELECTED keeps the work to one run per change.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // updateColor must come first so that updateImage paints with the new
                    // secondColor.
                    updateColor();
                    updateImage();
                }
            }
        });
        chbSaturation = new JCheckBox(StringTable.get(STR_SATURATION_LABEL));
        chbSaturation.setSelected(true);
        cmbDirection = new JComboBox(directionModel);
        cmbDirection.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    updateImage();
                }
            }
        });
        cmbResolution = new JComboBox(resolutionModel);
        cmbResolution.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // Only rewrites the size fields; the image is rebuilt through the document
                    // listener on those fields.
                    updateResolution();
                }
            }
        });
        txtWidth = new JTextField(6);
        txtWidth.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                // Selecting all text on focus lets a typed number replace the old value instead of
                // being appended to it.
                txtWidth.selectAll();
            }

            public void focusLost(FocusEvent e) {
            }
        });
        txtHeight = new JTextField(6);
        txtHeight.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                txtHeight.selectAll();
            }

            public void focusLost(FocusEvent e) {
            }
        });
        btnSave = new JButton(StringTable.get(STR_BUTTON_SAVE));
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The action receives null as its event, so it cannot rely on the event argument.
                writeImageAction.actionPerformed(null);
            }
        });

        imgView = new JxImageView();
        imgView.setBorder(createPaneBorder(StringTable.get(STR_PREVIEW_LABEL)));
        imgView.setPreferredSize(panelSize);

        // Column 0 holds the labels and column 1 the controls, and the color swatch spans both
        // columns in row 0. The preview sits in column 3 and spans rows 0 to 6, and the separator
        // in row 7 spans all four columns.
        contentPanel.add(lblColors, new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, DEFAULT_INSETS, 0, 0));
        contentPanel.add(new JLabel(StringTable.get(STR_TINT_LABEL)), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_GROUP_INSETS, 0, 0));
        contentPanel.add(cmbTint, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, DEFAULT_INSETS, 0, 0));
        contentPanel.add(new JLabel(StringTable.get(STR_DIRECTION_LABEL)), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_GROUP_INSETS, 0, 0));
        contentPanel.add(cmbDirection, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, DEFAULT_GROUP_INSETS, 0, 0));
        contentPanel.add(new JLabel(StringTable.get(STR_RESOLUTION_LABEL)), new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_GROUP_INSETS, 0, 0));
        contentPanel.add(cmbResolution, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, DEFAULT_GROUP_INSETS, 0, 0));
        contentPanel.add(new JLabel(StringTable.get(STR_WIDTH_LABEL)), new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));
        contentPanel.add(txtWidth, new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));
        contentPanel.add(new JLabel(StringTable.get(STR_HEIGHT_LABEL)), new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));
        contentPanel.add(txtHeight, new GridBagConstraints(1, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, DEFAULT_INSETS, 0, 0));
        contentPanel.add(btnSave, new GridBagConstraints(1, 6, 1, 1, 0, 0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, DEFAULT_GROUP_INSETS, 0, 0));
        contentPanel.add(imgView, new GridBagConstraints(3, 0, 1, 7, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, DEFAULT_INSETS, 0, 0));
        contentPanel.add(new JSeparator(), new GridBagConstraints(0, 7, 4, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, DEFAULT_GROUP_INSETS, 0, 0));

        this.add(contentPanel, BorderLayout.CENTER);

        // The order matters here. updateColor sets secondColor, updateResolution fills the size
        // fields and updateImage draws the first image. The document listeners are attached only
        // after these calls, so the setText calls made here trigger no rebuilds.
        updateColor();
        updateResolution();
        updateImage();

        // update image on resolution change
        txtWidth.getDocument().addDocumentListener(imageSizeListener);
        txtHeight.getDocument().addDocumentListener(imageSizeListener);
    }

    // endregion

    // region Methods

    /**
     * Gets the generated gradient image as a bitmap.
     * @return the generated gradient image as a bitmap
     */
    public BufferedImage getGradientImage() {
        // May be null, for example while a size field is empty or holds text such as "12a".
        return image;
    }

    /**
     * Gets the identifier of the gradient.
     */
    public String getGradientName() {
        return "gradient";
    }

    // endregion

    // region Gradient generator

    private void updateImage()
    {
        // A null result is passed to the view as well, so an invalid size clears the preview.
        image = produceGradient();
        imgView.setImage(image);
    }

    private BufferedImage produceGradient()
    {
        Color[] colors = new Color[2];
        float[] fractions = new float[]{0, 1};
        int width, height;
        try {
            // Empty or non-numeric text throws NumberFormatException, which yields null rather
            // than an error.
            width = Integer.parseInt(txtWidth.getText());
            height = Integer.parseInt(txtHeight.getText());
        } catch (NumberFormatException ex) {
            return null;
        }
        // Zero or negative sizes are rejected here because BufferedImage cannot be created with
        // them.
        if (width <= 0 || height <= 0) return null;
        colors[0] = baseColor;
        colors[1] = secondColor;

        // a one-pixel extent along the gradient axis would make start and end points coincide
        Point2D ptStart, ptEnd;
        // The points run from pixel 0 to pixel n-1, so the first and last rows or columns get the
        // pure end colors. For example, DOWN with a height of 64 goes from (0,0) to (0,63), and UP
        // swaps those two points.
        switch (((GradientDirection)directionModel.getSelectedItem()).getDirection())
        {
            case GradientDirection.DIR_UP:
                ptStart = new Point2D.Float(0, height - 1);
                ptEnd = new Point2D.Float(0, 0);
                if (height == 1) return null;
                break;
            case GradientDirection.DIR_LEFT:
                ptStart = new Point2D.Float(width - 1, 0);
                ptEnd = new Point2D.Float(0, 0);
                if (width == 1) return null;
                break;
            case GradientDirection.DIR_DOWN:
                ptStart = new Point2D.Float(0, 0);
                ptEnd = new Point2D.Float(0, height - 1);
                if (height == 1) return null;
                break;
            case GradientDirection.DIR_RIGHT:
                ptStart = new Point2D.Float(0, 0);
                ptEnd = new Point2D.Float(width - 1, 0);
                if (width == 1) return null;
                break;
            // Reached only by a direction value other than the four constants; it draws top to
            // bottom like DIR_DOWN.
            default:
                ptStart = new Point2D.Float(0, 0);
                ptEnd = new Point2D.Float(0, height - 1);
        }
        // TYPE_INT_RGB has no alpha channel, and the fill below covers every pixel.
        BufferedImage gradientImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = gradientImage.createGraphics();
        // Fractions 0 and 1 place baseColor at ptStart and secondColor at ptEnd. The default
        // NO_CYCLE mode holds the end colors beyond those points.
        LinearGradientPaint gradientPalette = new LinearGradientPaint(ptStart, ptEnd, fractions, colors);
        g2d.setPaint(gradientPalette);
        g2d.fillRect(0, 0, width, height);
        // Frees the graphics context once drawing is done; the image itself is kept.
        g2d.dispose();
        return gradientImage;
    }

    // endregion

    // region Color tint model

    /**
     * Updates the second color based on the base color.
     */
    private void updateColor() {
        ColorVariation variation;

        // update the color and display it
        variation = (ColorVariation)colorVariationModel.getSelectedItem();
        // Runs the selected variation's method on the base color. The swatch gets the base color
        // as its foreground and the derived color as its background.
        secondColor = variation.apply(baseColor);
        lblColors.setBackground(secondColor);
    }

    // endregion

    // region Width and height controller

    private void updateResolution() {
        Dimension size;
        size = ((ImageResolution)resolutionModel.getSelectedItem()).getSize();
        // Each setText replaces the whole text, which fires a removal and then an insertion on the
        // document once the listener is attached. The image can therefore be rebuilt several
        // times, and it is briefly null or uses the old height before both fields are updated.
        txtWidth.setText(Integer.toString(size.width));
        txtHeight.setText(Integer.toString(size.height));
    }

    // endregion

    // region Component border factory

    private Border createPaneBorder(String title) {
        return AbstractComponentBorderFactory.createComponentBorder(title, false);
    }

    // endregion

    // region Image resolution model

    private static class ImageResolution {

        /**
         * Preset size shown in the resolution combo box; the combo box displays the result of
         * toString.
         */
        private final Dimension size;

        /**
         * Create a new record item.
         * @param size the size parameter of the record
         */
        public ImageResolution(Dimension size) {
            this.size = size;
        }

        /**
         * Gets the size parameter associated with this item.
         * @return Image resolution
         */
        public Dimension getSize() {
            return size;
        }

        /**
         * Gets a string representation of the object.
         */
        public String toString() {
            return MessageFormat.format(StringTable.get(STR_RESOLUTION_FORMAT), size.width, size.height);
        }
    }

    /**
     * Creates the model for the image resolution combobox.
     */
    private ComboBoxModel createImageResolutionModel() {
        // Square presets that double from 8 to 512; the first entry, 8x8, is selected at start.
        return new DefaultComboBoxModel(new ImageResolution[] {

                new ImageResolution(new Dimension(8, 8)),
                new ImageResolution(new Dimension(16, 16)),
                new ImageResolution(new Dimension(32, 32)),
                new ImageResolution(new Dimension(64, 64)),
                new ImageResolution(new Dimension(128, 128)),
                new ImageResolution(new Dimension(256, 256)),
                new ImageResolution(new Dimension(512, 512)),

        });
    }

    // endregion

    // region Gradient direction model

    private static class GradientDirection {

        private final String text;
        private final int direction;

        /**
         * The combo box lists these as Up, Down, Left, Right, which differs from their numeric
         * order. produceGradient switches on these values, not on the list position.
         */
        public static final int DIR_UP = 1;
        public static final int DIR_LEFT = 2;
        public static final int DIR_DOWN = 3;
        public static final int DIR_RIGHT = 4;

        /**
         * Create a new record item.
         * @param text associated text
         * @param direction the gradient direction
         */
        public GradientDirection(String text, int direction) {
            this.text = text;
            this.direction = direction;
        }

        /**
         * Gets the direction of the gradient.
         * @return the gradient direction
         */
        public int getDirection() {
            return direction;
        }

        /**
         * Gets a string representation of the item.
         * @return the text string representation of the item.
         */
        public String toString() {
            return text;
        }
    }

    /**
     * Creates the model for gradient direction dropdown menu.
     */
    private ComboBoxModel createGradientDirectionModel() {
        // The first entry, Up, is the initial direction.
        return new DefaultComboBoxModel(new GradientDirection[] {

                new GradientDirection(StringTable.get(STR_DIRECTION_UP), GradientDirection.DIR_UP),
                new GradientDirection(StringTable.get(STR_DIRECTION_DOWN), GradientDirection.DIR_DOWN),
                new GradientDirection(StringTable.get(STR_DIRECTION_LEFT), GradientDirection.DIR_LEFT),
                new GradientDirection(StringTable.get(STR_DIRECTION_RIGHT), GradientDirection.DIR_RIGHT),

        });
    }

    // endregion

    // region Color varation model

    /**
     * Defines a method to vary color.
     */
    private interface ColorVariationMethod {
        /**
         * Maps a source color to the gradient's end color.
         */
        Color apply(Color source);
    }

    /**
     * Color variation: (base color) x (method).
     */
    private static class ColorVariation {

        /**
         * Text shown in the combo box through toString.
         */
        private final String name;
        private final ColorVariationMethod method;

        public ColorVariation(String text, ColorVariationMethod method) {
            this.name = text;
            this.method = method;
        }

        public Color apply(Color source) {
            return method.apply(source);
        }

        public String toString() {
            return name;
        }
    }

    private ComboBoxModel createColorVariationModel() {
        // The entry order sets the default: Brighter is first and therefore the initial end color.
        return new DefaultComboBoxModel(new ColorVariation[] {

                new ColorVariation(StringTable.get(STR_VARIATION_BRIGHTER), new ColorVariationMethod() {
                    public Color apply(Color tone) {
                        // Only the last argument is nonzero, so only that component of the
                        // adjustment changes.
                        return ColorMixing.adjust(tone, 0, 0, BRIGHTNESS_AMOUNT);
                    }
                }),
                new ColorVariation(StringTable.get(STR_VARIATION_DARKER), new ColorVariationMethod() {
                    public Color apply(Color tone) {
                        return ColorMixing.adjust(tone, 0, 0, -BRIGHTNESS_AMOUNT);
                    }
                }),
                new ColorVariation(StringTable.get(STR_VARIATION_TINT), new ColorVariationMethod() {
                    public Color apply(Color tone) {
                        return ColorMixing.tint(tone, TINT_AMOUNT);
                    }
                }),
                new ColorVariation(StringTable.get(STR_VARIATION_SHADE), new ColorVariationMethod() {
                    public Color apply(Color tone) {
                        // Uses the same amount as the tint entry.
                        return ColorMixing.shade(tone, TINT_AMOUNT);
                    }
                }),
                new ColorVariation(StringTable.get(STR_VARIATION_WHITE), new ColorVariationMethod() {
                    public Color apply(Color tone) {
                        return Color.white;
                    }
                }),
                new ColorVariation(StringTable.get(STR_VARIATION_BLACK), new ColorVariationMethod() {
                    public Color apply(Color tone) {
                        return Color.black;
                    }
                }),
                new ColorVariation(StringTable.get(STR_VARIATION_COLOR2), new ColorVariationMethod() {
                    public Color apply(Color tone) {
                        // Reads the outer color2 field each time it runs and falls back to white
                        // when no second color was given.
                        return color2 != null ? color2 : Color.white;
                    }
                }),

        });
    }

    // endregion

    // region ResolutionChangeListener class

    /**
     * Regenerates the image whenever the width or height text changes.
     */
    private class ResolutionChangeListener implements DocumentListener {

        public void insertUpdate(DocumentEvent e) {
            // Any edit to either field, even a partial one, rebuilds the image at once.
            updateImage();
        }

        public void removeUpdate(DocumentEvent e) {
            updateImage();
        }

        public void changedUpdate(DocumentEvent e) {
            updateImage();
        }
    }

    // endregion
}
