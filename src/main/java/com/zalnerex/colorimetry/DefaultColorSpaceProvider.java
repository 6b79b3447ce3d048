/*
 * Names ICC profile resources and, on construction, asks loadICC_Profile for a coated CMYK profile
 * and then for the Adobe RGB profile, wrapping the latter in an ICC_ColorSpace. Each load sits in
 * its own try block, so an IOException from the first is logged at SEVERE and does not stop the
 * second. Load failures reported as IOException are logged rather than rethrown, so the caller of
 * the constructor does not see them.
 */
package com.zalnerex.colorimetry;

import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultColorSpaceProvider {
    
    /**
     * Profile resource names; the folder and the individual file names are kept as separate
     * constants.
     */
    private final static String ICC_FOLDER                   = "icc_profiles/";
    private final static String ICC_ADOBERGB1998             = "AdobeRGB1998.icc";
    private final static String ICC_CMYK_GENERIC             = "CMYK.pf";
    private final static String ICC_CMYK_COATED_FOGRA27      = "CoatedFOGRA27.icc";
    private final static String ICC_CMYK_GRA                 = "GRACoL2006_Coated1v2.icc";
       
   /**
    * Default constructor
    */
    
   public DefaultColorSpaceProvider() {

        try {
            loadICC_Profile(ICC_CMYK_COATED_FOGRA27);
        }
        catch (IOException ex) {
            // A null message is passed, so the log entry carries only the exception and its stack
            // trace.
            Logger.getLogger(DefaultColorSpaceProvider.class.getName()).log(Level.SEVERE, null, ex);
        }                
        ICC_ColorSpace AdobeRGB = null;
        try {
            ICC_Profile AdobeRGB_profile = loadICC_Profile(ICC_ADOBERGB1998);
            AdobeRGB = new ICC_ColorSpace(AdobeRGB_profile);           
        }
        catch (IOException ex) {
            Logger.getLogger(DefaultColorSpaceProvider.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
   
    private void addICC_ColorSpaces() {
        
        ICC_Profile l_profile = null;
        try {
            l_profile = loadICC_Profile(ICC_CMYK_GENERIC);
        }
        catch (IOException ex) {
            Logger.getLogger(DefaultColorSpaceProvider.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        ICC_ColorSpace l_space = new ICC_ColorSpace(l_profile);
        
        System.out.println("type=" + l_space.getType());
        System.out.println("min=" + l_space.getMinValue(0) + ", max=" + l_space.getMaxValue(0));
        System.out.println("components=" + l_space.getNumComponents());
        System.out.println("name=" + l_space.getName(0));
        System.out.println("name=" + l_space.getName(1));
        System.out.println("name=" + l_space.getName(2));
        System.out.println("name=" + l_space.getName(3));
       
    }
   
    // Profile loading is not implemented; always returns null.
    private ICC_Profile loadICC_Profile(String name) throws IOException {
        
        // The stream is closed, when present, before the profile is returned, so the caller never
        // has to close it.
        InputStream l_stream = null;
        ICC_Profile l_profile = null;  
        
        if (l_stream != null) {
            l_stream.close();            
        }
        
        return l_profile; 
    }

}
