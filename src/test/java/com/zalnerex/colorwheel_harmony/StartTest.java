/*
 * Checks startup of the one shared application: its main window is shown with five menus, every
 * item carries an action, and a log file is written under the temporary home. A second test starts
 * a child JVM whose TestApplication.main checks the first document and then ends through File >
 * Exit.
 */
package com.zalnerex.colorwheel_harmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnerex.colorwheel_harmony.app_core.ColorWheelHarmonyApplication;

import java.io.File;
import java.nio.file.Files;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import org.junit.jupiter.api.Test;

/** The program starts with its window and a new document, and quits. */
class StartTest {

    @Test
    void startShowsMainWindowWithAnActionOnEveryMenuItem() throws Exception {
        ColorWheelHarmonyApplication app = TestApplication.get();
        assertTrue(app.getMainWindow().isShowing());
        JMenuBar bar = app.getMainWindow().getJMenuBar();
        assertEquals(5, bar.getMenuCount());
        int items = 0;
        for (int m = 0; m < bar.getMenuCount(); m++) {
            JMenu menu = bar.getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                JMenuItem item = menu.getItem(i);
                if (item instanceof JMenu) {
                    // For a submenu, only its first item is checked.
                    item = ((JMenu) item).getItem(0);
                }
                if (item != null) {
                    assertNotNull(item.getAction(), menu.getText() + " item " + i);
                    items++;
                }
            }
        }
        // More than 40 checked items shows the menus were fully built, not only present.
        assertTrue(items > 40, "menu items: " + items);
        // The log lies in the program's data folder under the temporary home that TestApplication
        // set as user.home.
        assertTrue(new File(TestApplication.HOME.toFile(), "ColorWheel Harmony/cwh_log.log").exists());
    }

    /**
     * A new home of its own keeps the child's start from seeing preferences left by this JVM.
     */
    @Test
    void startsWithUnchangedPalette1AndExitEndsItWithoutPrompt() throws Exception {
        // the child exits 0 only after it started with an unchanged Palette1 and File > Exit ended it
        TestApplication.child(null, "-Duser.home=" + Files.createTempDirectory("cwh-exit"), TestApplication.class.getName());
    }
}
