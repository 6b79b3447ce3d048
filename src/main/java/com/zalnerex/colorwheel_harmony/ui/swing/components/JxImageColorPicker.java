/*
 * Displays an image supplied by a ColorCombineToolkit and lets the user sample its pixel colors
 * with the mouse. A call to activateTool stores the toolkit, subscribes to its image changes and
 * loads the current image, and each change event re-runs updateImage to refresh the file label and
 * the image view. Mouse motion over the image view maps the pointer through the inverse of the
 * view's projection to an image pixel and shows that color in the RGB box and the picker chip. A
 * click sends the chip's color to the toolkit as the selected color. Property changes from the
 * model are one-way into the view: sample colors go to the ColorGrid, and image changes trigger a
 * repaint.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components;

import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.color_combine.view.ColorPalettePreview;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.ui.ColorTool;
import com.zalnerex.colorwheel_harmony.ui.ColorToolbarPanel;
import com.zalnerex.colorwheel_harmony.ui.model.ImageColorPickerModel;
import com.zalnerex.colorwheel_harmony.ui.shapes.StrokeAware;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.ColorComponentBox;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JxImageColorPicker extends JxColorComponent
        implements CustomShapeComponent, ColorPalettePreview, ColorTool {

    /**
     * Grid-bag cell margins: PICKER_INSETS is used for the picker chip and RGB_INSETS for the RGB
     * box in swatchPanel, and CHIP_INSETS for each chip of ColorSwatchPanel.
     */
    private static final Insets PICKER_INSETS = new Insets ( 5, 0, 0, 0 );
    private static final Insets RGB_INSETS = new Insets ( 5, 0, 0, 5 );
    private static final Insets CHIP_INSETS = new Insets ( 5, 2, 0, 0 );

    // colors
    private static final Color BACKGROUND = Color.white;

    /**
     * Used as the image view's fill and border, as the RGB box's text color, and as the fallback
     * sample color when the pointer has no pixel under it.
     */
    private static final Color CHIP_BACKGROUND = Color.darkGray;
    private static final Color CHIP_BORDER = Color.darkGray;

    // strings
    private static final String STR_RGB = "color_picker.str.rgb";
    /**
     * These are keys, resolved to display text through StringTable.get.
     */
    private static final String STR_ACTION_LOADIMAGE
            = "color_picker.action.load_image.str";
    private static final String STR_ACTION_ZOOMTOFIT
            = "color_picker.action.zoom_to_fit.str";
    private static final String STR_ACTION_ACTUALPIXELS
            = "color_picker.action.actual_pixels.str";
    private static final String STR_NO_IMAGE
            = "color_picker.msg.no_image";
    /**
     * Unlike the constants above, this is literal text rather than a StringTable key.
     */
    private static final String STR_PROCESSING_IMAGE = "Processing image...";

    /**
     * Prefix for the UI default keys below, so each key is the prefix plus a suffix, for example
     * "colorwheel_components.ColorPicker.gridline_color".
     */
    static private final String UI_MANAGER_COMPONENT_NAME = "colorwheel_components.ColorPicker.";

    // default GRIDLINE color
    // gridline is the color that marks the boundaries between the color swatches
    static public final String UI_DEFAULTS_GRIDLINE_COLOR
            = UI_MANAGER_COMPONENT_NAME + "gridline_color";

    // default GRIDLINE stroke width
    // gridline is the color that marks the boundaries between the color swatches
    static public final String UI_DEFAULTS_GRIDLINE_WIDTH
            = UI_MANAGER_COMPONENT_NAME + "gridline_width";

    // default OUTLINE color
    static public final String UI_DEFAULTS_OUTLINE_COLOR
            = UI_MANAGER_COMPONENT_NAME + "outline_color";

    // default OUTLINE stroke width
    static public final String UI_DEFAULTS_OUTLINE_WIDTH
            = UI_MANAGER_COMPONENT_NAME + "outline_width";

    /**
     * Created in the constructor, and the picker stays registered as its property change listener.
     */
    private ImageColorPickerModel model;
    private final JLabel filePanel;
    private final JxImageView imageView;
    private final JPanel swatchPanel;
    private final ColorComponentBox rgbComponents;
    private final JxRoundLabel pickerChip;
    private final ColorGrid sampleColors;
    /**
     * Stays null until activateTool, and updateImage and the click handler dereference it, so the
     * tool must be activated before an image update or a click.
     */
    private ColorCombineToolkit toolkit;
    /**
     * The listeners are kept in fields so the same instances can be registered and later removed,
     * as deactivateTool does with imageChangeListener.
     */
    private final ChangeListener imageChangeListener;
    private final ColorPickerMouseListener mouseListener;
    private final PropertyChangeListener modelListener;

    /**
     *  Constructs the object.
     */
    public JxImageColorPicker () {
        super ();
        JPanel l_container = new JPanel ();
        // One chip extent sizes everything: the picker chip is 4 extents wide and the grid 5
        // extents wide, so an extent of 16 gives a 64x16 chip and an 80x16 grid.
        int l_extent = getPreferredColorChipSize ();
        Dimension l_chipSize = new Dimension ( l_extent, l_extent );

        model = new ImageColorPickerModel ();
        toolkit = null;
        imageChangeListener = new DefaultImageChangeLister ();
        mouseListener = new ColorPickerMouseListener ();
        modelListener = new ModelPropertyChangeListener ();
        // Registers the UI default keys above for the gridline and outline settings that the
        // painting code later reads through getGridlineWidth, getOutlineWidth and getOutlineColor.
        installGridlineDefaults ( UI_DEFAULTS_GRIDLINE_COLOR,
                UI_DEFAULTS_GRIDLINE_WIDTH );
        installOutlineDefaults ( UI_DEFAULTS_OUTLINE_COLOR,
                UI_DEFAULTS_OUTLINE_WIDTH );
        setLayout ( new BorderLayout () );

        // The container is transparent so the white rounded frame painted by paintComponent shows
        // through, and its empty border of arcw and arch keeps the children away from the rounded
        // corners.
        l_container.setOpaque ( false );
        l_container.setLayout ( new BorderLayout () );
        l_container.setBorder ( BorderFactory.createEmptyBorder (
                arcw, arch, arcw, arch ) );

        imageView = new JxImageView ();
        imageView.setOpaque ( true );
        imageView.setBackground ( CHIP_BACKGROUND );
        imageView.setBorder ( BorderFactory.createLineBorder ( CHIP_BACKGROUND ) );
        // The same listener gets both kinds of events: motion samples a color and a click commits
        // it.
        imageView.addMouseListener ( mouseListener );
        imageView.addMouseMotionListener ( mouseListener );

        swatchPanel = new JPanel ();
        swatchPanel.setLayout ( new GridBagLayout () );
        swatchPanel.setOpaque ( false );

        pickerChip = new JxRoundLabel ();
        // With displayAlways set, the chip paints its rounded shape even with no text, and its
        // null background means there is nothing to fill until the first mouse move assigns a
        // sample color.
        pickerChip.setDisplayAlways ( true );
        pickerChip.setPreferredSize ( new Dimension ( l_extent * 4, l_extent ) );
        pickerChip.setRound ( arcw / 2 );
        pickerChip.setOutline ( CHIP_BORDER );
        pickerChip.setOpaque ( false );
        pickerChip.setBackground ( null );

        // The number of grid cells is fixed here from the model's sample count.
        sampleColors = new ColorGrid ( model.getSamplesCount (), l_chipSize );
        sampleColors.setBorder ( BorderFactory.createLineBorder ( Color.blue ) );
        sampleColors.setPreferredSize ( new Dimension (
                l_chipSize.width * 5, l_chipSize.height ) );

        rgbComponents = new ColorComponentBox ( StringTable.get ( STR_RGB ) );
        rgbComponents.setOpaque ( false );
        rgbComponents.setForeground ( CHIP_BACKGROUND );
        rgbComponents.setBackground ( null );

        // The picker chip sits in column 1 with weightx 1 and fill BOTH, so it takes all the width
        // left over, while the RGB box in column 0 keeps its preferred size.
        swatchPanel.add ( pickerChip,
                new GridBagConstraints ( 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, PICKER_INSETS, 0, 0 ) );
        swatchPanel.add ( rgbComponents,
                new GridBagConstraints ( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, RGB_INSETS, 0, 0 ) );

        // Shows the image source name, or the no-image message until updateImage runs with a
        // source.
        filePanel = new JLabel ( StringTable.get ( STR_NO_IMAGE ) );
        filePanel.setForeground ( CHIP_BACKGROUND );

        l_container.add ( filePanel, BorderLayout.NORTH );
        l_container.add ( imageView, BorderLayout.CENTER );
        l_container.add ( swatchPanel, BorderLayout.SOUTH );

        add ( l_container, BorderLayout.CENTER );

        // enable responding to model changes
        model.addPropertyChangeListener ( modelListener );
    }

    /**
     * Returns the instance data model.
     */
    public ImageColorPickerModel getModel () {
        // Returns the picker's own model instance, so listeners added to it see the same events
        // this component reacts to.
        return ( model );
    }

    /**
     * Returns the component's shape.
     */
    @Override
    public Shape getComponentShape () {
        // A rounded rectangle over the area inside the insets, with arcs arcw and arch; for a
        // 200x100 component with insets of 2 on every side it is (2, 2, 196, 96).
        Insets l_insets = getInsets ();
        return ( new RoundRectangle2D.Double (
                l_insets.left, l_insets.top,
                ( getWidth () - ( l_insets.left + l_insets.right ) ),
                ( getHeight () - ( l_insets.top + l_insets.bottom ) ),
                arcw, arch ) );
    }

    @Override
    public void activateTool ( ColorCombineToolkit aToolkit ) {
        // Loads the image right away, so the view reflects the toolkit's current image without
        // waiting for a change event.
        toolkit = aToolkit;
        toolkit.addImageChangeListener ( imageChangeListener );
        updateImage ();
    }

    @Override
    public void deactivateTool () {
        // The null check lets this run before any activation; the toolkit reference itself is
        // kept.
        if ( toolkit != null ) {
            toolkit.removeImageChangeListener ( imageChangeListener );
        }
    }

    /**
     * The label shows a File source by file name, any other source through toString, and a null
     * source as the no-image message.
     */
    protected void updateImage () {
        Object l_source = toolkit.getImageSource ();
        BufferedImage l_image = toolkit.getImage ();

        filePanel.setText ( l_source != null
                ? (l_source instanceof File)
                ? ((File) l_source).getName ()
                : l_source.toString ()
                : StringTable.get ( STR_NO_IMAGE ) );
        // A null image is always passed on, which clears the view; a non-null image is only set,
        // and the projection refit, when it does not equal the one already shown.
        if ( l_image == null || !l_image.equals ( imageView.getImage () ) ) {
            imageView.setImage ( l_image );
            imageView.repaint ();
        }
    }

    protected void updateSampleColors ( Color[] colors ) {
        // The grid stores its own copy of the array, so later changes by the caller do not reach
        // the display.
        sampleColors.setColors ( colors );
        sampleColors.repaint ();
    }

    public void setColorPalette ( ColorPalette colorPalette ) {
        return;
    }

    // ==========================================================================
    // Observe change events
    // ==========================================================================
    public void stateChanged ( ChangeEvent aEvent ) {
        return;
    }

    // ==========================================================================
    // Observe item change events
    // ==========================================================================
    public void itemStateChanged ( ItemEvent e ) {
        return;
    }

    // ==========================================================================
    // Draw
    // ==========================================================================
    // Paint the component
    @Override
    protected void paintComponent ( Graphics g ) {
        // Drawing uses a copy of the graphics, so the antialiasing hint and the stroke set here do
        // not leak into the context Swing passes on to the children.
        Graphics2D l_g2 = ( Graphics2D ) g.create ();
        Insets l_insets = getInsets ();
        BasicStroke l_stroke = new BasicStroke ( getOutlineWidth () );

        // The superclass paints with the original context, before any of the settings below are
        // applied to the copy.
        super.paintComponent ( g );
        l_g2.setRenderingHint ( RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON );
        // paint the container
        Rectangle l_frame = StrokeAware.createStrokeAwareRectangle (
                getSize (), l_insets, getOutlineWidth () );
        // The frame comes from StrokeAware with the outline width so the stroke is sized to fit
        // within the component; it is filled white, then outlined with the same arcs.
        l_g2.setColor ( BACKGROUND );
        l_g2.fillRoundRect (
                l_frame.x, l_frame.y,
                l_frame.width, l_frame.height, arcw, arch );
        // draw the outline
        l_g2.setStroke ( l_stroke );
        l_g2.setColor ( getOutlineColor () );
        l_g2.drawRoundRect (
                l_frame.x, l_frame.y,
                l_frame.width, l_frame.height,
                arcw, arch );
        l_g2.dispose ();
    }

    // ==========================================================================
    // Toolbar actions
    // ==========================================================================
    @Override
    public void putToolbarActions ( ColorToolbarPanel toolbar ) {
        // Delegates to the model's load action, passing a null event.
        AbstractAction l_loadImageAction = new AbstractAction () {
            @Override
            public void actionPerformed ( ActionEvent e ) {
                // invoke the model action
                model.getLoadImageAction ().actionPerformed ( null );
            }
        };
        AbstractAction l_zoomToFitAction = new AbstractAction () {
            @Override
            public void actionPerformed ( ActionEvent e ) {
                // Both view actions only change the image view's projection, and the view repaints
                // itself on every projection change.
                JxImageColorPicker.this.imageView.getProjection().zoomToFit ();
            }
        };
        AbstractAction l_actualPixelsAction = new AbstractAction () {
            @Override
            public void actionPerformed ( ActionEvent e ) {
                JxImageColorPicker.this.imageView.getProjection ().reset ();
            }
        };


        // The NAME value supplies each action's display text from the string table.
        l_loadImageAction.putValue ( AbstractAction.NAME,
                StringTable.get ( STR_ACTION_LOADIMAGE ) );
        l_zoomToFitAction.putValue ( AbstractAction.NAME,
                StringTable.get ( STR_ACTION_ZOOMTOFIT ) );
        l_actualPixelsAction.putValue ( AbstractAction.NAME,
                StringTable.get ( STR_ACTION_ACTUALPIXELS ) );

        toolbar.add ( l_loadImageAction );
        toolbar.add ( l_zoomToFitAction );
        toolbar.add ( l_actualPixelsAction );
    }

    // ==========================================================================
    // Inner classes
    // ==========================================================================
    private class ColorPickerMouseListener extends MouseAdapter {

        @Override
        public void mouseClicked ( MouseEvent e ) {
            // Commits the color last shown in the chip, that is the sample from the latest mouse
            // move, not a fresh read at the click point.
            toolkit.setSelectedColor ( pickerChip.getBackground () );
        }

        @Override
        public void mouseMoved ( MouseEvent e ) {
            // Maps the pointer into image space and reads that pixel; with no image, a
            // non-invertible projection, or a point outside the image, the chip falls back to
            // CHIP_BACKGROUND.
            BufferedImage l_image = imageView.getImage ();
            Color l_color = CHIP_BACKGROUND;

            if ( l_image != null ) {
                AffineTransform l_tx = imageView.getProjection ();
                Point2D l_pt;

                try {
                    // Inverting the projection gives image coordinates; at scale 2 with no
                    // translation, pointer (41, 10) becomes (20.5, 5) and the int casts pick pixel
                    // (20, 5).
                    l_pt = l_tx.inverseTransform ( e.getPoint (), null );
                    int l_x = ( int ) l_pt.getX ();
                    int l_y = ( int ) l_pt.getY ();

                    if ( l_x >= 0 && l_x < l_image.getWidth () && l_y >= 0 && l_y < l_image.getHeight () ) {
                        // Color(int) ignores the alpha byte, so the sample is always opaque.
                        l_color = new Color ( l_image.getRGB ( l_x, l_y ) );
                    }
                } catch ( NoninvertibleTransformException ex ) {
                    // Non-invertible means the projection has collapsed, as with a zero scale; the
                    // error is logged and the fallback color is kept.
                    Logger.getLogger ( JxImageColorPicker.class.getName () ).log ( Level.SEVERE,
                            null, ex );
                }
            }
            // The RGB box and the chip always receive the same color, which keeps the click
            // handler consistent with what is displayed.
            rgbComponents.setSampleColor ( l_color );
            pickerChip.setBackground ( l_color );
        }
    }

    /**
     * Re-runs updateImage on each toolkit image change while the tool is active.
     */
    private class DefaultImageChangeLister implements ChangeListener {

        @Override
        public void stateChanged ( ChangeEvent e ) {
            updateImage ();
        }
    }

    /**
     * Paints the sample colors as a row of equal-width columns, one per sample, with a dark gray
     * outline around each filled one.
     */
    private class ColorGrid extends JComponent {

        private int numColors;
        private Dimension chipSize;
        private Color[] colors;

        public ColorGrid ( int numColors, Dimension chipSize ) {
            this.numColors = numColors;
            this.chipSize = chipSize;
            colors = null;
        }

        public void setColors ( Color[] colors ) {
            // The array is copied but the Color objects are shared; a null argument clears the
            // grid so nothing is painted.
            this.colors = ( colors != null )
                    ? Arrays.copyOf ( colors, colors.length ) : null;
        }

        @Override
        protected void paintComponent ( Graphics g ) {
            Graphics2D l_g2 = ( Graphics2D ) g.create ();
            int l_width = getWidth ();
            int l_height = getHeight ();

            super.paintComponent ( g );

            BasicStroke l_stroke = new BasicStroke ( getOutlineWidth () );
            BasicStroke l_gridlineStroke = new BasicStroke ( getGridlineWidth () );

            // Each column is laid out with integer division: a width of 100 and 3 colors give x =
            // 0, 33, 66 and width 33 each. A count of zero skips the loop, so there is no division
            // by zero. When non-null, colors must hold at least numColors entries, and null
            // entries leave their column unpainted.
            for ( int i = 0; i < numColors; i++ ) {
                Rectangle2D.Double l_shape = new Rectangle2D.Double (
                        ( i * l_width / numColors ),
                        0d,
                        ( l_width / numColors ),
                        l_height );
                if ( colors != null && colors [ i ] != null ) {
                    l_g2.setColor ( colors [ i ] );
                    l_g2.fill ( l_shape );
                    l_g2.setColor ( Color.darkGray );
                    l_g2.draw ( l_shape );
                }
            }
            l_g2.dispose ();
        }
    }

    /**
     * Builds a row of opaque JLabel chips, one per sample, placed in grid-bag columns 1 to
     * samples, each with its preferred size set to chipSize.
     */
    protected class ColorSwatchPanel extends JPanel {

        // ======================================================================
        // Properties / Instance Data
        // ======================================================================
        private final int chipCount;
        private final JLabel[] colorChips;

        public ColorSwatchPanel ( int samples, Dimension chipSize ) {
            super ();
            chipCount = samples;
            colorChips = new JLabel[ chipCount ];

            setLayout ( new GridBagLayout () );
            for ( int i = 0; i < chipCount; i++ ) {
                JLabel l_chip = new JLabel ();
                colorChips [ i ] = l_chip;

                l_chip.setBorder ( BorderFactory.createLineBorder ( CHIP_BORDER ) );
                l_chip.setOpaque ( true );
                l_chip.setPreferredSize ( chipSize );
                add ( l_chip,
                        new GridBagConstraints ( i + 1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.NORTHEAST,
                        GridBagConstraints.HORIZONTAL, CHIP_INSETS, 0, 0 ) );
            }
        }

        public void setSwatchColor ( int index, Color color ) {
        }
    }

    // ==========================================================================
    // JxImageColorPicker.ModelPropertyChangeListener class is responsible for
    // providing data model and view synchronization.
    // The synchronization is data model -> view only.
    // Each type of data model events has a distinct action, i.e. update UI.
    // ==========================================================================
    private class ModelPropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange ( PropertyChangeEvent evt ) {
            // Each property name triggers one update of the view; names not matched below are
            // ignored.
            String l_property = evt.getPropertyName ();

            if ( l_property.equals (
                    "color_picker_model.property.image" ) ) {
                // An image change only repaints, and only while this component is visible.
                if ( isVisible () ) {
                    repaint ();
                }
            } else if ( l_property.equals (
                    "color_picker_model.property.sample_colors" ) ) {
                // The new value must be a Color array or null, and null clears the grid.
                updateSampleColors ( ( Color[] ) evt.getNewValue () );
            }
            return;
        }
    }
}
