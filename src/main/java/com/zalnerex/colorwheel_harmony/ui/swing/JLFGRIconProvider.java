/*
 * Loads toolbar GIFs as ImageIcons, using a table that maps action ids to resource names found
 * next to HarmonyResources. The table is static and is filled by the first constructor call, while
 * the chosen small size, 16 or 24, belongs to each instance. getSmallIcon joins the path, size and
 * extension and returns null whenever the id, the resource or the image cannot be found.
 */
package com.zalnerex.colorwheel_harmony.ui.swing;

import com.zalnerex.colorwheel_harmony.resources.HarmonyResources;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class JLFGRIconProvider implements IconProvider {

    private static final String ICON_PATH = "icons/jlfgr/toolbarButtonGraphics/";
    private static final String ICON_EXT = ".gif";
    /**
     * Shared by all instances and filled only while it is still null.
     */
    private static HashMap<String, String> iconNames = null;
    private int smallSize = 16;
    
    public JLFGRIconProvider() {
        if (iconNames == null) {
            iconNames = new HashMap<String,String>();
            populateIconNames(iconNames);
        }
    }
    
    /**
     * Each value is a folder and base name without size or extension, which getSmallIcon appends.
     */
    private static void populateIconNames(HashMap<String,String> map) {
        map.put("action.file.new",              "general/New");
        map.put("action.file.open",             "general/Open");
        map.put("action.file.save",             "general/Save");
        map.put("action.file.saveas",           "general/SaveAs");
        map.put("action.file.page_setup",       "general/PageSetup");
        map.put("action.file.print",            "general/Print");

        map.put("action.edit.cut",              "general/Cut");
        map.put("action.edit.copy",             "general/Copy");
        map.put("action.edit.paste",            "general/Paste");
        map.put("action.edit.comment",          "general/Edit");
        
        map.put("action.help.about",            "general/About");

        map.put("action.tools.options",         "general/Preferences");

        map.put("action.help.contact_support",  "general/ComposeMail");
    }
    
    @Override
    public void setSmallIconPreferredSize(Dimension size) {
        final int d16 = Math.abs(16-size.height);
        final int d24 = Math.abs(24-size.height);
        // Only the height counts, and the nearer of 16 and 24 wins. A tie goes to 24: height 20
        // gives 24, and height 19 gives 16.
        smallSize = (d16 < d24) ? 16 : 24;
    }

    @Override
    public Icon getSmallIcon(String iconId) {
        Icon icon = null;
        BufferedImage image = null;
        final String name = iconNames.get(iconId);
        if (name == null) return null;
        // For example, "action.file.open" at size 24 becomes
        // "icons/jlfgr/toolbarButtonGraphics/general/Open24.gif". Without a leading slash, this
        // path is resolved relative to the package of HarmonyResources.
        final String path = ICON_PATH + name + Integer.toString(smallSize) + ICON_EXT;
        InputStream is = HarmonyResources.class.getResourceAsStream(path);
        if (is != null) {
            try {
                // ImageIO.read returns null when no reader accepts the data, and that also leaves
                // the icon null.
                image = ImageIO.read(is);
                is.close();
            }
            catch (IOException ex) {
                // A read failure is only logged, and the caller gets null.
                Logger.getLogger(JLFGRIconProvider.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (image != null) {
            icon = new ImageIcon(image);
        }
        return icon;
    }
    
    @Override
    public void setLargeIconPreferredSize(Dimension size) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Icon getLargeIcon(String iconId) {
        // No large icons are provided, so every id gives null.
        return null;
    }

}
