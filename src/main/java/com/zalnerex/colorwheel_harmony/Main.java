/*
 * Starts the application: it makes sure a "ColorWheel Harmony" folder exists in the user's home
 * directory, attaches a log file in that folder to the root logger, asks for the screen menu bar
 * on macOS, then hands a new ColorWheelHarmonyApplication and the arguments to
 * Application.execute. The folder is created first because FileHandler does not create missing
 * directories.
 */
package com.zalnerex.colorwheel_harmony;

import com.zalnerex.app_skeleton.Application;
import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.colorwheel_harmony.app_core.ColorWheelHarmonyApplication;

import java.io.File;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Main {

    public static void main(String[] args) {
        createAppDataFolder();
        loggerInit();
        // Set before the application object and any Swing UI are built, so the look and feel can
        // still pick it up.
        System.setProperty("apple.laf.useScreenMenuBar", "true");
        AbstractColorWheelApplication app = new ColorWheelHarmonyApplication();
        Application.execute(app, args);
    }

    private static void createAppDataFolder() {
        String PROPERTY_USER_HOME = "user.home";
        String DUMMY_FILE_NAME = "dummy.txt";

        String l_homeFolder = System.getProperty(PROPERTY_USER_HOME);
        String l_path = l_homeFolder + File.separator + "ColorWheel Harmony";
        File l_file = new File(l_path, DUMMY_FILE_NAME);
        // The dummy file is only a probe and is never created, so when it is absent mkdirs runs on
        // its parent, and that call does nothing if the folder already exists.
        if (!l_file.exists()) {
            l_file = l_file.getParentFile();
            l_file.mkdirs();
        }
    }

    private static void loggerInit() {
        Handler l_fileHandler = null;
        // FileHandler expands %h to the user.home property, so this resolves to the folder created
        // above.
        String l_pattern = "%h/ColorWheel Harmony/cwh_log.log";
        try {
            // Passing false truncates the log on each launch instead of appending to it.
            l_fileHandler = new FileHandler(l_pattern, false);
        } catch (Exception ex) {
            // If opening the file fails, only the message is printed and no file handler is
            // attached to the root logger.
            System.err.println(ex.getMessage());
        }
        Logger l_rootLoger = Logger.getLogger("");
        if (l_fileHandler != null) {
            l_rootLoger.addHandler(l_fileHandler);
        }
        l_rootLoger.setUseParentHandlers(true);
        l_rootLoger.setLevel(Level.INFO);
    }
}
