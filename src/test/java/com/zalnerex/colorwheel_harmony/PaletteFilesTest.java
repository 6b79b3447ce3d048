/*
 * Drives the one shared running application through its File actions and checks the results, for
 * palette files in the native .chp form, the GPL form and the .txt form. Each test starts from a
 * new unchanged document made by fresh(). It writes its input files into the per-test temporary
 * directory. It queues an action with start, answers the modal chooser or option pane from the
 * test thread, and then runs an empty onEdt step before asserting. The command-line test instead
 * starts a child JVM whose entry point is this class's main, and that child reports back through
 * its exit code.
 */
package com.zalnerex.colorwheel_harmony;

import static com.zalnerex.colorwheel_harmony.TestApplication.choose;
import static com.zalnerex.colorwheel_harmony.TestApplication.close;
import static com.zalnerex.colorwheel_harmony.TestApplication.document;
import static com.zalnerex.colorwheel_harmony.TestApplication.fresh;
import static com.zalnerex.colorwheel_harmony.TestApplication.onEdt;
import static com.zalnerex.colorwheel_harmony.TestApplication.select;
import static com.zalnerex.colorwheel_harmony.TestApplication.start;
import static com.zalnerex.colorwheel_harmony.TestApplication.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnerex.color_combine.controller.ColorWheelController;
import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.colorwheel_harmony.app_core.ColorWheelHarmonyApplication;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.util.List;
import java.util.stream.Stream;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Palette files through File > New, Open, Save, Save As, Import, Export and the command line. */
class PaletteFilesTest {

    /**
     * Native palette text has one key=value line per property, and each palette entry is a
     * semicolon-separated list of its own key=value pairs. Entry n2 has an empty rgb, which the
     * open test expects to read as a null colour. Entry n1 is the only entry with a label.
     */
    private static final String CHP = "document_name=spring\ncolor_wheel=model=color_wheel;index0=5\n"
            + "color_scheme=color_scheme.triadic\npalette_layout=color_palette_layout.artistic_60x30x10\n"
            + "color_palette_entry_n0=rgb=FF0000;color_space=CS_sRGB;color_components=;system_code=;label=\n"
            + "color_palette_entry_n1=rgb=00FF00;color_space=CS_sRGB;color_components=;system_code=;label=Leaf\n"
            + "color_palette_entry_n2=rgb=;color_space=;color_components=;system_code=;label=\n"
            + "color_palette_entry_n3=rgb=0000FF;color_space=CS_sRGB;color_components=;system_code=;label=\n";
    /**
     * After the header, the Name and Columns lines and the # separator, each line is one entry:
     * three decimal components and then a label. The label may follow a tab or a space and may
     * contain spaces, as "Night Sky" does.
     */
    private static final String GPL = "GIMP Palette\nName: Autumn\nColumns: 4\n#\n200 100 50\tRust\n10 20 30 Night Sky\n";

    /**
     * JUnit gives each test a new empty directory, and every file these tests read or write lies
     * in it.
     */
    @TempDir
    Path dir;

    @Test
    void openShowsEachFormatsPaletteAndLeavesTheDocumentUnchanged() throws Exception {
        // A new unchanged document means no save prompt comes before the Open chooser.
        fresh();
        File chp = write("spring.chp", CHP);
        open(chp);
        AbstractColorDocument document = document();
        assertEquals("spring", document.getName());
        // Opening a file leaves the document unchanged, even though it replaces the palette and
        // the settings.
        assertFalse(document.isChanged());
        ColorPalette palette = palette();
        assertArrayEquals(new Color[] {Color.RED, Color.GREEN, null, Color.BLUE}, palette.getColors());
        assertEquals("Leaf", palette.getLabel(1));
        // The scheme, the layout and the wheel turn stored in the file are applied to the
        // application settings and to the wheel model, not only kept in the document.
        assertEquals("color_scheme.triadic", app().getSettings().getColorScheme());
        assertEquals("color_palette_layout.artistic_60x30x10", app().getSettings().getColorPaletteLayout());
        assertEquals(5, app().getMainWindow().getColorWheelComponent().getModel().getIndex0());

        // The document name comes from the Name: header, not from the file name.
        open(write("autumn.gpl", GPL));
        assertEquals("Autumn", document().getName());
        assertFalse(document().isChanged());
        palette = palette();
        assertArrayEquals(new Color[] {new Color(200, 100, 50), new Color(10, 20, 30)}, palette.getColors());
        assertEquals("Rust", palette.getLabel(0));
        assertEquals("Night Sky", palette.getLabel(1));

        // A .txt file holds one hex ARGB value per line after a comment line. FF112233 has full
        // alpha, so it equals the opaque new Color(0x112233).
        open(write("winter.txt", "; Paint.NET Palette File\nFF112233\nFFAABBCC\n"));
        assertFalse(document().isChanged());
        assertArrayEquals(new Color[] {new Color(0x112233), new Color(0xAABBCC)}, palette().getColors());
    }

    @Test
    void saveAsWritesChpThatReadsBackWithColoursLabelsSchemeLayoutAndTurnAndSaveRewritesIt() throws Exception {
        AbstractColorDocument document = fresh();
        // Entry 1 gets orange, so the document is changed and the saved palette has a known colour
        // to check.
        ColorCombineToolkit toolkit = select(1, Color.ORANGE);
        onEdt(() -> {
            // The ';', '%' and '=' in this label are the separators of the entry format, so
            // reading it back shows they survive a round trip.
            toolkit.setSelectedPaletteEntryLabel("Sun; 50%=noon");
            ((ColorWheelController) app().getMainWindow().getColorWheelComponent().getController()).turn(3);
        });
        // run waits for the action on the event thread, because these two show no dialog.
        TestApplication.run("select_color_sceheme.color_scheme.monochromatic");
        TestApplication.run("action.view.select_palette_layout.color_palette_layout.artistic_60x30x10");
        // Read after the turn, so the round trip compares the wheel position the document holds
        // when it is saved.
        int index0 = document.getColorWheelIndex0();
        assertTrue(document.isChanged());

        // start only queues the action, so the modal Save As chooser it opens can be answered by
        // choose from this thread.
        start("action.file.saveas");
        // The name is given without an extension, and the save adds .chp, as the file asserted
        // below shows.
        choose(null, dir.resolve("summer").toFile());
        // Waits until the event thread has handled what was queued before this step, so the save
        // is done before the checks.
        onEdt(() -> { });
        File file = dir.resolve("summer.chp").toFile();
        assertEquals(file, document.getFile());
        assertEquals("summer", document.getName());
        assertFalse(document.isChanged());

        // Reads the saved file into another document returned by the document manager, to compare
        // it with the one in memory.
        AbstractColorDocument read = (AbstractColorDocument) app().getDocumentManager().fileOpen(file, null, false);
        assertEquals("summer", read.getName());
        assertArrayEquals(document.getColorPalette().getColors(), read.getColorPalette().getColors());
        assertEquals(Color.ORANGE, read.getColorPalette().get(1));
        assertEquals("Sun; 50%=noon", read.getColorPalette().getLabel(1));
        // Entry 0 was never labelled, so it reads back as null rather than as an empty string.
        assertNull(read.getColorPalette().getLabel(0));
        assertEquals("color_scheme.monochromatic", read.getColorScheme());
        assertEquals("color_palette_layout.artistic_60x30x10", read.getPaletteLayout());
        assertEquals(index0, read.getColorWheelIndex0());
        // A zero index0 would not show that turn(3) moved the wheel, so the matching index above
        // would prove nothing.
        assertNotEquals(0, index0);

        // File > Save rewrites the document's own file, with no dialog
        select(2, Color.PINK);
        start("action.file.save");
        onEdt(() -> { });
        assertFalse(document.isChanged());
        read = (AbstractColorDocument) app().getDocumentManager().fileOpen(file, null, false);
        assertEquals(Color.PINK, read.getColorPalette().get(2));
    }

    @Test
    void importPutsAGplPaletteIntoTheOpenedGplDocument() throws Exception {
        fresh();
        open(write("autumn.gpl", GPL));
        AbstractColorDocument document = document();
        // Import puts the file's palette into the selected document instead of opening a new one,
        // so the name stays Autumn and the document becomes changed.
        start("action.file.import");
        choose(null, write("spring.gpl", "GIMP Palette\nName: Spring\n#\n1 2 3\tBud\n"));
        onEdt(() -> { });
        assertSame(document, document());
        assertEquals("Autumn", document.getName());
        assertTrue(document.isChanged());
        assertArrayEquals(new Color[] {new Color(1, 2, 3)}, document.getColorPalette().getColors());
        assertEquals("Bud", palette().getLabel(0));
        assertEquals(new Color(1, 2, 3), palette().get(0));
    }

    @Test
    void exportWritesGplWithNameAndLabelsAndTxtWithoutTouchingTheDocument() throws Exception {
        fresh();
        File chp = write("spring.chp", CHP);
        open(chp);
        start("action.file.export");
        // With no filter chosen, the chooser's current filter applies and writes out.gpl.
        choose(null, dir.resolve("out").toFile());
        start("action.file.export");
        // Picking the filter whose description holds *.txt writes out.txt from the same base name.
        choose("*.txt", dir.resolve("out").toFile());
        onEdt(() -> { });
        List<String> gpl = Files.readAllLines(dir.resolve("out.gpl"));
        assertEquals(List.of("GIMP Palette", "Name: spring", "Columns: 4", "#"), gpl.subList(0, 4));
        // Entry 0 has no label, so only the part up to the tab is fixed.
        assertEquals("255 0 0\t", gpl.get(4).substring(0, 8));
        assertEquals("0 255 0\tLeaf", gpl.get(5));
        // Four header lines plus three entries make seven lines. The colourless entry n2 is
        // written in neither form.
        assertEquals(7, gpl.size());
        assertEquals(List.of("; Paint.NET Palette File", "FFFF0000", "FF00FF00", "FF0000FF"),
                Files.readAllLines(dir.resolve("out.txt")));
        // Exporting leaves the document's own file and its changed flag as they were.
        assertEquals(chp, document().getFile());
        assertFalse(document().isChanged());
    }

    @Test
    void newAfterAChangeOffersTheSaveAndSavesAsWhenThereIsNoFile() throws Exception {
        AbstractColorDocument document = fresh();
        change();
        start("action.file.new");
        // The answer is Yes, and since the fresh document has no file, a Save As chooser follows.
        assertEquals("Save changes to " + document.getName() + "?", close(JOptionPane.YES_OPTION).getMessage());
        choose(null, dir.resolve("kept").toFile());
        onEdt(() -> { });
        assertTrue(dir.resolve("kept.chp").toFile().exists());
        assertFalse(document.isChanged());
        assertNotSame(document, document());
        // The replacing document gets a PaletteN name and the analogous scheme.
        assertTrue(document().getName().startsWith("Palette"));
        assertEquals("color_scheme.analogous", document().getColorScheme());
    }

    @Test
    void openAfterAChangeSavesAsWhenThereIsNoFile() throws Exception {
        AbstractColorDocument document = fresh();
        change();
        start("action.file.open");
        close(JOptionPane.YES_OPTION);
        JFileChooser saveAs = waitFor(JFileChooser.class);
        assertEquals(JFileChooser.SAVE_DIALOG, saveAs.getDialogType());
        // The first chooser is Save As, and the second is the Open chooser that follows once the
        // save is done.
        choose(null, dir.resolve("before").toFile());
        choose(null, write("autumn.gpl", GPL));
        onEdt(() -> { });
        assertTrue(dir.resolve("before.chp").toFile().exists());
        assertFalse(document.isChanged());
        assertEquals("Autumn", document().getName());
    }

    @Test
    void yesThenCancelInTheSaveDialogKeepsTheChangedPaletteOnNewOpenAndExit() throws Exception {
        AbstractColorDocument document = fresh();
        change();
        // For each of New, Open and Exit, cancelling Save As after Yes must drop the whole
        // command.
        for (String command : List.of("action.file.new", "action.file.open", "action.file.exit")) {
            start(command);
            close(JOptionPane.YES_OPTION);
            JFileChooser saveAs = waitFor(JFileChooser.class);
            assertEquals(JFileChooser.SAVE_DIALOG, saveAs.getDialogType());
            onEdt(saveAs::cancelSelection);
            // Gives any dialog the command might still show time to appear before the check that
            // none does.
            Thread.sleep(300);
            // no Open dialog follows, and the program still runs
            assertTrue(onEdt(() -> Stream.of(Window.getWindows()).noneMatch(w -> w.isShowing() && w instanceof Dialog)));
            assertSame(document, document());
            assertTrue(document.isChanged());
        }
    }

    @Test
    void aBrokenLineOrAnUnsupportedTypeGivesTheErrorAndLeavesTheDocumentAsItWas() throws Exception {
        AbstractColorDocument document = fresh();
        change();
        // Cleared here, so the checks at the end show that failed opens and imports do not mark
        // the document changed.
        document.setChanged(false);
        File broken = write("broken.gpl", "GIMP Palette\n#\n1 2 3\tOne\nx y z\n");
        // A non-numeric component and a line with only two components both fail in the reader with
        // ParseException.
        assertThrows(ParseException.class, () -> app().getDocumentManager().fileOpen(broken, null, false));
        File shortLine = write("short.gpl", "GIMP Palette\n#\n1 2\n");
        assertThrows(ParseException.class, () -> app().getDocumentManager().fileOpen(shortLine, null, false));
        // A snapshot of the on-screen palette, which every failed attempt below must leave in
        // place.
        Color[] colors = palette().getColors();

        // a file of no supported type gives the same messages
        for (File file : List.of(broken, write("pic.png", "png"))) {
            start("action.file.open");
            choose(null, file);
            // close answers OK, waits for the pane to go, and returns it so its message can be
            // checked.
            assertEquals("Failed to open the file.", close(JOptionPane.OK_OPTION).getMessage());
            start("action.file.import");
            choose(null, file);
            assertEquals("Failed to import the file.", close(JOptionPane.OK_OPTION).getMessage());
        }
        onEdt(() -> { });
        assertSame(document, document());
        assertFalse(document.isChanged());
        assertArrayEquals(colors, document.getColorPalette().getColors());
        assertArrayEquals(colors, palette().getColors());
    }

    @Test
    void aFileNamedOnTheCommandLineIsOpenedAndABrokenOneGivesANewDocument() throws Exception {
        child(write("spring.chp", CHP), "spring");
        // A file that cannot be parsed still starts the program, which then shows a new document
        // named Palette1.
        child(write("broken.gpl", "GIMP Palette\n#\nx y z\n"), "Palette1");
    }

    /** Child JVM: starts the program with the file args[0]; exits 0 when the managed selected document is args[1]. */
    public static void main(String[] args) throws Exception {
        // Starts the program with the file as its only argument, as from a command line.
        Main.main(new String[] {args[0]});
        // Waits until the event thread has run what startup queued before it.
        SwingUtilities.invokeAndWait(() -> { });
        ColorWheelHarmonyApplication app = (ColorWheelHarmonyApplication) com.zalnerex.app_skeleton.Application.getInstance();
        Object selected = app.getDocumentManager().getSelectedDocument();
        // Requires both the name and that the selected document is one the manager lists.
        boolean ok = ((AbstractColorDocument) selected).getName().equals(args[1])
                && app.getDocumentManager().listDocuments().contains(selected);
        // TestApplication.child fails the calling test on any exit code other than 0.
        System.exit(ok ? 0 : 1);
    }

    /** Starts the program with the file in a child JVM; fails unless its selected document is named name. */
    private void child(File file, String name) throws Exception {
        // Each child gets a new home under the test directory, so its preferences and data stay
        // apart from the test JVM's. A null directory runs the child in the current working
        // directory.
        TestApplication.child(null, "-Duser.home=" + Files.createTempDirectory(dir, "home"), PaletteFilesTest.class.getName(),
                file.getPath(), name);
    }

    private static ColorWheelHarmonyApplication app() throws Exception {
        return TestApplication.get();
    }

    /** The palette on screen (the toolkit's). */
    private static ColorPalette palette() throws Exception {
        // Read from the toolkit, so it shows what is on screen, which may differ from the
        // document's own palette object.
        return app().getColorCombineToolkit().getColorPalette();
    }

    /** Puts a colour into the first palette entry, as a click on the wheel does. */
    private static void change() throws Exception {
        // Magenta in entry 0 marks the document changed, which is the precondition for the save
        // prompts.
        select(0, Color.MAGENTA);
        assertTrue(document().isChanged());
    }

    private File write(String name, String text) throws Exception {
        // Writes the text into the test directory and returns the file, ready for a chooser or for
        // fileOpen.
        return Files.writeString(dir.resolve(name), text).toFile();
    }

    private void open(File file) throws Exception {
        // Queues Open, approves the file in its chooser, and waits until the open is done.
        start("action.file.open");
        choose(null, file);
        onEdt(() -> { });
    }
}
