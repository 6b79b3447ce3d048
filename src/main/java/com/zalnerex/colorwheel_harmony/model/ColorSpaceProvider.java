/*
 * Maps names to color spaces for the application through one lazily created shared instance. That
 * instance holds the built-in sRGB and CIELab spaces, plus a CMYK space once one is built from a
 * bundled ICC profile, and falls back to the color charts held by its ColorChartManager. Bundled
 * property files list the selectable CMYK profiles and their display names, and they are read on
 * the first getInstance call. Creating the instance also installs a CIE94-based difference formula
 * into ColorLookupTable.
 */
package com.zalnerex.colorwheel_harmony.model;

import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.color_chart.ColorLookupTable;
import com.zalnerex.colorimetry.CIELab_ColorSpace;
import com.zalnerex.colorimetry.CIE_ColourDifference;
import com.zalnerex.colorwheel_harmony.resources.HarmonyResources;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ColorSpaceProvider {

    public static final int TYPE_MASTER_CS = 1;
    public static final int TYPE_MATCHING_CS = 2;

    public static final String CS_sRGB = "CS_sRGB";
    public static final String CS_CMYK = "CS_CMYK";
    public static final String CS_CIELab = "CS_CIELab";

    private static ColorSpaceProvider instance = null;

    private static final String ICC_FOLDER = "icc_profiles/";

    private static final String CMYK_DIRECTORY = ICC_FOLDER + "cmyk_directory.properties";
    private static final String PROFILE_NAMES = ICC_FOLDER + "profile_names.properties";

    /**
     * Selectable CMYK profile names in file order; cmykProfiles maps each of them to an ICC file
     * name under ICC_FOLDER. Both are static and filled by a single read.
     */
    private static final List<String> cmykDirectory = new ArrayList<>();
    private static final Map<String, String> cmykProfiles = new HashMap<>();
    /**
     * Null until the first getInstance call; it doubles as the flag showing that the bundled
     * property files have been read.
     */
    private static Map<String, String> profileNames = null;

    /**
     * Named spaces; the CS_CMYK entry exists only after setCMYKProfile, and each later call
     * replaces it.
     */
    protected final Map<String, ColorSpace> colorSpaceMap = new HashMap<>();
    private ColorChartManager colorChartManager = new ColorChartManager();
    private String cmykProfile = null;

    public static ColorSpaceProvider getInstance() {
        // The singleton is constructed before the property files are read, so the constructor
        // cannot rely on profile names or the CMYK directory.
        if (instance == null) {
            instance = new ColorSpaceProvider();
        }
        if (profileNames == null) {
            profileNames = loadICCProfileNames();
            try {
                loadCMYKProfileDirectory(cmykDirectory, cmykProfiles);
            } catch (IOException ex) {
                // A failed directory read is only logged, and the list keeps whatever lines were
                // parsed before the failure.
                Logger.getLogger(ColorSpaceProvider.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return instance;
    }

    protected ColorSpaceProvider() {
        addColorSpace(CS_sRGB, ColorSpace.getInstance(ColorSpace.CS_sRGB));
        addColorSpace(CS_CIELab, CIELab_ColorSpace.getInstance());
        // The formula is registered globally, so ColorLookupTable comparisons made after the first
        // getInstance use CIE94.
        ColorLookupTable.setColorDifferenceFormula(new DefaultColorDifferenceFormula());
    }

    public final void addColorSpace(String name, ColorSpace colorSpace) {
        colorSpaceMap.put(name, colorSpace);
    }

    public Set<Entry<String, ColorSpace>> getMasterSet() {
        return this.colorSpaceMap.entrySet();
    }

    public void setCMYKProfile(String name) {
        String file = cmykProfiles.get(name);
        // An unknown name is logged and the file of the first directory entry is used, while
        // cmykProfile still records the requested name.
        if (file == null) {
            Logger.getLogger(ColorSpaceProvider.class.getName()).log(Level.SEVERE, "No such CMYK profile:{0}", name);
            file = cmykProfiles.get(cmykDirectory.get(0));
        }
        ColorSpace colorSpace = createICC_ColorSpace(file);
        this.cmykProfile = name;
        addColorSpace(CS_CMYK, colorSpace);
    }

    public String getCMYKProfile() {
        return this.cmykProfile;
    }

    public String getProfileName(String profile) {
        return profileNames.get(profile);
    }

    public List<String> listCMYKProfiles() {
        return Collections.unmodifiableList(cmykDirectory);
    }

    public ColorChartManager getColorChartManager() {
        return this.colorChartManager;
    }

    public ColorSpace provide(String name) {
        ColorSpace colorSpace = null;
        // Built-in and CMYK spaces take precedence over charts, so a chart registered under a name
        // such as CS_sRGB is never returned here. The result is null when neither source knows the
        // name.
        colorSpace = getInstance().colorSpaceMap.get(name);
        if (colorSpace == null) {
            colorSpace = this.colorChartManager.getColorChart(name);
        }

        return colorSpace;
    }

    public static String nameOf(ColorSpace colorSpace) {
        String name = null;

        if (colorSpace == null) {
            return null;
        }

        // Reverse lookup by equals over the named map.
        Set<Entry<String, ColorSpace>> entries = getInstance().colorSpaceMap.entrySet();
        for (Entry<String, ColorSpace> e : entries) {
            if (colorSpace.equals(e.getValue())) {
                name = e.getKey();
                break;
            }
        }
        // Charts that are not registered in the map fall back to their own name; an unmatched
        // space that is not a chart yields null.
        if ((name == null) && (colorSpace instanceof ColorChart)) {
            name = ((ColorChart) colorSpace).getName();
        }

        return name;
    }

    /**
     * Creates and returns ICC_ColorSpace from given ICC color profile file.
     *
     * @param name ICC color profile file name.
     *
     * @return new ICC_ColorSpace instance associated with the profile.
     */
    protected final ICC_ColorSpace createICC_ColorSpace(String name) {
        ICC_Profile profile = null;
        try {
            profile = loadICC_Profile(name);
        } catch (IOException ex) {
            // An IOException is logged and construction continues with a null profile.
            Logger.getLogger(ColorSpaceProvider.class.getName()).
                    log(Level.SEVERE, null, ex);
        }
        ICC_ColorSpace colorSpace = new ICC_ColorSpace(profile);

        return colorSpace;
    }

    private ICC_Profile loadICC_Profile(String name) throws IOException {
        InputStream stream = HarmonyResources.class.getResourceAsStream(ICC_FOLDER + name);
        // The profile is read from the stream before the stream is closed.
        ICC_Profile profile = ICC_Profile.getInstance(stream);

        if (stream != null) {
            stream.close();
        }

        return profile;
    }

    /**
     * Loads list of CMYK profiles and saves them in the given list and map. Profile file has format: human_readable_name =
     * internal_profile_name
     *
     * @param directory where to store profile names, in file order, to be presented to the user.
     * @param profiles map profile names (index provided by directory) to internal profile file names.
     *
     * @throws IOException if error occurs while reading the file.
     */
    private static void loadCMYKProfileDirectory(List<String> directory, Map<String, String> profiles) throws IOException {
        // Parsed line by line rather than through Properties so that file order is kept for the
        // directory list presented to the user.
        InputStream stream = HarmonyResources.class.getResourceAsStream(CMYK_DIRECTORY);
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        String text;
        int index;
        while ((text = reader.readLine()) != null) {
            // Each line is split at its first '='; for example, "Coated = coated.icc" adds
            // "Coated" to the list and maps it to "coated.icc". Lines with no '=' or with '=' in
            // first position, including blank lines, are logged as warnings.
            index = text.indexOf("=");
            if (index > 0) {
                String name = text.substring(0, index).trim();
                String profile = text.substring(index + 1).trim();

                // The comment check runs only after a line is found to contain '=', so a comment
                // line without '=' reaches the warning branch instead.
                if (name.startsWith("#")) { // skip comment
                    continue;
                }

                directory.add(name);
                profiles.put(name, profile);
            } else {
                Logger.getLogger(ColorSpaceProvider.class.getName()).
                        log(Level.WARNING, "Error parsing: {0}", text);
            }
        }
        reader.close();
    }

    /**
     * Loads profiles names from internal file.
     */
    private static Map<String, String> loadICCProfileNames() {
        Properties properties = new Properties();
        InputStream stream = HarmonyResources.class.getResourceAsStream(PROFILE_NAMES);

        try {
            // A read failure is logged and leaves the properties empty or partly loaded.
            properties.load(stream);
        } catch (IOException ex) {
            Logger.getLogger(ColorSpaceProvider.class.getName()).
                    log(Level.SEVERE, null, ex);
        }

        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ex) {
                Logger.getLogger(ColorSpaceProvider.class.getName()).log(Level.WARNING, null, ex);
            }
        }

        // Properties is a Map of Object to Object; the raw cast copies its entries into a String
        // map, which holds because load only produces string keys and values.
        return new HashMap<>((Map) properties);
    }

    /**
     * Default color difference formula; wrapper to {@link CIE_ColourDifference}.
     */
    private static class DefaultColorDifferenceFormula implements ColorLookupTable.ColorDifferenceFormula {

        /**
         * CIE94 colour difference; this class adapts it to the formula interface that
         * ColorLookupTable expects.
         */
        private final CIE_ColourDifference formula = CIE_ColourDifference.getInstance(CIE_ColourDifference.CIE94);

        public DefaultColorDifferenceFormula() {
        }

        @Override
        public float delta(Color c1, Color c2) {
            return formula.delta(c1, c2);
        }
    }
}
