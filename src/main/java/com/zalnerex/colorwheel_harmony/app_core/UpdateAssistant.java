/*
 * Decides whether the running build is a fresh install, the same version, or a newer or older
 * build than the one recorded in the application settings, and exposes the result as a hint code.
 * assistantInit first loads setup.dat from the directory of the application jar. If that file
 * cannot be read or lacks a version entry, it marks the data corrupted and stops before comparing.
 * Otherwise it compares the application's version with the settings version and stores the new
 * version in the settings whenever they differ. getHint and isAppDataCorrupted reflect
 * assistantInit's outcome only after it has run.
 */
package com.zalnerex.colorwheel_harmony.app_core;

import com.zalnerex.app_skeleton.Version;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * All info is stored in properties file setup.dat located in the same folder
 * where jars are located.
 */
public class UpdateAssistant {

    public static final int HINT_OK                = 0;
    public static final int HINT_APPDATA_CORRUPTED = 1;
    public static final int HINT_APP_INSTALLED     = 2;
    public static final int HINT_APP_UPDATED       = 3;
    public static final int HINT_APP_UPGRADED      = 4;
    public static final int HINT_APP_DOWNGRADED    = 5;

    private static final String MSG_DONT_MODIFY        =  "DO NOT MODIFY THIS FILE!";
    private static final String MSG_APP_DATA_CORRUPTED =  "Application data file {0} is corrupted.";

    private static final String  SETUP_FILE_NAME    = "setup.dat";
    private static final String  PROPERTY_VERSION   = "version";

    private File        setupFile;
    private final Properties properties = new Properties();
    private boolean     corrupted = false;
    private int         hint      = HINT_OK;

    public void assistantInit(AbstractColorWheelApplication app) {
        ApplicationSettings l_settings = app.getSettings();

        setupFile = new File(getInstallDir(), SETUP_FILE_NAME);
        try (InputStream   l_is = new FileInputStream(setupFile)) {
            properties.load(l_is);
        } catch (IOException ex) {
            corrupted = true;
            hint = HINT_APPDATA_CORRUPTED;
            Logger l_logger = Logger.getLogger(UpdateAssistant.class.getName());
            l_logger.log( Level.SEVERE, MessageFormat.format(MSG_APP_DATA_CORRUPTED, setupFile), ex);
            return;
        }

        // Only the presence of this entry is checked; its value takes no part in the comparison
        // below.
        String l_version = properties.getProperty(PROPERTY_VERSION);

        if (null == l_version) {
            corrupted = true;
            hint = HINT_APPDATA_CORRUPTED;
            return;
        }

        //compare current stored version with new jar version
        String l_appVersion = app.getVersion();
        String l_currentVersion = l_settings.getVersion();
        if (null == l_currentVersion) { //first application startup case
            l_settings.setVersion(l_appVersion);
            hint = HINT_APP_INSTALLED;
        }
        else {
            // Examples: settings 1.2 with application 2.0 give UPGRADED, and 1.3 over 1.2 gives
            // UPDATED. 1.1 over 1.2 also gives UPDATED, because DOWNGRADED needs a lower major
            // number, as with 0.9 against 1.2.
            Version verApp     = Version.parse(l_appVersion);
            Version verCurrent = Version.parse(l_currentVersion);
            int l_int = verApp.compareTo(verCurrent);
            if (l_int < 0) {
                hint = verApp.major() < verCurrent.major() ? HINT_APP_DOWNGRADED : HINT_APP_UPDATED;
            }
            else if (l_int > 0) {
                hint = verApp.major() > verCurrent.major() ? HINT_APP_UPGRADED : HINT_APP_UPDATED;
            }
            else {
                hint = HINT_OK;
            }

            if (l_int != 0) {
                l_settings.setVersion(l_appVersion);
            }
        }
    }

    /**
     * Scans the class path for an entry ending in colorwheel_harmony.jar and returns its parent
     * directory. It returns null when no entry matches or the entry has no parent; the File built
     * in assistantInit then resolves setup.dat against the working directory.
     */
    public String getInstallDir() {
        String l_path = null;
        String l_classPath  = System.getProperty("java.class.path");
        StringTokenizer l_st = new StringTokenizer(l_classPath, File.pathSeparator);
        while (l_st.hasMoreTokens()) {
            String l_token = l_st.nextToken();
            if (l_token.endsWith("colorwheel_harmony.jar")) {
                l_path = new File(l_token).getParent();
                break;
            }

        }
        return l_path;
    }

    public boolean isAppDataCorrupted() {
        return corrupted;
    }

    /**
     * Overwrites setup.dat with the current properties and header line; assistantInit must have
     * set setupFile first.
     */
    protected void updateProperties() throws IOException {
        try (OutputStream  l_os = new FileOutputStream(setupFile)) {
            properties.store(l_os, MSG_DONT_MODIFY);
        }
    }

    public int getHint() {
        return hint;
    }



}
