/*
 * A screen test of Color Spy. A full-screen window is painted with a grid of coloured patches, one
 * of which is the selected palette colour. After that patch shows on screen, the Color Spy action
 * is started, and the test expects the pointer moved into the patch, the main window iconified and
 * a colour-difference dialog shown. Answering Yes must make the patch colour the matching sample,
 * and the finally block disposes of the patches and restores the main window's state.
 */
package com.zalnerex.colorwheel_harmony;

import static com.zalnerex.colorwheel_harmony.TestApplication.find;
import static com.zalnerex.colorwheel_harmony.TestApplication.onEdt;
import static com.zalnerex.colorwheel_harmony.TestApplication.poll;
import static com.zalnerex.colorwheel_harmony.TestApplication.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.MouseInfo;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** Color Spy finds the selected colour among patches drawn on the screen. */
class ColorSpyTest {

    /**
     * Colour of the target patch; it is both the selected palette colour and the expected sample.
     */
    private static final Color TARGET = new Color(40, 150, 90);

    @Test
    void colorSpyFindsPatchMovesPointerAndSamplesIt() throws Exception {
        TestApplication.fresh();
        ColorCombineToolkit toolkit = TestApplication.select(4, TARGET);
        JFrame main = TestApplication.get().getMainWindow();
        // Kept so the finally block can undo the iconifying that Color Spy does.
        int state = main.getExtendedState();
        // a screen of equal patches, one of them the selected colour
        Rectangle target = new Rectangle(400, 300, 60, 60);
        JWindow patches = onEdt(() -> new JWindow());
        onEdt(() -> {
            patches.setContentPane(new JComponent() {
                @Override
                protected void paintComponent(Graphics g) {
                    g.setColor(Color.white);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    for (int i = 0; i < 24; i++) {
                        g.setColor(Color.getHSBColor(i / 24f, 0.8f, 0.9f));
                        // The patches sit in 4 rows of 6, 70 pixels apart, around the target.
                        // Columns are offset by −2 to 3 and rows by −1 to 2, so i = 0 lands at
                        // (260,230). Patch 8 (offsets 0, 0) falls exactly on the target, which is
                        // then painted over with TARGET.
                        g.fillRect(target.x + (i % 6 - 2) * 70, target.y + (i / 6 - 1) * 70, 60, 60);
                    }
                    g.setColor(TARGET);
                    g.fillRect(target.x, target.y, target.width, target.height);
                }
            });
            patches.setBounds(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
            patches.setVisible(true);
            patches.toFront();
        });
        try {
            Robot robot = new Robot();
            // Waits until the real screen pixel at the target's centre shows TARGET, so the spy
            // never searches before the window is painted.
            poll(() -> robot.getPixelColor(target.x + 30, target.y + 30).equals(TARGET));
            TestApplication.start("action.tools.color_spy");
            Window dialog = SwingUtilities.getWindowAncestor(
                    waitFor(JLabel.class, l -> String.valueOf(l.getText()).startsWith("Color difference")));
            assertTrue(target.contains(MouseInfo.getPointerInfo().getLocation()), MouseInfo.getPointerInfo().getLocation().toString());
            // The main window has to be iconified while the spy's dialog is up.
            assertTrue((main.getExtendedState() & JFrame.ICONIFIED) != 0);
            // Answers Yes, which is what moves the found colour into the matching system.
            onEdt(() -> find(dialog, JButton.class, b -> b.getText().equals("Yes")).doClick());
            poll(() -> !dialog.isShowing());
            onEdt(() -> assertEquals(TARGET.getRGB(), toolkit.getColorMatchingSystem().getSampleColor().getRGB()));
        } finally {
            onEdt(() -> {
                patches.dispose();
                // Restores the saved state even if a check failed.
                main.setExtendedState(state);
            });
        }
    }
}
