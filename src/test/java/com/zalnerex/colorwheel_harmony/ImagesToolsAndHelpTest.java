/*
 * Exercises image loading and writing, printing, print to image, the Tools and Filter dialogs,
 * Options, the string tables and Help through their dialogs, as a user would. Each test starts a
 * command, waits for its dialog or file chooser, fills it in and closes it. It then checks the
 * written file, the toolkit's image or the stored settings. Files go to a temporary directory for
 * each test and are read back with readBack, which polls until the file decodes. Dialogs left open
 * are disposed after each test, and tests that change settings or the string table restore them in
 * finally blocks.
 */
package com.zalnerex.colorwheel_harmony;

import static com.zalnerex.colorwheel_harmony.TestApplication.choose;
import static com.zalnerex.colorwheel_harmony.TestApplication.close;
import static com.zalnerex.colorwheel_harmony.TestApplication.find;
import static com.zalnerex.colorwheel_harmony.TestApplication.onEdt;
import static com.zalnerex.colorwheel_harmony.TestApplication.poll;
import static com.zalnerex.colorwheel_harmony.TestApplication.select;
import static com.zalnerex.colorwheel_harmony.TestApplication.start;
import static com.zalnerex.colorwheel_harmony.TestApplication.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;
import com.zalnerex.colorwheel_harmony.app_core.ColorWheelHarmonyApplication;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.app_core.print.PrintManager;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxImageView;
import com.zalnerex.colorwheel_harmony.ui.swing.dialogs.TextViewDialog;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.AboutPanel;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.GradientPanel;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.OptionsPanel;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.SeamlessTexturePanel;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;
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

/** Options, images, printing, print to image, Tools and Help, driven through their dialogs. */
class ImagesToolsAndHelpTest {

    /**
     * A temporary directory from JUnit for each test; every image and PostScript file written here
     * is removed afterwards.
     */
    @TempDir
    File dir;

    // A failed step may leave a dialog open; the shared application must not keep it.
    @AfterEach
    void closeDialogs() throws Exception {
        // Every showing window except the main one is disposed, on the event thread where Swing
        // windows are handled.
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
        // A 30 by 20 image with one marked pixel, so the round trip checks both the pixel position
        // and the size.
        BufferedImage made = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        made.setRGB(3, 4, 0x12ab34);
        File source = new File(dir, "made.png");
        ImageIO.write(made, "png", source);
        start("action.file.load_image");
        choose(null, source);
        // Loading completes after choose returns, so the test polls until the toolkit names the
        // chosen file as its image source.
        poll(() -> source.equals(toolkit.getImageSource()));
        for (String format : new String[] {"PNG", "BMP"}) {
            start("action.file.write_image");
            // The chooser gets a base name without extension, and the written file is looked for
            // as out.png or out.bmp. The returned file is the name the dialog proposed, which must
            // be the loaded image's name.
            File written = choose(format, new File(dir, "out"));
            BufferedImage back = readBack(new File(dir, "out." + format.toLowerCase()));
            // The mask drops the alpha byte that getRGB returns, so only the RGB of pixel (3, 4)
            // is compared.
            assertEquals(0x12ab34, back.getRGB(3, 4) & 0xffffff);
            assertEquals(30, back.getWidth());
            assertEquals("made.png", written.getName());
        }
    }

    @Test
    void anImageNoReaderCanDecodeGivesAnErrorThatNamesTheFile() throws Exception {
        File source = new File(dir, "text.png");
        // A .png name over plain text, so no image reader can decode it and the error must name
        // the file.
        Files.writeString(source.toPath(), "no image");
        start("action.file.load_image");
        choose(null, source);
        assertTrue(String.valueOf(close(JOptionPane.OK_OPTION).getMessage()).contains("text.png"));
    }

    @Test
    void writingAnImageWithAlphaAsBmpReportsTheFailure() throws Exception {
        ColorCombineToolkit toolkit = TestApplication.get().getColorCombineToolkit();
        File source = new File(dir, "alpha.png");
        // An ARGB image is set as if loaded from alpha.png; writing it as BMP must report a
        // message mentioning bmp and leave no file.
        onEdt(() -> toolkit.setImage(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), source));
        start("action.file.write_image");
        save("BMP", source);
        assertTrue(close(JOptionPane.OK_OPTION).getMessage().toString().contains("bmp"));
        assertFalse(new File(dir, "alpha.bmp").exists());
    }

    @Test
    void printToImageProposesTheDocumentNameAndDrawsThePaletteColours() throws Exception {
        ColorWheelHarmonyApplication app = TestApplication.get();
        // twoColours starts a new document, so the page shows only these two colours.
        twoColours(new Color(10, 200, 30), new Color(200, 20, 160));
        start("action.file.print_image");
        File proposed = save("PNG", new File(dir, "printed"));
        BufferedImage page = readBack(new File(dir, "printed.png"));
        // The proposed name is the document's name as a relative file, not a path in the temporary
        // directory.
        assertEquals(new File(app.getDocumentManager().getSelectedDocument().getName()), proposed);
        // Both palette colours must appear somewhere on the rendered page: 10, 200, 30 is 0x0ac81e
        // and 200, 20, 160 is 0xc814a0.
        assertTrue(contains(page, 0x0ac81e) && contains(page, 0xc814a0));
    }

    @Test
    void pageSetupLandscapeCarriesToPrintWhichHandsThePaletteToThePrintService() throws Exception {
        twoColours(new Color(10, 200, 30), new Color(200, 20, 160));
        // The print manager hands out the job the commands use, so giving it a stream print
        // service sends the printed pages into the file.
        PrinterJob job = PrintManager.getInstance().getPrinterJob();
        File ps = new File(dir, "page.ps");
        try (FileOutputStream out = new FileOutputStream(ps)) {
            // a PostScript stream stands for the printer
            job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0].getPrintService(out));
            start("action.file.page_setup");
            press("Landscape");
            press("OK");
            start("action.file.print");
            press("Print");
            // Waits on the event thread for the print work queued by the click before the stream
            // is closed.
            onEdt(() -> { });
        }
        // The orientation is read back through the manager's attribute set, showing the Landscape
        // choice reached the later print.
        assertEquals(PageFormat.LANDSCAPE, job.getPageFormat(PrintManager.getInstance().getPrintRequestAttributeSet()).getOrientation());
        // one page, the palette drawn as a colour image
        String page = Files.readString(ps.toPath(), StandardCharsets.ISO_8859_1);
        // The file was read one byte per character, so binary image data in the PostScript cannot
        // break decoding.
        assertTrue(page.contains("%%Page: 1 1") && page.contains("colorimage") && !page.contains("%%Page: 2"));
    }

    @Test
    void saveAsAndExportOfferOnlyTheirFormats() throws Exception {
        for (String command : new String[] {"action.file.saveas", "action.file.export"}) {
            start(command);
            JFileChooser chooser = waitFor(JFileChooser.class);
            // Cancelled at once; the filters are read from the chooser object afterwards.
            onEdt(chooser::cancelSelection);
            // An accept-all filter or any filter that is not an extension filter fails here, and
            // the message names the command and the filter.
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
        // The capture is done once the toolkit's image source equals the localized capture label.
        poll(() -> StringTable.get("dialog.capture_screen.image_source").equals(toolkit.getImageSource()));
        assertEquals(Toolkit.getDefaultToolkit().getScreenSize().width, toolkit.getImage().getWidth());
        // The main window must still be showing once the capture has finished.
        assertTrue(app.getMainWindow().isShowing());
    }

    @Test
    void gradientOfTwoPaletteColoursIsSavedWithItsEndColours() throws Exception {
        twoColours(new Color(250, 10, 10), new Color(10, 10, 250));
        start("action.filter.gradient");
        GradientPanel panel = waitFor(GradientPanel.class);
        onEdt(() -> {
            // The first combo box in the panel picks the variation, and its last item is chosen.
            JComboBox<?> variation = find(panel, JComboBox.class);
            variation.setSelectedIndex(variation.getItemCount() - 1);
        });
        String save = StringTable.get("panel.gradient.button.save");
        AbstractButton button = find(panel, AbstractButton.class, b -> save.equals(b.getText()));
        // invokeLater rather than onEdt, because the click opens a modal save dialog and would
        // block the test until that dialog closes.
        SwingUtilities.invokeLater(button::doClick);
        File proposed = save("PNG", new File(dir, "gradient.png"));
        // Closes the gradient dialog itself after the file is written.
        close(JOptionPane.OK_OPTION);
        assertEquals("gradient.png", proposed.getName());
        TitledBorder caption = (TitledBorder) find(panel, JxImageView.class).getBorder();
        assertEquals(StringTable.get("panel.gradient.label.preview"), caption.getTitle());
        BufferedImage gradient = readBack(new File(dir, "gradient.png"));
        // With the last variation, the first colour ends at the bottom edge and the second at the
        // top: 250, 10, 10 is 0xfa0a0a and 10, 10, 250 is 0x0a0afa.
        assertEquals(0xfa0a0a, gradient.getRGB(0, gradient.getHeight() - 1) & 0xffffff);
        assertEquals(0x0a0afa, gradient.getRGB(0, 0) & 0xffffff);
    }

    @Test
    void seamlessTextureOfAMadeImageHasEdgesThatMeet() throws Exception {
        ColorCombineToolkit toolkit = TestApplication.get().getColorCombineToolkit();
        BufferedImage made = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // Red grows with x (x × 6, at most 234) and blue with y (y × 8, at most 232), so no two
        // columns or rows match. The edges can meet only if the texture is built to be seamless.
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
        // The proposed name puts "Seamless " before the source file's name.
        assertEquals("Seamless tile.png", save("PNG", new File(dir, "seamless")).getName());
        BufferedImage tile = readBack(new File(dir, "seamless.png"));
        // The tile is twice the source in each direction, 40 × 30 giving 80 × 60. Column 0 must
        // equal column 79 and row 0 must equal row 59.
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
        // Picks a cover that differs from the current one, so a stored change can be seen.
        String other = before.endsWith("smoked_glass") ? "colorwheel_skin.white_matte" : "colorwheel_skin.smoked_glass";
        try {
            // Cancel must not store the cover; the next dialog's opening value proves it.
            changeCover(other, JOptionPane.CANCEL_OPTION);
            // the next dialog opens after the cancelled one's action has returned
            assertEquals(before, changeCover(other, JOptionPane.OK_OPTION));
            // Polled, because the cover chosen with OK may be stored only after the dialog closes.
            poll(() -> other.equals(settings.getColorWheelCover()));
        } finally {
            // Restored on the event thread, so later tests see the original cover.
            onEdt(() -> settings.setColorWheelCover(before));
        }
    }

    @Test
    void russianGivesTheRussianStringTableWithTheKeysOfTheBaseOneAndEnglishStaysEnglish() throws Exception {
        ApplicationSettings settings = TestApplication.get().getSettings();
        Locale language = settings.getLanguage();
        Locale table = StringTable.getLocale();
        Locale system = Locale.getDefault();
        try {
            // the language chosen in Options, read as the program reads it at start
            settings.setLanguage(new Locale("ru", "RU"));
            // createInstance rebuilds the table that StringTable.get reads from, so the lookups
            // below use the Russian one.
            StringTable.createInstance(settings.getLanguage());
            assertEquals("Файл", StringTable.get("menu.file.name"));
            assertEquals("Сохранить изменения в Palette1?",
                    MessageFormat.format(StringTable.get("application.message.save_changed_file"), "Palette1"));
            // English keeps the base table, also on a Russian system
            Locale.setDefault(new Locale("ru", "RU"));
            // Even with a Russian default locale, asking for UK English must give the base table.
            StringTable.createInstance(Locale.UK);
            assertEquals("File", StringTable.get("menu.file.name"));
        } finally {
            Locale.setDefault(system);
            settings.setLanguage(language);
            StringTable.createInstance(table);
        }
        // Both tables must define the same keys, so a message missing from either file fails here.
        assertEquals(table("messages.properties").keySet(), table("messages_ru.properties").keySet());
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
        // The page must have been loaded from the help file in the help_files resources.
        assertTrue(page.getPage().toString().endsWith("help_files/help.html"));
    }

    @Test
    void aboutShowsVersion22() throws Exception {
        start("action.help.about");
        AboutPanel panel = waitFor(AboutPanel.class);
        // The first label in the About panel is expected to end with the version number.
        JLabel caption = find(panel, JLabel.class);
        close(JOptionPane.OK_OPTION);
        assertTrue(caption.getText().endsWith(" 2.2"), caption.getText());
    }

    @Test
    void visitWebSiteWithoutABrowserShowsTheAddress() throws Exception {
        // Runs only where the desktop cannot open a browser, since only then does the command show
        // the address in a dialog.
        assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        start("action.help.visit_website");
        JOptionPane pane = waitFor(JOptionPane.class);
        // The address is the dialog's initial input value.
        Object address = pane.getInitialSelectionValue();
        close(JOptionPane.CANCEL_OPTION);
        assertEquals(StringTable.get("application.url.website"), address);
    }

    /**
     * Loads a table through a UTF-8 reader, because Properties.load on a raw stream reads
     * ISO-8859-1 and would garble the Russian text.
     */
    private static Properties table(String name) throws Exception {
        Properties table = new Properties();
        try (Reader reader = new InputStreamReader(StringTable.class.getResourceAsStream(
                "/com/zalnerex/colorwheel_harmony/resources/string_table/" + name), StandardCharsets.UTF_8)) {
            table.load(reader);
        }
        return table;
    }

    // Presses the showing button with the text.
    private static void press(String text) throws Exception {
        // Only a showing button counts, since hidden windows can hold buttons with the same text.
        AbstractButton button = waitFor(AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing());
        onEdt(() -> button.doClick());
    }

    // Starts a new document and puts the colours into its first two entries, the first selected.
    private static void twoColours(Color first, Color second) throws Exception {
        TestApplication.fresh();
        // The second entry is filled first, so selecting entry 0 last leaves it selected.
        select(1, second);
        select(0, first);
    }

    // Opens Options, picks the cover and closes with the option; returns the cover stored at opening.
    private static String changeCover(String cover, int option) throws Exception {
        start("action.tools.options");
        OptionsPanel panel = waitFor(OptionsPanel.class);
        // Read while the dialog is open, so it shows what the previous dialog's OK or Cancel left
        // stored.
        String stored = TestApplication.get().getSettings().getColorWheelCover();
        // the General page holds language, cover and dark background in this order
        onEdt(() -> ((JComboBox<?>) find(panel, JComboBox.class).getParent().getComponent(3))
                .setSelectedItem(StringTable.get(cover)));
        close(option);
        return stored;
    }

    // Approves the file in the showing image save dialog, in the format, and checks it offers no All Files;
    // returns the file it proposed.
    private static File save(String format, File file) throws Exception {
        // Waiting for the chooser also makes sure it is showing before choose acts on it.
        assertFalse(waitFor(JFileChooser.class).isAcceptAllFileFilterUsed(), "an image save dialog offers All Files");
        return choose(format, file);
    }

    private static BufferedImage readBack(File file) throws Exception {
        // Yields null until the file exists and decodes; an exception from a partly written file
        // also gives null, so polling continues.
        return poll(() -> {
            try {
                return file.exists() ? ImageIO.read(file) : null;
            } catch (Exception ex) {
                return null;
            }
        });
    }

    /**
     * Checks every pixel, ignoring alpha, and stops at the first match.
     */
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
