package com.zalnerex.colorwheel_harmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnerex.colorwheel_harmony.actions.ViewCycleColorToolAction;
import com.zalnerex.colorwheel_harmony.actions.ViewCyclePaletteLayoutAction;
import com.zalnerex.colorwheel_harmony.app_core.ColorWheelHarmonyApplication;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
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
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** Jobs 16-21, 23 and 24: wheel, schemes, colour tools, palette, tuners, picker, contrast pattern. */
class ColorToolsTest {

    private final ColorWheelHarmonyApplication app = TestApplication.get();
    private final ApplicationMainWindow window = app.getMainWindow();
    private final ColorCombineToolkit toolkit = app.getColorCombineToolkit();

    ColorToolsTest() throws Exception {
    }

    @Test
    void wheelClickSamplesTheSectorColourIntoTheSelectedEntry() throws Exception {
        TestApplication.run("action.view.select_color_tool.mode.color_wheel");
        JxColorWheel wheel = window.getColorWheelComponent();
        Rectangle cover = wheel.getComponentShape().getBounds();
        // the tint stripe of the top sector, which every scheme keeps enabled, beside its centre icon
        Point p = new Point((int) (cover.getCenterX() + cover.width * 0.05), (int) (cover.getCenterY() - cover.height * 0.34));
        selectEntry(3, null);
        int shown = pixel(wheel, p);
        click(wheel, p);
        assertEquals(shown, toolkit.getSelectedColor().getRGB());
        assertEquals(3, toolkit.getSelectedPaletteEntryIndex());
    }

    @Test
    void arrowKeysTurnTheWheelAndTheDocumentKeepsTheTurn() throws Exception {
        JxColorWheel wheel = window.getColorWheelComponent();
        int index0 = wheel.getModel().getIndex0();
        edt(() -> wheel.dispatchEvent(new KeyEvent(wheel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED)));
        assertEquals((index0 + 1) % 12, wheel.getModel().getIndex0());
        assertEquals((index0 + 1) % 12, document().getColorWheelIndex0());
        edt(() -> wheel.dispatchEvent(new KeyEvent(wheel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(index0, wheel.getModel().getIndex0());
    }

    @Test
    void schemeButtonEnablesItsSectorsAndIsStored() throws Exception {
        String scheme = "color_scheme.triadic";
        AbstractButton button = find(window.getColorSchemeSelectionPanel(), AbstractButton.class,
                b -> b.getActionCommand().endsWith(scheme));
        edt(button::doClick);
        JxColorWheel wheel = window.getColorWheelComponent();
        assertEquals(scheme, wheel.getModel().getColorScheme().getName());
        assertEquals(3, IntStream.range(0, 12).filter(wheel.getModel()::isSectorEnabled).count());
        assertEquals(scheme, app.getSettings().getColorScheme());
        assertEquals(scheme, document().getColorScheme());
        assertTrue(button.isSelected());
    }

    @Test
    void colourToolsSwitchByMenuAndCycleArrowsAndContrastPatternShowsTheSelectedColour() throws Exception {
        selectEntry(1, new Color(200, 60, 20));
        selectEntry(0, new Color(30, 120, 200));
        TestApplication.run("action.view.select_color_tool.mode.contrast_pattern");
        assertEquals("mode.contrast_pattern", window.getSelectedColorTool());
        JxContrastPattern pattern = find(window, JxContrastPattern.class, c -> c.isShowing());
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
        edt(() -> new ViewCycleColorToolAction(+1).actionPerformed(null));
        assertEquals("mode.color_picker", window.getSelectedColorTool());
        edt(() -> new ViewCycleColorToolAction(+1).actionPerformed(null));
        assertEquals("mode.color_wheel", window.getSelectedColorTool());
        assertTrue(window.getColorWheelComponent().isShowing());
    }

    @Test
    void paletteLayoutsSwitchAndAClickSelectsAnEntry() throws Exception {
        JxColorPalette palette = window.getColorPaletteComponent();
        String artistic = "color_palette_layout.artistic_60x30x10";
        TestApplication.run("action.view.select_palette_layout." + artistic);
        assertEquals(3, ((CellLayoutManager) palette.getLayout()).getCellCount());
        assertEquals(artistic, app.getSettings().getColorPaletteLayout());
        assertEquals(artistic, document().getPaletteLayout());
        edt(() -> new ViewCyclePaletteLayoutAction(+1).actionPerformed(null));
        CellLayoutManager layout = (CellLayoutManager) palette.getLayout();
        assertEquals(8, layout.getCellCount());
        assertTrue(app.getMenuItem("action.view.select_palette_layout.color_palette_layout.default_2r4c").isSelected());
        Rectangle2D cell = layout.getCellBounds(5);
        click(palette, new Point((int) cell.getCenterX(), (int) cell.getCenterY()));
        assertEquals(5, toolkit.getSelectedPaletteEntryIndex());
    }

    @Test
    void labelTogglesAreStoredAndShownOnTheWheel() throws Exception {
        JxColorWheel wheel = window.getColorWheelComponent();
        boolean selected = app.getSettings().getLabelSelectedColorEnabled();
        boolean samples = app.getSettings().getLabelPaletteColorsEnabled();
        edt(app.getMenuItem("action.view.show_selected_color")::doClick);
        edt(app.getMenuItem("action.view.show_palette_colors")::doClick);
        assertEquals(!selected, app.getSettings().getLabelSelectedColorEnabled());
        assertEquals(!samples, app.getSettings().getLabelPaletteColorsEnabled());
        assertEquals(!selected, wheel.isSelectedColorVisible());
        assertEquals(!samples, wheel.isSampleColorsVisible());
        edt(app.getMenuItem("action.view.show_selected_color")::doClick);
        edt(app.getMenuItem("action.view.show_palette_colors")::doClick);
    }

    @Test
    void aVariationAndAGreyMixAreApprovedIntoThePalette() throws Exception {
        selectEntry(1, new Color(200, 100, 0));
        JxVariateColorTuner variations = (JxVariateColorTuner) window.getVariateColorTunerView();
        Rectangle2D cell = ((CellLayoutManager) variations.getLayout()).getCellBounds(0);
        Point p = new Point((int) cell.getCenterX(), (int) cell.getCenterY());
        int shown = pixel(variations, p);
        click(variations, p);
        assertEquals(shown, toolkit.getSelectedColor().getRGB());
        assertTrue(shown != new Color(200, 100, 0).getRGB());

        selectEntry(1, new Color(200, 100, 0));
        JxGrayscaleColorTuner greys = (JxGrayscaleColorTuner) window.getGrayscaleColorTunerView();
        cell = ((CellLayoutManager) greys.getLayout()).getCellBounds(5);
        click(greys, new Point((int) cell.getCenterX(), (int) cell.getCenterY()));
        // half the card's grey 127 and half the selected colour
        assertEquals(new Color(163, 113, 63), toolkit.getSelectedColor());
        assertEquals(1, toolkit.getSelectedPaletteEntryIndex());
    }

    @Test
    void pickerLoadsAnImageByItsButtonAndAClickPutsTheHoveredPixelIntoThePalette() throws Exception {
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                image.setRGB(x, y, x < 20 ? 0x2266aa : 0xdd4411);
            }
        }
        File file = File.createTempFile("picker", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        selectEntry(2, null);
        TestApplication.run("action.view.select_color_tool.mode.color_picker");
        AbstractButton load = find(window, AbstractButton.class, b -> b.isShowing() && "Load Image".equals(b.getText()));
        SwingUtilities.invokeLater(load::doClick);
        JFileChooser chooser = waitFor(JFileChooser.class);
        edt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        for (int i = 0; i < 100 && !file.equals(toolkit.getImageSource()); i++) {
            Thread.sleep(100);
        }
        edt(() -> { });
        assertEquals("mode.color_picker", window.getSelectedColorTool());
        JxImageView view = find(window, JxImageView.class, c -> c.isShowing());
        // the small image stands 1:1 in the middle of the view; right of its centre is its right half
        Point p = new Point(view.getWidth() / 2 + 10, view.getHeight() / 2);
        edt(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false)));
        click(view, p);
        assertEquals(new Color(0xdd4411), toolkit.getSelectedColor());
        assertEquals(2, toolkit.getSelectedPaletteEntryIndex());
        TestApplication.run("action.view.select_color_tool.mode.color_wheel");
    }

    // ------------------------------------------------------------------------------------------

    private AbstractColorDocument document() {
        return (AbstractColorDocument) app.getDocumentManager().getSelectedDocument();
    }

    private void selectEntry(int index, Color color) throws Exception {
        edt(() -> {
            toolkit.setColorPaletteSelectedEntryIndex(index);
            toolkit.setSelectedColor(color);
        });
    }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static void click(Component c, Point p) throws Exception {
        edt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1)));
    }

    /** The RGB the component paints at the point. */
    static int pixel(JComponent c, Point p) throws Exception {
        return image(c).getRGB(p.x, p.y) | 0xff000000;
    }

    static BufferedImage image(JComponent c) throws Exception {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        edt(() -> {
            Graphics2D g = image.createGraphics();
            c.paint(g);
            g.dispose();
        });
        return image;
    }

    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The component of the given type in the first showing dialog that holds one. */
    static <T extends Component> T waitFor(Class<T> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                T found = w.isShowing() && w != TestApplication.get().getMainWindow() ? find(w, type, c -> true) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(100);
        }
        assertNotNull(null, "no dialog with " + type.getSimpleName());
        return null;
    }
}
