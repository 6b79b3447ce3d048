/*
 * Renders a small splash image with a vertical gradient from white to GRADIENT_COLOR2, the
 * application icon at bottom left, a serif title at top, an italic status line centred to the
 * right of the icon, and a one-pixel black border. createSplashScreen sizes the image from the
 * measured text and icon width. It draws into a fixed 320x240 buffer and returns only the top-left
 * region it used. writeSplashScreen renders fixed strings through the lazily created shared
 * instance and saves them as PNG.
 */
package com.zalnerex.colorwheel_harmony.app_core;

import com.zalnerex.colorwheel_harmony.ui.swing.AbstractApplicationIconFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Icon;

public class HarmonySplashScreen {

    private static final int    DEFAULT_TITLE_FONT_SIZE  = 24;
    private static final Insets DEFAULT_TITLE_INSETS     = new Insets(6, 6, 0, 6);
    private static final Insets DEFAULT_TEXT_INSETS      = new Insets(3, 3, 3, 3);
    private static final int    DEFAULT_IMAGE_WIDTH      = 320;
    private static final int    DEFAULT_IMAGE_HEIGHT     = 240;
    private static final Color  GRADIENT_COLOR1          = Color.white;
    private static final Color  GRADIENT_COLOR2          = new Color(255, 248, 220);

    private static        HarmonySplashScreen instance   = null;

    protected HarmonySplashScreen() {

    }

    /**
     * Renders through getInstance rather than this, so the shared instance produces the image; an
     * IOException from the write is logged at SEVERE and not rethrown.
     */
    public void writeSplashScreen() {

        BufferedImage l_image = getInstance().createSplashScreen("ColorWheel Harmony", "Loading...");

        try {
            ImageIO.write(l_image, "png", new File("c:\\harmony.png"));
        } catch (IOException ex) {
            Logger.getLogger(HarmonySplashScreen.class.getName()).log(Level.SEVERE, null, ex);
        }

    }


    public BufferedImage createSplashScreen(String title, String text) {

        BufferedImage        l_image = null;

        //create graphics and reset background color
        l_image = new java.awt.image.BufferedImage(DEFAULT_IMAGE_WIDTH, DEFAULT_IMAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D l_gr = l_image.createGraphics();
        l_gr.setBackground(Color.white);
        // The whole 320x240 buffer is cleared because the gradient later covers only the computed
        // region, and only that region is returned.
        l_gr.clearRect(0, 0, DEFAULT_IMAGE_WIDTH, DEFAULT_IMAGE_HEIGHT);
        l_gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        int   l_titleFontSize = DEFAULT_TITLE_FONT_SIZE;
        // The status text is three quarters of the title size: 24 * 0.75 gives 18.
        int   l_textFontSize  = (int) (l_titleFontSize * 0.75f);
        Font  l_titleFont     = new Font("Serif", Font.PLAIN, l_titleFontSize);
        Font  l_textFont      = new Font("SansSerif", Font.ITALIC, l_textFontSize);
        FontMetrics l_titleFontMetrics = l_gr.getFontMetrics( l_titleFont );
        FontMetrics l_textFontMetrics  = l_gr.getFontMetrics( l_textFont );

        int    l_titleWidth   = l_titleFontMetrics.stringWidth(title);
        int    l_textWidth    = l_textFontMetrics.stringWidth(text);
        // The icon is square and twice the title font size, so 48x48 with the defaults.
        int    l_iconWidth    = l_titleFontSize * 2,
               l_iconHeight   = l_iconWidth;
        Icon   l_icon         = AbstractApplicationIconFactory.createApplicationIcon(l_iconWidth, l_iconHeight);

        //graphical objects have been created. Now let's calculate
        //the image width and height in pixels

        int    l_imageWidth   = l_titleWidth > (l_textWidth + l_iconWidth) ?
                                l_titleWidth + DEFAULT_TITLE_INSETS.left + DEFAULT_TITLE_INSETS.right + 2:
                                l_textWidth + l_iconWidth + DEFAULT_TEXT_INSETS.left + DEFAULT_TEXT_INSETS.right + 2;
        // Width is the wider of the title row (title plus title insets) and the bottom row (icon,
        // text and text insets), plus 2 for the border. Height stacks the icon under one title
        // line plus insets and 2. Example: with a 150 px title and 100 px text, 150 > 148, so
        // width is 150+6+6+2 = 164, and height is 48 + title line height + 6 + 0 + 2.
        int    l_imageHeight  = l_iconHeight + l_titleFontMetrics.getHeight() +
                                DEFAULT_TITLE_INSETS.top + DEFAULT_TITLE_INSETS.bottom + 2;

        //let's draw image background with some colorful gradient
        GradientPaint l_grad = new GradientPaint(0.0f, 0.0f, GRADIENT_COLOR1, 0.0f, l_imageHeight, GRADIENT_COLOR2);
        l_gr.setPaint(l_grad);
        // The gradient runs vertically over the computed height only, starting white at the top.
        l_gr.fillRect(0, 0, l_imageWidth, l_imageHeight);

        //DRAW MAIN APPLICATION ICON IN THE BOTTOM LEFT OF IMAGE
        l_icon.paintIcon(null, l_gr, 1, l_imageHeight - l_iconHeight );

        // The title baseline sits one ascent below the top inset, so the tallest glyphs start at
        // the inset edge.
        int   l_x = DEFAULT_TITLE_INSETS.left;
        int   l_baseline = DEFAULT_TITLE_INSETS.top + l_titleFontMetrics.getAscent();

        //DRAW APPLICATION TITLE
        l_gr.setFont(l_titleFont);
        l_gr.setColor( Color.black );
        l_gr.drawString(title, l_x, l_baseline );

        //DRAW LOADING TEXT
        l_x = l_iconWidth + DEFAULT_TEXT_INSETS.left +
              (l_imageWidth - l_iconWidth - DEFAULT_TEXT_INSETS.left - DEFAULT_TEXT_INSETS.right - l_textWidth)/2;
        // The text is centred in the space right of the icon, and its baseline leaves room for the
        // descent above the bottom inset. With the example above, x = 48+3+(164-48-3-3-100)/2 =
        // 56.
        l_baseline = l_imageHeight - DEFAULT_TEXT_INSETS.bottom - l_textFontMetrics.getDescent();
        l_gr.setFont(l_textFont);
        l_gr.setColor( Color.black );
        l_gr.drawString(text, l_x, l_baseline);

        //DRAW SOME RECTANGLE
        l_gr.setColor(Color.black);
        // Width and height minus one keep the border inside the returned region.
        l_gr.drawRect(0, 0, l_imageWidth - 1, l_imageHeight - 1);

        l_gr.dispose();

        // getSubimage shares the buffer's pixel data and throws RasterFormatException if the
        // computed size exceeds 320x240, so the title and text must fit within that buffer.
        BufferedImage l_trimmedImage = l_image.getSubimage(0, 0, l_imageWidth, l_imageHeight);
        return l_trimmedImage;
    }

    /**
     * Creates one shared instance on the first call and returns it afterwards; the constructor is
     * protected, so subclasses can still be created directly.
     */
    public static HarmonySplashScreen getInstance() {
        if (null == instance) {
            instance = new HarmonySplashScreen();
        }

        return instance;
    }


}
