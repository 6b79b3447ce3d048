package com.zalnerex.colorwheel_harmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnerex.colorwheel_harmony.app_core.ColorWheelHarmonyApplication;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import org.junit.jupiter.api.Test;

/** Job 1 and 3: the program starts with its window and a new document, and quits. */
class StartTest {

    @Test
    void startShowsMainWindowWithMenusAndNewDocument() throws Exception {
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
                    item = ((JMenu) item).getItem(0);
                }
                if (item != null) {
                    assertNotNull(item.getAction(), menu.getText() + " item " + i);
                    items++;
                }
            }
        }
        assertTrue(items > 40, "menu items: " + items);
        AbstractColorDocument document = (AbstractColorDocument) app.getDocumentManager().getSelectedDocument();
        assertEquals("Palette1", document.getName());
        assertFalse(document.isChanged());
        assertTrue(new File(TestApplication.HOME.toFile(), "ColorWheel Harmony/cwh_log.log").exists());
    }

    @Test
    void exitOnUnchangedDocumentEndsTheProgramWithoutPrompt() throws Exception {
        File home = Files.createTempDirectory("cwh-exit").toFile();
        Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
                TestApplication.class.getName())
                .inheritIO().start();
        try {
            assertTrue(child.waitFor(30, TimeUnit.SECONDS), "the program did not end");
            assertEquals(0, child.exitValue());
        } finally {
            child.destroyForcibly();
        }
    }
}
