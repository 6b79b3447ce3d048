/*
 * Finds where the toolkit's selected color appears on screen. The action iconifies the main window
 * and reuses ToolsCaptureScreenAction.captureScreen, whose observer starts
 * SearchColorChartSwingWorker to run SearchColorCardFilter on the screenshot in the background. On
 * the event thread, the worker moves the mouse to the centre of the found shape and shows a dialog
 * comparing the reference and sample colors with a CIE 1976 delta. Unless the user cancels, it
 * then hands the sample color to the toolkit's color matching system. Each failure or cancel path
 * restores the main window.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorimetry.CIE_ColourDifference;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.model.filters.SearchColorCardFilter;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxSplitColor;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class ToolsColorSpyAction extends AbstractApplicationAction {

    private static final String STR_NOT_SUPPORTED = "dialog.capture_screen.not_supported";
    private static final String STR_PROCESSING = "filter.extract_colors.msg.processing";
    public static final String STR_ERROR = "dialog.capture_screen.error";
    public static final String STR_COLOR_SPY = "feature.color_spy.name";
    public static final String STR_NO_COLOR = "dialog.color_spy.no_color";
    public static final String STR_NO_COLOR_CHART = "dialog.color_spy.no_color_chart";
    public static final String STR_COLOR_MESSAGE = "dialog.color_spy.message";
    public static final String STR_NOT_FOUND = "dialog.color_spy.no_nearest";
    public static final String STR_HOME_BUTTON = "dialog.color_spy.home_button";
    public static final String STR_HOME_TOOLTIP = "dialog.color_spy.home_tooltip";
    public static final String STR_LABEL_COLOR_SWATCH = "dialog.color_spy.label.color_swatch";
    public static final String STR_OPTION_CLICK = "dialog.color_spy.option.click";
    public static final String STR_OPTION_HOVER = "dialog.color_spy.option.hover";
    public static final String STR_OPTION_CANCEL = "dialog.color_spy.option.cancel";
    public static final String STR_MESSAGE_CLICK = "dialog.color_spy.message_click";
    private static final String STR_DELTA = "cie1976_delta";
    
    private static final String DEFAULT_DELTA_PATTERN = "0.00";

    /**
     * formula drives the search filter, while cie1976 is used only for the delta shown to the
     * user. The displayed number can therefore come from a different measure than the one used for
     * matching.
     */
    private final CIE_ColourDifference formula;
    private final CIE_ColourDifference cie1976;

    public ToolsColorSpyAction(CIE_ColourDifference formula) {
        super(getString("action.tools.color_spy"), "action.tools.color_spy");
        this.formula = formula;
        cie1976 = CIE_ColourDifference.getInstance(CIE_ColourDifference.CIE1976);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFrame window = getMainWindow();
        ColorCombineToolkit toolkit = getColorCombineToolkit();
        // Without a selected reference color there is nothing to search for, so the action warns
        // and returns before the window is touched.
        final Color color = toolkit.getSelectedColor();
        if (color == null) {
            showWarningDialog( getString(STR_NO_COLOR), null);
            return;
        }
        
        // The window is iconified so it does not cover the screen being captured. It is set back
        // to NORMAL on every failure or cancel path, but stays iconified after a completed match.
        window.setExtendedState( JFrame.ICONIFIED);
        
        long delay = application.getSettings().getScreenCaptureDelayEnabled() ? ToolsCaptureScreenAction.DEFAULT_DELAY : 0;
        try {
            ToolsCaptureScreenAction.captureScreen( new DefaultImageObserver( color), delay);
        } catch (AWTException ex) {
            Logger.getLogger(ToolsColorSpyAction.class.getName()).log(Level.SEVERE, null, ex);
            showErrorDialog(getString( STR_NOT_SUPPORTED), null);
            window.setExtendedState( JFrame.NORMAL);
        }
    }

    private class DefaultImageObserver implements ImageObserver {
        /**
         * The reference color is fixed when the action fires, so later changes to the toolkit
         * selection do not affect this search.
         */
        private final Color color;

        public DefaultImageObserver(Color color) {
            this.color = color;
        }
        
        @Override
        public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
            BufferedImage image = (BufferedImage) img;

            switch (infoflags) {
                case ALLBITS:
                    // Filtering runs in a SwingWorker so the event thread is not blocked while a
                    // full screenshot is searched. The progress message shown here is hidden at
                    // the start of done().
                    SearchColorChartSwingWorker task = new SearchColorChartSwingWorker( image, color);
                    showProgressMessage( getString(STR_PROCESSING), null);
                    task.execute();
                    break;
                default:
                    showErrorDialog( getString( STR_ERROR), null);
                    getMainWindow().setExtendedState( JFrame.NORMAL);
            }

            return false;
        }
    }

    private class SearchColorChartSwingWorker extends SwingWorker<Shape, Object> {
        private final BufferedImage image;
        private final Color referenceColor;
        private Color sampleColor;
        private final SearchColorCardFilter filter;
        private final NumberFormat numberFormat;
        private final ColorCombineToolkit toolkit;
        
        public SearchColorChartSwingWorker( BufferedImage image, Color color) {
            this.image = image;
            this.referenceColor = color;
            this.filter = new SearchColorCardFilter( formula, 16);
            // The format is fixed to the US locale with exactly one fraction digit. For example, a
            // delta of 2.348 shows as 2.3 regardless of the user's locale.
            numberFormat = NumberFormat.getNumberInstance( Locale.US);
            numberFormat.setMinimumFractionDigits( 1);
            numberFormat.setMaximumFractionDigits( 1);
            toolkit = getColorCombineToolkit();
        }
        
        @Override
        protected Shape doInBackground() throws Exception {
            // The filter returns the shape of the match, or null when nothing is found. It also
            // records the sample color it read, which done() later fetches through getSampleColor.
            return filter.filter(image, referenceColor, true);
        }
        
        @Override
        protected void done() {
            JFrame mainWindow = ToolsColorSpyAction.this.getMainWindow();
            Shape shape;
            boolean cancel = false;

            // The progress message is hidden before any outcome is examined, so no return path
            // leaves it on screen.
            hideProgressMessage();
            
            try {
                // get() rethrows anything thrown in doInBackground, wrapped in ExecutionException,
                // and that is treated as no color chart found.
                shape = get();
            } catch (Exception ex) {
                Logger.getLogger(ToolsColorSpyAction.class.getName()).log(Level.SEVERE, null, ex);
                mainWindow.setExtendedState( JFrame.NORMAL);
                showWarningDialog(getString( STR_NO_COLOR_CHART), null);
                return;
            }

            Robot robot;
            try {
                robot = new Robot();
            } catch (AWTException ex) {
                Logger.getLogger(ToolsColorSpyAction.class.getName()).log(Level.SEVERE, null, ex);
                mainWindow.setExtendedState( JFrame.NORMAL);
                showErrorDialog( getString( STR_ERROR), null);
                return;
            }
            
            sampleColor = filter.getSampleColor();
            if (shape == null) {
                mainWindow.setExtendedState( JFrame.NORMAL);
                showWarningDialog(getString( STR_NOT_FOUND), null);
                return;
            }
            
            Rectangle rect = shape.getBounds();
            // The cursor target is the centre of the shape's bounding box. For example, bounds at
            // (100, 200) sized 50 by 30 give (125, 215).
            int x = (int)rect.getCenterX();
            int y = (int)rect.getCenterY();
            
            // Moving the pointer before the dialog opens shows the user where the match lies while
            // they decide.
            robot.mouseMove( x, y);
            
            // Closing the dialog counts as cancel. YES moves back to the match and clicks there,
            // so the click lands on whatever lies under the cursor. NO only moves the pointer
            // back, which matters because the user may have moved it to answer the dialog.
            switch ( showColorSpyDialog( sampleColor, shape) ) {
                case JOptionPane.CLOSED_OPTION:
                case JOptionPane.CANCEL_OPTION:
                    cancel = true;
                    break;
                case JOptionPane.YES_OPTION:
                    robot.mouseMove( x, y);
                    robot.mousePress( InputEvent.BUTTON1_MASK);
                    robot.mouseRelease( InputEvent.BUTTON1_MASK);
                    break;
                case JOptionPane.NO_OPTION:
                    robot.mouseMove( x, y);
                    break;
                default:
                    break;
            }
            
            // trigger color matching process
            if (!cancel) {
                // YES, NO and any other return value all replace the sample color in the color
                // matching system. Only cancel skips this and restores the window instead.
                toolkit.getColorMatchingSystem().replaceSampleColor( sampleColor);
            } else {
                mainWindow.setExtendedState( JFrame.NORMAL);
            }
        }

        /**
         * Shows dialog with object color and sample color swatches, similarity of colors and choice where to move the cursor.
         *
         * @param color Sample color.
         * @return Integer that represents the button used to close the dialog.
         */
        private int showColorSpyDialog(Color color, Shape area) {
            JPanel panel = new JPanel(new GridBagLayout());
            Insets insets = new Insets(5, 0, 5, 5);
            // The delta between the reference and sample colors always uses CIE 1976, independent
            // of the search formula.
            float delta = cie1976.delta(referenceColor, color);

            // The split swatch shows the reference color as background and the sample color as
            // foreground, so both can be compared in one component.
            JxSplitColor swatch = new JxSplitColor( 4);
            swatch.setBorder( BorderFactory.createLineBorder( Color.gray));
            swatch.setBackground( referenceColor);
            swatch.setForeground( color);
            panel.add(swatch,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

            // The label text is a MessageFormat pattern filled with the localized delta name and
            // the one-decimal delta value.
            panel.add(new JLabel( MessageFormat.format(
                            getString(STR_LABEL_COLOR_SWATCH),
                            getString(STR_DELTA),
                            numberFormat.format(delta))),
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0));

            panel.add(new JLabel( getString(STR_MESSAGE_CLICK)), new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));

            // A null parent lets the dialog appear independent of the iconified main window. The
            // three options map to the YES, NO and CANCEL cases handled in done().
            return JOptionPane.showConfirmDialog( null, panel, getString(STR_COLOR_SPY),
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE);
        }
    }
}
