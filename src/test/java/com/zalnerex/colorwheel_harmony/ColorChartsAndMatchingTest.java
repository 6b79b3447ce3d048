/*
 * Integration tests that drive the running program through the TestApplication helpers. Each test
 * starts from a fresh document, fills palette entries with select, runs actions by their command
 * names, and then checks the matching chart, the palette, menu items and stored settings on the
 * event thread. The restart test flushes the preferences, copies them into a new home and starts a
 * child JVM, whose main reports what it restored. A few tests call the colour difference, the CSV
 * chart parser and the colour book reader directly, without any UI.
 */
package com.zalnerex.colorwheel_harmony;

import static com.zalnerex.colorwheel_harmony.TestApplication.choose;
import static com.zalnerex.colorwheel_harmony.TestApplication.close;
import static com.zalnerex.colorwheel_harmony.TestApplication.find;
import static com.zalnerex.colorwheel_harmony.TestApplication.onEdt;
import static com.zalnerex.colorwheel_harmony.TestApplication.poll;
import static com.zalnerex.colorwheel_harmony.TestApplication.select;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.color_chart.ColorChartEntry;
import com.zalnerex.color_chart.ColorLookupTable;
import com.zalnerex.color_chart.io.CLUECSVParser;
import com.zalnerex.color_chart.io.CLUTReader;
import com.zalnerex.color_chart.reader.acb_acad.ACB_PaletteReader;
import com.zalnerex.colorimetry.CIE_ColourDifference;
import com.zalnerex.colorwheel_harmony.actions.ToolsMatchColorChartPopupAction;
import com.zalnerex.colorwheel_harmony.actions.ToolsSetMatchingColorChartAction;
import com.zalnerex.colorwheel_harmony.app_core.ColorWheelHarmonyApplication;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.model.ColorDetails;
import com.zalnerex.colorwheel_harmony.model.ColorSpaceProvider;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxColorMatching;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.options_dialog.OptionsAdvancedPanel;
import com.zalnerex.colorwheel_harmony.ui.swing.windows.ColorChartWindow;
import com.zalnerex.html_colors.HTMLColors;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.color.ColorSpace;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.prefs.Preferences;
import java.util.stream.Stream;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The match tuner, the colour charts and colour books, the chart window, the CMYK profile, and the slips on their paths. */
class ColorChartsAndMatchingTest {

    /**
     * Command of the menu item that makes the HTML colour chart the matching chart; several tests
     * and the child JVM's main use it.
     */
    private static final String HTML_COMMAND = ToolsSetMatchingColorChartAction.commandName(HTMLColors.NAME);

    /**
     * A three-entry colour book. The tests expect the book name "RAL CLASSIC" to come out as the
     * chart name CS_RAL_Classic and the menu text "RAL Classic", and the cut-off test slices the
     * text right before the third entry.
     */
    private static final String BOOK = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<colorBook>"
            + "<bookName>RAL CLASSIC</bookName><colorPage>"
            + "<colorEntry><colorName>RAL 3020</colorName><RGB8><red>204</red><green>6</green><blue>5</blue></RGB8></colorEntry>"
            + "<colorEntry><colorName>RAL 2004</colorName><RGB8><red>244</red><green>70</green><blue>17</blue></RGB8></colorEntry>"
            + "<colorEntry><colorName>RAL 5015</colorName><RGB8><red>34</red><green>113</green><blue>179</blue></RGB8></colorEntry>"
            + "</colorPage></colorBook>";

    @BeforeEach
    void newDocument() throws Exception {
        // Resets to a new document, so no test depends on what an earlier one left selected.
        TestApplication.fresh();
    }

    @Test
    void chosenChartMatchesSelectedColorAndClickApprovesIntoPalette() throws Exception {
        // Puts (253,83,8) into palette entry 0. Its nearest HTML colour is OrangeRed (255,69,0),
        // which the first check below expects as the sample.
        ColorCombineToolkit toolkit = select(0, new Color(253, 83, 8));
        TestApplication.run(HTML_COMMAND);
        JxColorMatching tuner = find(TestApplication.get().getMainWindow(), JxColorMatching.class);
        onEdt(() -> {
            assertEquals(new Color(255, 69, 0).getRGB(), toolkit.getColorMatchingSystem().getSampleColor().getRGB());
            assertTrue(tuner.getCaptionText().contains("OrangeRed"), tuner.getCaptionText());
            assertTrue(tuner.getToolTipText().contains("\u0394E="), tuner.getToolTipText());
            // A single button-1 click on the tuner approves the sample. The selected colour
            // becomes OrangeRed and the matching system is disarmed.
            tuner.dispatchEvent(new MouseEvent(tuner, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    10, 10, 1, false, MouseEvent.BUTTON1));
            assertEquals(new Color(255, 69, 0).getRGB(), toolkit.getSelectedColor().getRGB());
            assertEquals("OrangeRed", ColorDetails.getDetails(toolkit.getSelectedColor()).getDisplayName());
            // the approved colour is in the palette and is its own match
            assertEquals(toolkit.getSelectedColor(), toolkit.getColorPalette().get(0));
            assertFalse(toolkit.getColorMatchingSystem().isArmed());
        });
    }

    @Test
    void chosenChartIsRestoredAtNextStart() throws Exception {
        // Choosing none first makes the HTML choice a real change from a known state, so the
        // stored value comes from this run.
        TestApplication.run("action.tools.match_color_chart.none");
        TestApplication.run(HTML_COMMAND);
        // Forces the preferences out to their backing store before the home is copied; otherwise
        // the child could read older values.
        Preferences.userRoot().flush();
        File home = Files.createTempDirectory("cwh-restart").toFile();
        // Copies the test home's .java tree into a new home, so the child starts with these stored
        // preferences and nothing else.
        copy(TestApplication.HOME.resolve(".java"), home.toPath().resolve(".java"));
        // Runs this class's main in a separate JVM with user.home pointing at the copy, and
        // returns what it printed.
        String out = TestApplication.child(null, "-Duser.home=" + home, ColorChartsAndMatchingTest.class.getName());
        assertTrue(out.contains("restored " + HTMLColors.NAME + " true"), out);
    }

    /** Child JVM: starts the program and reports the matching chart and its menu item. */
    public static void main(String[] args) throws Exception {
        // Starts the whole program. The following invokeAndWait runs after the events queued by
        // the startup so far.
        Main.main(new String[0]);
        SwingUtilities.invokeAndWait(() -> {
            ColorWheelHarmonyApplication app = (ColorWheelHarmonyApplication) ColorWheelHarmonyApplication.getInstance();
            ColorSpace cs = app.getColorCombineToolkit().getColorMatchingColorSpace();
            // Prints the chart name when the matching space is a ColorChart, otherwise the space
            // itself, followed by the HTML menu item's selected state. The parent looks for
            // "restored <name> true".
            System.out.println("restored " + (cs instanceof ColorChart ? ((ColorChart) cs).getName() : cs)
                    + " " + app.getMenuItem(HTML_COMMAND).isSelected());
        });
        // Exits explicitly, since the program's open windows would otherwise keep this JVM alive.
        System.exit(0);
    }

    @Test
    void loadedColorBookBecomesTheMatchingChart() throws Exception {
        ColorWheelHarmonyApplication app = TestApplication.get();
        File book = Files.createTempFile("ral", ".acb").toFile();
        Files.writeString(book.toPath(), BOOK);
        // The load action is started instead of run, and choose then answers its file dialog with
        // the book.
        TestApplication.start("action.file.load_color_chart");
        choose(null, book);
        ColorCombineToolkit toolkit = app.getColorCombineToolkit();
        // Loading finishes later than the chooser closes, so this waits until the book's chart,
        // under its tagged name, is the matching space.
        poll(() -> toolkit.getColorMatchingColorSpace() instanceof ColorChart
                && "CS_RAL_Classic".equals(((ColorChart) toolkit.getColorMatchingColorSpace()).getName()));
        // (240,75,20) is far closer to RAL 2004 (244,70,17) than to RAL 3020 (204,6,5) or RAL 5015
        // (34,113,179), so RAL 2004 has to be the sample.
        select(1, new Color(240, 75, 20));
        onEdt(() -> {
            // The loaded book takes chart command 0, shows its display name and is the selected
            // item.
            assertEquals("RAL Classic", app.getMenuItem(ToolsSetMatchingColorChartAction.commandName(0)).getText());
            assertTrue(app.getMenuItem(ToolsSetMatchingColorChartAction.commandName(0)).isSelected());
            Color sample = toolkit.getColorMatchingSystem().getSampleColor();
            assertEquals(new Color(244, 70, 17).getRGB(), sample.getRGB());
            assertEquals("RAL 2004", ColorDetails.getDetails(sample).getCode());
        });
    }

    @Test
    void aCutOffBookGivesTheErrorAndKeepsTheMatchingChart() throws Exception {
        TestApplication.run(HTML_COMMAND);
        File book = Files.createTempFile("cut", ".acb").toFile();
        // Keeps only the first two entries, so the page and the book are never closed and the XML
        // is not well formed.
        Files.writeString(book.toPath(), BOOK.substring(0, BOOK.indexOf("<colorEntry><colorName>RAL 5015")));
        TestApplication.start("action.file.load_color_chart");
        choose(null, book);
        // Dismisses the error dialog with OK and checks that it carried a message.
        assertNotNull(close(JOptionPane.OK_OPTION).getMessage());
        // After the failed load, the HTML chart is still the matching chart.
        onEdt(() -> assertEquals(HTMLColors.NAME,
                ((ColorChart) TestApplication.get().getColorCombineToolkit().getColorMatchingColorSpace()).getName()));
    }

    @Test
    void aBookWithNoTagIsNamedByItsBookNameAlsoInTheMatchTunersPopup() throws Exception {
        ColorWheelHarmonyApplication app = TestApplication.get();
        File book = Files.createTempFile("mine", ".acb").toFile();
        // With its book name changed, the book matches no tag, so its name and display name both
        // fall back to the book name.
        Files.writeString(book.toPath(), BOOK.replace("RAL CLASSIC", "My Test Book"));
        TestApplication.start("action.file.load_color_chart");
        choose(null, book);
        // The supplier gives null until the chart appears, so poll returns the chart itself.
        ColorChart chart = poll(() -> app.getColorCombineToolkit().getColorMatchingColorSpace() instanceof ColorChart
                && "My Test Book".equals(((ColorChart) app.getColorCombineToolkit().getColorMatchingColorSpace()).getName())
                ? (ColorChart) app.getColorCombineToolkit().getColorMatchingColorSpace() : null);
        assertEquals("My Test Book", chart.getDisplayName());
        onEdt(() -> {
            // Opens the tuner's chart popup. The first element of the selected menu path is that
            // popup, and clearing the path closes it before its items are inspected.
            new ToolsMatchColorChartPopupAction(find(app.getMainWindow(), JxColorMatching.class)).actionPerformed(null);
            MenuElement popup = MenuSelectionManager.defaultManager().getSelectedPath()[0];
            MenuSelectionManager.defaultManager().clearSelectedPath();
            assertTrue(find(popup.getComponent(), JRadioButtonMenuItem.class, i -> i.getText().equals("My Test Book")).isSelected());
        });
    }

    @Test
    void chartWindowCardClickPutsColorIntoPalette() throws Exception {
        ColorWheelHarmonyApplication app = TestApplication.get();
        // Entry 7 is selected empty, so the colour it holds afterwards can only come from the
        // chart window.
        ColorCombineToolkit toolkit = select(7, null);
        TestApplication.run(HTML_COMMAND);
        TestApplication.run("action.view.color_chart_window");
        ColorChartWindow window = app.getMainWindow().getColorChartWindow();
        try {
            onEdt(() -> {
                assertTrue(window.isShowing());
                // The window's heading names the chart along with its entry count of 138.
                assertNotNull(find(window, JLabel.class, l -> String.valueOf(l.getText()).contains("HTML Colors</strong> (138 entries)")));
                JList<?> list = find(window, JList.class);
                int index = 2;
                ColorChartEntry card = (ColorChartEntry) list.getModel().getElementAt(index);
                Rectangle cell = list.getCellBounds(index, index);
                // A press and release 5 pixels inside the cell of the third card, taken from the
                // list model at index 2, puts that card's colour into the selected entry.
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                    list.dispatchEvent(new MouseEvent(list, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                            cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON1));
                }
                assertEquals(card.getColor().getRGB(), toolkit.getSelectedColor().getRGB());
                assertTrue(ColorDetails.getDetails(toolkit.getSelectedColor()).isColorChartEntry());
            });
        } finally {
            // Hides the window even when a check fails, so it does not stay open over later tests.
            onEdt(() -> window.setVisible(false));
        }
    }

    @Test
    void paletteCaptionsNameChartAndFreeColors() throws Exception {
        // (128,0,0) has the same RGB as HTML Maroon, but it is set here as a free colour. The
        // details show "800000h" and a described name. Once the chart's own Maroon is set, they
        // show "Maroon" and "#800000" instead.
        ColorCombineToolkit toolkit = select(2, new Color(128, 0, 0));
        onEdt(() -> {
            ColorDetails free = ColorDetails.getDetails(toolkit.getSelectedColor());
            assertFalse(free.isColorChartEntry());
            assertEquals("800000h", free.getValue());
            assertEquals("dim red", free.getDisplayName());
            toolkit.setSelectedColor(HTMLColors.getInstance().getColor("Maroon"));
            ColorDetails chart = ColorDetails.getDetails(toolkit.getSelectedColor());
            assertEquals("Maroon", chart.getDisplayName());
            assertEquals("#800000", chart.getValue());
        });
    }

    @Test
    void cmykProfileChosenInOptionsTakesEffect() throws Exception {
        ColorSpaceProvider csp = ColorSpaceProvider.getInstance();
        // Keeps the current CMYK space, so the test can prove that a different one is provided
        // after the choice.
        ColorSpace before = csp.provide(ColorSpaceProvider.CS_CMYK);
        onEdt(() -> {
            // A new options panel is built from the settings, and its combo box lists one item for
            // each CMYK profile.
            JComboBox<?> combo = find(new OptionsAdvancedPanel(TestApplication.get().getSettings()), JComboBox.class);
            assertEquals(csp.listCMYKProfiles().size(), combo.getItemCount());
            assertEquals("ISO Coated v2 300% (basICColor)", combo.getItemAt(0).toString());
            // Selecting the item applies the profile at once, with no OK, as the checks after this
            // block expect.
            combo.setSelectedIndex(0);
        });
        ColorSpace cmyk = csp.provide(ColorSpaceProvider.CS_CMYK);
        assertNotSame(before, cmyk);
        assertEquals(csp.listCMYKProfiles().get(0), csp.getCMYKProfile());
        // Pure red in CMYK has four components, with little cyan and high magenta and yellow.
        float[] red = cmyk.fromRGB(new float[] {1f, 0f, 0f});
        assertEquals(4, red.length);
        assertTrue(red[0] < 0.1f && red[1] > 0.8f && red[2] > 0.8f, red[0] + " " + red[1] + " " + red[2]);
    }

    @Test
    void redNearTheEndOfTheHueCircleMatchesPureRed() throws Exception {
        // (250,0,10) has hue 360 − 60·10/250 = 357.6 degrees, just short of the wrap. It has to
        // match pure red at 0 degrees rather than a colour on the far side of the circle.
        ColorCombineToolkit toolkit = select(3, new Color(250, 0, 10));
        TestApplication.run(HTML_COMMAND);
        onEdt(() -> {
            assertEquals(Color.red.getRGB(), toolkit.getColorMatchingSystem().getSampleColor().getRGB());
        });
    }

    @Test
    void cie94OfNearGreyPairIsANumber() {
        // The two greys differ by one unit of blue. A NaN result fails both comparisons, so the
        // check requires a real value in [0, 1).
        float delta = CIE_ColourDifference.getInstance(CIE_ColourDifference.CIE94)
                .delta(new Color(127, 127, 126), new Color(127, 127, 127));
        assertTrue(delta >= 0f && delta < 1f, "delta " + delta);
    }

    @Test
    void chartFileReadsOneCharacterTokens() throws Exception {
        ColorChart chart = new ColorChart("one");
        CLUECSVParser parser = new CLUECSVParser();
        // Column 0 is read as the name and column 1 as a hex RGB value. The row "A;F" uses ';'
        // between single-character fields, and "F" becomes 0x00000F, which is (0,0,15).
        parser.addColumn(0, ColorChartEntry.FIELD_NAME, CLUECSVParser.FORMAT_STRING);
        parser.addColumn(1, ColorChartEntry.FIELD_COLOR, CLUECSVParser.FORMAT_COLOR_RGB_HEX);
        // The supplier creates a new entry tied to the chart for each row read.
        Collection<ColorChartEntry> entries = new CLUTReader(parser, () -> new ColorChartEntry(chart))
                .read(new ByteArrayInputStream("A;F\n".getBytes(StandardCharsets.UTF_8)), new ColorLookupTable<ColorChartEntry>());
        ColorChartEntry entry = entries.iterator().next();
        assertEquals("A", entry.getName());
        assertEquals(new Color(0, 0, 15), entry.getColor());
    }

    @Test
    void colorBookNameWithEntityIsReadWhole() throws Exception {
        // The application is brought up before the reader is used. The expected name
        // CS_RAL_Classic is the same tagged name the loaded-book test sees.
        TestApplication.get();
        ColorChart chart = new ColorChart();
        // "&amp;" has to come back as one name, "Sea & Sky", not as text cut at the entity.
        new ACB_PaletteReader().read(new ByteArrayInputStream(BOOK.replace("RAL 5015", "Sea &amp; Sky")
                .getBytes(StandardCharsets.UTF_8)), chart);
        assertEquals("CS_RAL_Classic", chart.getName());
        assertNotNull(chart.getEntry("Sea & Sky"));
    }

    private static void copy(Path from, Path to) throws Exception {
        // Files.walk yields the root first and each directory before its contents, so every
        // directory is created before anything is copied into it. The try closes the stream.
        try (Stream<Path> paths = Files.walk(from)) {
            // The cast lets the stream's iterator drive a for-each loop, so the checked exception
            // from Files.copy can propagate out of copy.
            for (Path p : (Iterable<Path>) paths::iterator) {
                Files.copy(p, to.resolve(from.relativize(p).toString()));
            }
        }
    }
}
