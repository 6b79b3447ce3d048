package com.zalnerex.colorwheel_harmony;

import com.zalnerex.app_skeleton.Application;
import com.zalnerex.colorwheel_harmony.app_core.ColorWheelHarmonyApplication;

import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.SwingUtilities;

/**
 * Starts the program once per test JVM as a user does (Main), with a temporary home for the
 * Preferences and the application data; setup.dat lies in the working directory (target/).
 */
public final class TestApplication {

    public static final Path HOME;

    static {
        try {
            HOME = Files.createTempDirectory("cwh-home");
        } catch (Exception ex) {
            throw new ExceptionInInitializerError(ex);
        }
        System.setProperty("user.home", HOME.toString());
    }

    private TestApplication() {
    }

    /** The started application, its window shown. */
    public static synchronized ColorWheelHarmonyApplication get() throws Exception {
        if (Application.getInstance() == null) {
            Main.main(new String[0]);
            SwingUtilities.invokeAndWait(() -> { });
        }
        return (ColorWheelHarmonyApplication) Application.getInstance();
    }

    /** Runs a registered action on the event thread, as a menu item does. */
    public static void run(String command) throws Exception {
        ColorWheelHarmonyApplication app = get();
        SwingUtilities.invokeAndWait(() -> app.getAction(command)
                .actionPerformed(new ActionEvent(app.getMainWindow(), ActionEvent.ACTION_PERFORMED, command)));
    }

    /** Child JVM: starts the program, then File > Exit. */
    public static void main(String[] args) throws Exception {
        get();
        run("action.file.exit");
        Thread.sleep(20000);
        System.exit(3);
    }
}
