/*
 * Captures the whole screen into the color combine toolkit. The action hides the main window, and
 * captureScreen grabs the screen later on the event thread after an optional delay.
 * DefaultImageObserver then shows the window again and either stores the image and switches to the
 * color picker tool or reports an error. captureScreen is static, is reused by the color spy
 * action, and delivers its result only through the observer callback.
 */
package com.zalnerex.colorwheel_harmony.actions;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 *
 * The action first hides the main window and, optionally 
 * after some delay, takes a screen shot and shows the main window again.
 */
public class ToolsCaptureScreenAction extends AbstractApplicationAction  {
    private static final String STR_IMAGE_SOURCE = "dialog.capture_screen.image_source";
    public static final String STR_NOT_SUPPORTED = "dialog.capture_screen.not_supported";
    public static final String STR_ERROR = "dialog.capture_screen.error";
    
    /**
     * Two seconds in milliseconds, used when the settings enable a capture delay; the color spy
     * action uses it too.
     */
    public static final long DEFAULT_DELAY = 2000L;

    public ToolsCaptureScreenAction() {
        super( getString( "action.tools.capture_screen"), "action.tools.capture_screen");
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        JFrame window = getMainWindow();
        long delay = application.getSettings().getScreenCaptureDelayEnabled() ? DEFAULT_DELAY : 0L;
        
        // The window is hidden before the capture is scheduled so it does not appear in the
        // screenshot. The observer makes it visible again, and the catch block does so when no
        // Robot can be created.
        window.setVisible( false);
        try {
            captureScreen( new DefaultImageObserver(), delay);
        } catch (AWTException ex) {
            Logger.getLogger(ToolsCaptureScreenAction.class.getName()).log(Level.SEVERE, null, ex);
            showErrorDialog( getString(STR_NOT_SUPPORTED), null);
            window.setVisible( true);
        }
    }

    private class DefaultImageObserver implements ImageObserver {
        @Override
        public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
            // The cast relies on captureScreen passing a BufferedImage or null. The window is
            // restored first so it reappears on success and on failure alike.
            BufferedImage image = (BufferedImage) img;
            getMainWindow().setVisible( true);
            
            switch (infoflags) {
                case ALLBITS:
                    getColorCombineToolkit().setImage( image, getString( STR_IMAGE_SOURCE));
                    getMainWindow().selectColorTool( "mode.color_picker");
                    break;
                default:
                    showErrorDialog( getString(STR_ERROR), null);
            }
            
            return false;
        }
    }

    /**
     * Asynchronously makes screen capture. 
     * 
     * @param observer Image observer
     * @param delay Delay milliseconds before capture image. 
     *  Zero milliseconds means screen is captured immediately 
     * @throws java.awt.AWTException 
     */
    public static void captureScreen(final ImageObserver observer, final long delay) throws AWTException {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // Creating the Robot before scheduling makes an environment without screen capture fail
        // synchronously with AWTException, so the caller can handle it.
        final Robot robot = new Robot();
        
        Dimension screenSize = toolkit.getScreenSize();
        // The rectangle starts at the origin and spans the default toolkit's screen size, for
        // example 1920 by 1080 on such a display.
        final Rectangle rect = new Rectangle(0, 0, screenSize.width, screenSize.height);
            
        // invokeLater queues the capture behind pending events, such as those from hiding the
        // window.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                BufferedImage image = null;
                if (delay > 0L) {
                    try {
                        Thread.sleep( delay);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(ToolsCaptureScreenAction.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                try {
                    // A runtime failure during capture leaves image null, which is then reported
                    // to the observer as ERROR with zero sizes.
                    image = robot.createScreenCapture( rect);
                } catch (RuntimeException re) {
                    Logger.getLogger(ToolsCaptureScreenAction.class.getName()).log(Level.SEVERE, null, re);
                }
                
                if (image != null) {
                    observer.imageUpdate(image, ImageObserver.ALLBITS, 0, 0, image.getWidth(), image.getHeight());
                } else {
                    observer.imageUpdate(null, ImageObserver.ERROR, 0, 0, 0, 0);
                }
            }
        });
    }
}
