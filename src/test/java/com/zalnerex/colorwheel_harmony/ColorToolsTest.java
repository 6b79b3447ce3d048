/*
 * UI tests of the main window's colour tools. Each test starts from a fresh document with the
 * wheel tool shown. The private helpers at the end send synthetic mouse events on the event thread
 * and paint a component into an offscreen image. That way the tests compare the pixel actually
 * painted at a point with what a click puts into the palette, the settings and the document.
 */
package com.zalnerex.colorwheel_harmony;

import static com.zalnerex.colorwheel_harmony.TestApplication.choose;
import static com.zalnerex.colorwheel_harmony.TestApplication.document;
import static com.zalnerex.colorwheel_harmony.TestApplication.find;
import static com.zalnerex.colorwheel_harmony.TestApplication.onEdt;
import static com.zalnerex.colorwheel_harmony.TestApplication.poll;
import static com.zalnerex.colorwheel_harmony.TestApplication.select;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnerex.color_combine.model.ColorSpectrum;
import com.zalnerex.colorwheel_harmony.actions.ViewCycleColorToolAction;
import com.zalnerex.colorwheel_harmony.actions.ViewCyclePaletteLayoutAction;
import com.zalnerex.colorwheel_harmony.app_core.ColorWheelHarmonyApplication;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.ui.ApplicationMainWindow;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxColorPalette;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxColorWheel;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxContrastPattern;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxGrayscaleColorTuner;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxImageView;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxVariateColorTuner;
import com.zalnerex.colorwheel_harmony.ui.swing.layout.CellLayoutManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.IntStream;
import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Wheel, schemes, colour tools, palette, tuners, picker, contrast pattern. */
class ColorToolsTest {

    /**
     * These are set for each test instance from the shared application. The constructor only
     * declares the exception their initialisers can throw.
     */
    private final ColorWheelHarmonyApplication app = TestApplication.get();
    private final ApplicationMainWindow window = app.getMainWindow();
    private final ColorCombineToolkit toolkit = app.getColorCombineToolkit();

    ColorToolsTest() throws Exception {
    }

    /** Each test starts from a new document with the wheel shown. */
    @BeforeEach
    void newDocumentOnTheWheel() throws Exception {
        TestApplication.fresh();
        TestApplication.run("action.view.select_color_tool.mode.color_wheel");
    }

    @Test
    void wheelClickSamplesTheSectorColourIntoTheSelectedEntry() throws Exception {
        JxColorWheel wheel = window.getColorWheelComponent();
        Rectangle cover = wheel.getComponentShape().getBounds();
        // the tint stripe of the top sector, which every scheme keeps enabled, beside its centre icon
        Point p = new Point((int) (cover.getCenterX() + cover.width * 0.05), (int) (cover.getCenterY() - cover.height * 0.34));
        select(3, null);
        // Read before the click, so the expected colour is the one the wheel actually painted
        // there.
        int shown = pixel(wheel, p);
        click(wheel, p);
        assertEquals(shown, toolkit.getSelectedColor().getRGB());
        assertEquals(3, toolkit.getSelectedPaletteEntryIndex());
        // each sector keeps its own stripes, its unchanged colour last
        ColorSpectrum spectrum = wheel.getModel().getSpectrum();
        assertEquals(spectrum.getColor(0), spectrum.getRange(0)[3]);
        assertEquals(spectrum.getColor(11), spectrum.getRange(11)[3]);
    }

    @Test
    void arrowKeysTurnTheWheelAndTheDocumentKeepsTheTurn() throws Exception {
        JxColorWheel wheel = window.getColorWheelComponent();
        int index0 = wheel.getModel().getIndex0();
        onEdt(() -> wheel.dispatchEvent(new KeyEvent(wheel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED)));
        // Left turns index0 up by one modulo 12 (11 becomes 0) and the document stores the new
        // value; right turns it back.
        assertEquals((index0 + 1) % 12, wheel.getModel().getIndex0());
        assertEquals((index0 + 1) % 12, document().getColorWheelIndex0());
        onEdt(() -> wheel.dispatchEvent(new KeyEvent(wheel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(index0, wheel.getModel().getIndex0());
    }

    @Test
    void aDragThroughThreeOClockSnapsTheWayItTurned() throws Exception {
        JxColorWheel wheel = window.getColorWheelComponent();
        Rectangle cover = wheel.getComponentShape().getBounds();
        int index0 = wheel.getModel().getIndex0();
        // anticlockwise from 20 degrees below to 20 degrees above the 3 o'clock direction
        Point p = null;
        // Nine points on a 100-pixel circle from −20 to +20 degrees, 5 degrees apart. y is
        // subtracted because screen y grows downward. The first point is a press, the others are
        // drags, and the release comes at +20. The test expects two steps of turn.
        for (int angle = -20; angle <= 20; angle += 5) {
            p = new Point((int) (cover.getCenterX() + 100 * Math.cos(Math.toRadians(angle))),
                    (int) (cover.getCenterY() - 100 * Math.sin(Math.toRadians(angle))));
            mouse(wheel, angle == -20 ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_DRAGGED, p);
        }
        mouse(wheel, MouseEvent.MOUSE_RELEASED, p);
        assertEquals((index0 + 2) % 12, wheel.getModel().getIndex0());
    }

    @Test
    void schemeButtonEnablesItsSectorsAndIsStored() throws Exception {
        String scheme = "color_scheme.triadic";
        // Finds the scheme's button by the end of its action command.
        AbstractButton button = find(window.getColorSchemeSelectionPanel(), AbstractButton.class,
                b -> b.getActionCommand().endsWith(scheme));
        onEdt(() -> button.doClick());
        JxColorWheel wheel = window.getColorWheelComponent();
        assertEquals(scheme, wheel.getModel().getColorScheme().getName());
        // Triadic enables three of the twelve sectors.
        assertEquals(3, IntStream.range(0, 12).filter(wheel.getModel()::isSectorEnabled).count());
        assertEquals(scheme, app.getSettings().getColorScheme());
        assertEquals(scheme, document().getColorScheme());
        assertTrue(button.isSelected());
    }

    @Test
    void colourToolsSwitchByMenuAndCycleArrowsAndContrastPatternShowsTheSelectedColour() throws Exception {
        select(1, new Color(200, 60, 20));
        select(0, new Color(30, 120, 200));
        TestApplication.run("action.view.select_color_tool.mode.contrast_pattern");
        assertEquals("mode.contrast_pattern", window.getSelectedColorTool());
        JxContrastPattern pattern = find(window, JxContrastPattern.class, c -> c.isShowing());
        // Paints the pattern offscreen and collects every colour it shows, with the alpha forced
        // to opaque to match Color.getRGB.
        BufferedImage image = image(pattern);
        Set<Integer> shown = new HashSet<>();
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                shown.add(image.getRGB(x, y) | 0xff000000);
            }
        }
        for (Color c : new Color[] {new Color(200, 60, 20), new Color(30, 120, 200), Color.black, Color.gray, Color.white}) {
            assertTrue(shown.contains(c.getRGB()), c.toString());
        }
        // Cycling forward goes from the contrast pattern to the picker and then wraps around to
        // the wheel.
        onEdt(() -> new ViewCycleColorToolAction(+1).actionPerformed(null));
        assertEquals("mode.color_picker", window.getSelectedColorTool());
        onEdt(() -> new ViewCycleColorToolAction(+1).actionPerformed(null));
        assertEquals("mode.color_wheel", window.getSelectedColorTool());
        assertTrue(window.getColorWheelComponent().isShowing());
    }

    @Test
    void paletteLayoutsSwitchAndAClickSelectsAnEntry() throws Exception {
        JxColorPalette palette = window.getColorPaletteComponent();
        String artistic = "color_palette_layout.artistic_60x30x10";
        TestApplication.run("action.view.select_palette_layout." + artistic);
        // The artistic layout has three cells. One cycle step forward switches to default_2r4c,
        // which has eight cells and is ticked in the menu.
        assertEquals(3, ((CellLayoutManager) palette.getLayout()).getCellCount());
        assertEquals(artistic, app.getSettings().getColorPaletteLayout());
        assertEquals(artistic, document().getPaletteLayout());
        onEdt(() -> new ViewCyclePaletteLayoutAction(+1).actionPerformed(null));
        CellLayoutManager layout = (CellLayoutManager) palette.getLayout();
        assertEquals(8, layout.getCellCount());
        assertTrue(app.getMenuItem("action.view.select_palette_layout.color_palette_layout.default_2r4c").isSelected());
        Rectangle2D cell = layout.getCellBounds(5);
        // Clicking the centre of cell 5 must select palette entry 5.
        click(palette, new Point((int) cell.getCenterX(), (int) cell.getCenterY()));
        assertEquals(5, toolkit.getSelectedPaletteEntryIndex());
    }

    @Test
    void labelTogglesAreStoredAndShownOnTheWheel() throws Exception {
        JxColorWheel wheel = window.getColorWheelComponent();
        // The starting states are kept. Each toggle is clicked twice, so later tests see the
        // original settings again.
        boolean selected = app.getSettings().getLabelSelectedColorEnabled();
        boolean samples = app.getSettings().getLabelPaletteColorsEnabled();
        onEdt(() -> app.getMenuItem("action.view.show_selected_color").doClick());
        onEdt(() -> app.getMenuItem("action.view.show_palette_colors").doClick());
        assertEquals(!selected, app.getSettings().getLabelSelectedColorEnabled());
        assertEquals(!samples, app.getSettings().getLabelPaletteColorsEnabled());
        assertEquals(!selected, wheel.isSelectedColorVisible());
        assertEquals(!samples, wheel.isSampleColorsVisible());
        onEdt(() -> app.getMenuItem("action.view.show_selected_color").doClick());
        onEdt(() -> app.getMenuItem("action.view.show_palette_colors").doClick());
    }

    @Test
    void aVariationAndAGreyMixAreApprovedIntoThePalette() throws Exception {
        select(1, new Color(200, 100, 0));
        JxVariateColorTuner variations = (JxVariateColorTuner) window.getVariateColorTunerView();
        // Cell 0 of the variation tuner, clicked at its centre after the painted pixel there is
        // read.
        Rectangle2D cell = ((CellLayoutManager) variations.getLayout()).getCellBounds(0);
        Point p = new Point((int) cell.getCenterX(), (int) cell.getCenterY());
        int shown = pixel(variations, p);
        click(variations, p);
        assertEquals(shown, toolkit.getSelectedColor().getRGB());
        assertTrue(shown != new Color(200, 100, 0).getRGB());

        select(1, new Color(200, 100, 0));
        JxGrayscaleColorTuner greys = (JxGrayscaleColorTuner) window.getGrayscaleColorTunerView();
        // Cell 5 holds grey 127. Halving with 200, 100 and 0 gives 163.5, 113.5 and 63.5, which
        // truncate to (163,113,63).
        cell = ((CellLayoutManager) greys.getLayout()).getCellBounds(5);
        click(greys, new Point((int) cell.getCenterX(), (int) cell.getCenterY()));
        // half the card's grey 127 and half the selected colour
        assertEquals(new Color(163, 113, 63), toolkit.getSelectedColor());
        assertEquals(1, toolkit.getSelectedPaletteEntryIndex());

        // the centre is the colour itself; greys are brightened and darkened instead of toned
        select(1, Color.RED);
        assertEquals(new Color(255, 26, 26), variations.getModel().getVariation(0));
        assertEquals(Color.RED, variations.getModel().getVariation(4));
        assertEquals(new Color(179, 0, 0), variations.getModel().getVariation(8));
        select(1, new Color(128, 128, 128));
        // Grey 128 gets a lighter grey, 154, at variation 3, rather than a tinted colour.
        assertEquals(new Color(154, 154, 154), variations.getModel().getVariation(3));
        // with no colour there are no variations, and a grey mix is the card's grey
        select(1, null);
        // With no colour, variation 4 is null, and the same grey cell then gives plain
        // (127,127,127).
        assertNull(variations.getModel().getVariation(4));
        click(greys, new Point((int) cell.getCenterX(), (int) cell.getCenterY()));
        assertEquals(new Color(127, 127, 127), toolkit.getSelectedColor());
    }

    @Test
    void pickerLoadsAnImageByItsButtonAndAClickPutsTheHoveredPixelIntoThePalette() throws Exception {
        // A 40 × 20 image whose left half is 0x2266aa and right half is 0xdd4411.
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                image.setRGB(x, y, x < 20 ? 0x2266aa : 0xdd4411);
            }
        }
        File file = File.createTempFile("picker", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        select(2, null);
        TestApplication.run("action.view.select_color_tool.mode.color_picker");
        AbstractButton load = find(window, AbstractButton.class, b -> b.isShowing() && "Load Image".equals(b.getText()));
        // The click opens a modal file chooser, which would block this call. It runs later on the
        // event thread while choose answers the dialog from the test thread.
        SwingUtilities.invokeLater(load::doClick);
        choose(null, file);
        // Waits until the loaded file is the toolkit's image source.
        poll(() -> file.equals(toolkit.getImageSource()));
        assertEquals("mode.color_picker", window.getSelectedColorTool());
        JxImageView view = find(window, JxImageView.class, c -> c.isShowing());
        // the small image stands 1:1 in the middle of the view; right of its centre is its right half
        Point p = new Point(view.getWidth() / 2 + 10, view.getHeight() / 2);
        // The move comes first, so the view knows which pixel is hovered when the click arrives.
        onEdt(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false)));
        click(view, p);
        assertEquals(new Color(0xdd4411), toolkit.getSelectedColor());
        assertEquals(2, toolkit.getSelectedPaletteEntryIndex());
    }

    // ------------------------------------------------------------------------------------------

    private static void click(Component c, Point p) throws Exception {
        // A single button-1 click with no modifiers, dispatched on the event thread.
        mouse(c, MouseEvent.MOUSE_CLICKED, p);
    }

    private static void mouse(Component c, int id, Point p) throws Exception {
        // Any mouse event id can be sent this way, always with a click count of 1 and button 1.
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1)));
    }

    /** The RGB the component paints at the point. */
    private static int pixel(JComponent c, Point p) throws Exception {
        // Alpha bits are set so the value compares with Color.getRGB of an opaque colour.
        return image(c).getRGB(p.x, p.y) | 0xff000000;
    }

    private static BufferedImage image(JComponent c) throws Exception {
        // The image has the component's current size and is painted on the event thread, so it
        // shows the component's present state.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> {
            Graphics2D g = image.createGraphics();
            c.paint(g);
            g.dispose();
        });
        return image;
    }
}
