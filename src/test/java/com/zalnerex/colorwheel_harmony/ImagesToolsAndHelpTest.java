package com.zalnerex.colorwheel_harmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;
import com.zalnerex.colorwheel_harmony.app_core.ColorWheelHarmonyApplication;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxImageView;
import com.zalnerex.colorwheel_harmony.ui.swing.dialogs.TextViewDialog;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.AboutPanel;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.GradientPanel;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.OptionsPanel;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.SeamlessTexturePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 4, 12-15 and 35-40: images, print to image, Tools and Help, driven through their dialogs. */
class ImagesToolsAndHelpTest {

    @TempDir
    File dir;

    // A failed step may leave a dialog open; the shared application must not keep it.
    @AfterEach
    void closeDialogs() throws Exception {
        Window main = TestApplication.get().getMainWindow();
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w != main) {
                    w.dispose();
                }
            }
        });
    }

    @Test
    void loadImageThenWriteItAsPngAndBmp() throws Exception {
        ColorCombineToolkit toolkit = TestApplication.get().getColorCombineToolkit();
        BufferedImage made = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        made.setRGB(3, 4, 0x12ab34);
        File source = new File(dir, "made.png");
        ImageIO.write(made, "png", source);
        start("action.file.load_image");
        choose(null, source);
        poll(() -> source.equals(toolkit.getImageSource()));
        for (String format : new String[] {"PNG", "BMP"}) {
            start("action.file.write_image");
            File written = choose(format, new File(dir, "out"));
            BufferedImage back = readBack(new File(dir, "out." + format.toLowerCase()));
            assertEquals(0x12ab34, back.getRGB(3, 4) & 0xffffff);
            assertEquals(30, back.getWidth());
            assertEquals("made.png", written.getName());
        }
    }

    @Test
    void writingAnImageWithAlphaAsBmpReportsTheFailure() throws Exception {
        ColorCombineToolkit toolkit = TestApplication.get().getColorCombineToolkit();
        File source = new File(dir, "alpha.png");
        onEdt(() -> toolkit.setImage(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), source));
        start("action.file.write_image");
        choose("BMP", source);
        assertTrue(close(JOptionPane.OK_OPTION).getMessage().toString().contains("bmp"));
        assertFalse(new File(dir, "alpha.bmp").exists());
    }

    @Test
    void printToImageProposesTheDocumentNameAndDrawsThePaletteColours() throws Exception {
        ColorWheelHarmonyApplication app = TestApplication.get();
        Runnable restore = twoColours(new Color(10, 200, 30), new Color(200, 20, 160));
        File proposed;
        BufferedImage page;
        try {
            start("action.file.print_image");
            proposed = choose("PNG", new File(dir, "printed"));
            page = readBack(new File(dir, "printed.png"));
        } finally {
            onEdt(restore);
        }
        assertEquals(new File(app.getDocumentManager().getSelectedDocument().getName()), proposed);
        assertTrue(contains(page, 0x0ac81e) && contains(page, 0xc814a0));
    }

    @Test
    void saveAsAndExportOfferOnlyTheirFormats() throws Exception {
        for (String command : new String[] {"action.file.saveas", "action.file.export"}) {
            start(command);
            JFileChooser chooser = waitFor(JFileChooser.class);
            onEdt(chooser::cancelSelection);
            for (FileFilter f : chooser.getChoosableFileFilters()) {
                assertTrue(f instanceof FileNameExtensionFilter, command + ": " + f.getDescription());
            }
        }
    }

    @Test
    void captureScreenPutsAScreenSizedImageInThePicker() throws Exception {
        ColorWheelHarmonyApplication app = TestApplication.get();
        ColorCombineToolkit toolkit = app.getColorCombineToolkit();
        TestApplication.run("action.tools.capture_screen");
        poll(() -> StringTable.get("dialog.capture_screen.image_source").equals(toolkit.getImageSource()));
        assertEquals(Toolkit.getDefaultToolkit().getScreenSize().width, toolkit.getImage().getWidth());
        assertTrue(app.getMainWindow().isShowing());
    }

    @Test
    void gradientOfTwoPaletteColoursIsSavedWithItsEndColours() throws Exception {
        Runnable restore = twoColours(new Color(250, 10, 10), new Color(10, 10, 250));
        GradientPanel panel;
        File proposed;
        try {
            start("action.filter.gradient");
            panel = waitFor(GradientPanel.class);
            onEdt(() -> {
                JComboBox<?> variation = find(panel, JComboBox.class);
                variation.setSelectedIndex(variation.getItemCount() - 1);
            });
            SwingUtilities.invokeLater(() -> button(panel, StringTable.get("panel.gradient.button.save")).doClick());
            proposed = choose("PNG", new File(dir, "gradient.png"));
            close(JOptionPane.OK_OPTION);
        } finally {
            onEdt(restore);
        }
        assertEquals("gradient.png", proposed.getName());
        TitledBorder caption = (TitledBorder) find(panel, JxImageView.class).getBorder();
        assertEquals(StringTable.get("panel.gradient.label.preview"), caption.getTitle());
        BufferedImage gradient = readBack(new File(dir, "gradient.png"));
        assertEquals(0xfa0a0a, gradient.getRGB(0, gradient.getHeight() - 1) & 0xffffff);
        assertEquals(0x0a0afa, gradient.getRGB(0, 0) & 0xffffff);
    }

    @Test
    void seamlessTextureOfAMadeImageHasEdgesThatMeet() throws Exception {
        ColorCombineToolkit toolkit = TestApplication.get().getColorCombineToolkit();
        BufferedImage made = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                made.setRGB(x, y, x * 6 << 16 | y * 8);
            }
        }
        File source = new File(dir, "tile.png");
        onEdt(() -> toolkit.setImage(made, source));
        TestApplication.run("action.filter.seamless_texture");
        waitFor(SeamlessTexturePanel.class);
        close(JOptionPane.OK_OPTION);
        assertEquals("Seamless tile.png", choose("PNG", new File(dir, "seamless")).getName());
        BufferedImage tile = readBack(new File(dir, "seamless.png"));
        assertEquals(80, tile.getWidth());
        for (int y = 0; y < 60; y++) {
            assertEquals(tile.getRGB(0, y), tile.getRGB(79, y));
        }
        for (int x = 0; x < 80; x++) {
            assertEquals(tile.getRGB(x, 0), tile.getRGB(x, 59));
        }
    }

    @Test
    void optionsOkStoresAChangedCoverAndCancelDoesNot() throws Exception {
        ApplicationSettings settings = TestApplication.get().getSettings();
        String before = settings.getColorWheelCover();
        String other = before.endsWith("smoked_glass") ? "colorwheel_skin.white_matte" : "colorwheel_skin.smoked_glass";
        try {
            changeCover(other, JOptionPane.CANCEL_OPTION);
            // the next dialog opens after the cancelled one's action has returned
            assertEquals(before, changeCover(other, JOptionPane.OK_OPTION));
            poll(() -> other.equals(settings.getColorWheelCover()));
        } finally {
            onEdt(() -> settings.setColorWheelCover(before));
        }
    }

    @Test
    void helpContentsOpensTheHelpPage() throws Exception {
        TestApplication.run("action.help.contents");
        TextViewDialog dialog = waitFor(TextViewDialog.class);
        JTextPane page = find(dialog, JTextPane.class);
        try {
            poll(() -> page.getText().contains("Capture Screen"));
        } finally {
            onEdt(dialog::dispose);
        }
        assertTrue(page.getPage().toString().endsWith("help_files/help.html"));
    }

    @Test
    void aboutShowsVersion22() throws Exception {
        start("action.help.about");
        AboutPanel panel = waitFor(AboutPanel.class);
        JLabel caption = find(panel, JLabel.class);
        close(JOptionPane.OK_OPTION);
        assertTrue(caption.getText().endsWith(" 2.2"), caption.getText());
    }

    @Test
    void visitWebSiteWithoutABrowserShowsTheAddress() throws Exception {
        assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        start("action.help.visit_website");
        JOptionPane pane = waitFor(JOptionPane.class);
        Object address = pane.getInitialSelectionValue();
        close(JOptionPane.CANCEL_OPTION);
        assertEquals(StringTable.get("application.url.website"), address);
    }

    // Runs an action later, so a modal dialog it opens can be driven from here.
    private static void start(String command) throws Exception {
        ColorWheelHarmonyApplication app = TestApplication.get();
        SwingUtilities.invokeLater(() -> app.getAction(command)
                .actionPerformed(new ActionEvent(app.getMainWindow(), ActionEvent.ACTION_PERFORMED, command)));
    }

    private static void onEdt(Runnable step) throws Exception {
        SwingUtilities.invokeAndWait(step);
    }

    private static void poll(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.call(), "timed out");
    }

    // Puts the colours into the palette's first two entries and selects the first; returns the
    // step that puts the old colours and the document's changed flag back.
    private static Runnable twoColours(Color first, Color second) throws Exception {
        ColorCombineToolkit toolkit = TestApplication.get().getColorCombineToolkit();
        AbstractColorDocument document = (AbstractColorDocument) TestApplication.get().getDocumentManager()
                .getSelectedDocument();
        Color[] old = {(Color) toolkit.getColorPalette().get(0), (Color) toolkit.getColorPalette().get(1)};
        boolean changed = document.isChanged();
        Color[] put = {first, second};
        Runnable fill = () -> {
            for (int i = 1; i >= 0; i--) {
                toolkit.setColorPaletteSelectedEntryIndex(i);
                toolkit.setSelectedColor(put[i]);
            }
        };
        onEdt(fill);
        return () -> {
            System.arraycopy(old, 0, put, 0, 2);
            fill.run();
            document.setChanged(changed);
        };
    }

    // Waits for a showing dialog that holds a component of the type.
    private static <T extends Component> T waitFor(Class<T> type) throws Exception {
        Object[] found = new Object[1];
        poll(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w != TestApplication.get().getMainWindow() && found[0] == null) {
                    found[0] = find(w, type);
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Component> T find(Container root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        for (Component c : root.getComponents()) {
            T found = c instanceof Container ? find((Container) c, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AbstractButton button(Container root, String text) {
        for (Component c : root.getComponents()) {
            AbstractButton b = c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())
                    ? (AbstractButton) c : c instanceof Container ? button((Container) c, text) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    // Opens Options, picks the cover and closes with the option; returns the cover stored at opening.
    private static String changeCover(String cover, int option) throws Exception {
        start("action.tools.options");
        OptionsPanel panel = waitFor(OptionsPanel.class);
        String stored = TestApplication.get().getSettings().getColorWheelCover();
        // the General page holds language, cover and dark background in this order
        onEdt(() -> ((JComboBox<?>) find(panel, JComboBox.class).getParent().getComponent(3))
                .setSelectedItem(StringTable.get(cover)));
        close(option);
        return stored;
    }

    // Closes the showing option pane with the value.
    private static JOptionPane close(int value) throws Exception {
        JOptionPane pane = waitFor(JOptionPane.class);
        onEdt(() -> pane.setValue(value));
        poll(() -> !pane.isShowing());
        return pane;
    }

    // Picks the filter whose description starts with format (if given) and approves the file;
    // returns the file the chooser proposed.
    private static File choose(String format, File file) throws Exception {
        JFileChooser chooser = waitFor(JFileChooser.class);
        File[] proposed = new File[1];
        boolean[] allFiles = new boolean[1];
        onEdt(() -> {
            proposed[0] = chooser.getSelectedFile();
            allFiles[0] = format != null && chooser.isAcceptAllFileFilterUsed();
            for (FileFilter f : chooser.getChoosableFileFilters()) {
                if (format != null && f.getDescription().startsWith(format)) {
                    chooser.setFileFilter(f);
                }
            }
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        assertFalse(allFiles[0], "an image save dialog offers All Files");
        return proposed[0];
    }

    private static BufferedImage readBack(File file) throws Exception {
        BufferedImage[] image = new BufferedImage[1];
        poll(() -> {
            try {
                image[0] = file.exists() ? ImageIO.read(file) : null;
            } catch (Exception ex) {
                image[0] = null;
            }
            return image[0] != null;
        });
        assertNotNull(image[0]);
        return image[0];
    }

    private static boolean contains(BufferedImage image, int rgb) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if ((image.getRGB(x, y) & 0xffffff) == rgb) {
                    return true;
                }
            }
        }
        return false;
    }
}
