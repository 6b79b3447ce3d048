/*
 * Drives the Edit menu commands of the running application and checks the selected palette entry's
 * colour or label afterwards. Each test starts a new document and selects an entry with a starting
 * colour. It then runs a command directly, or through answer when the command asks for text in a
 * dialog. The toolkit field is read after each step to see the result, so the steps inside a test
 * depend on their order.
 */
package com.zalnerex.colorwheel_harmony;

import static com.zalnerex.colorwheel_harmony.TestApplication.close;
import static com.zalnerex.colorwheel_harmony.TestApplication.find;
import static com.zalnerex.colorwheel_harmony.TestApplication.onEdt;
import static com.zalnerex.colorwheel_harmony.TestApplication.select;
import static com.zalnerex.colorwheel_harmony.TestApplication.start;
import static com.zalnerex.colorwheel_harmony.TestApplication.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Edit menu on the selected palette entry. */
class EditMenuTest {

    /**
     * Read once when the test instance is built, before fresh() runs; every check on the selected
     * colour or label goes through it.
     */
    private final ColorCombineToolkit toolkit = TestApplication.get().getColorCombineToolkit();

    EditMenuTest() throws Exception {
    }

    @BeforeEach
    void newDocument() throws Exception {
        // A new document before each test keeps entries filled or labelled by an earlier test from
        // affecting this one.
        TestApplication.fresh();
    }

    @Test
    void cutCopyPasteAndDeleteMoveTheSelectedColour() throws Exception {
        Color color = new Color(0x12, 0x34, 0x56);
        select(0, color);
        TestApplication.run("action.edit.copy");
        // The copied text is the six hex digits of the colour followed by h, so 0x12, 0x34, 0x56
        // gives 123456h.
        assertEquals("123456h", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        // Entry 1 is emptied, so a colour seen after the paste can only have come from the
        // clipboard.
        select(1, null);
        TestApplication.run("action.edit.paste");
        assertEquals(color, toolkit.getSelectedColor());
        // Delete empties the entry, so no colour is selected afterwards.
        TestApplication.run("action.edit.delete");
        assertNull(toolkit.getSelectedColor());
        select(0, color);
        // Cut must both empty entry 0 and leave the colour on the clipboard for the paste into
        // entry 2.
        TestApplication.run("action.edit.cut");
        assertNull(toolkit.getSelectedColor());
        select(2, null);
        TestApplication.run("action.edit.paste");
        assertEquals(color, toolkit.getSelectedColor());
    }

    @Test
    void editColorSetsTheEditedColourOnOk() throws Exception {
        select(3, new Color(10, 20, 30));
        // The field is found only if it already shows the current colour as hex: 10, 20, 30 gives
        // 0A141E. Then 00FF80 is typed over it.
        answer("action.edit.color", f -> "0A141E".equals(f.getText()), "00FF80");
        assertEquals(new Color(0, 255, 128), toolkit.getSelectedColor());
    }

    @Test
    void enterColorCodeTakesAHexCode() throws Exception {
        select(4, null);
        // Spaces around the code and lower-case digits must both be accepted.
        answer("action.edit.enter_color_code", f -> true, " 3366cc ");
        assertEquals(new Color(0x3366cc), toolkit.getSelectedColor());
        // pure red, hue 0, stands on the wheel's red sector, the first, not on red-violet
        answer("action.edit.enter_color_code", f -> true, "ff0000");
        assertEquals(0, TestApplication.get().getMainWindow().getColorWheelComponent().getModel()
                .pointOf(toolkit.getSelectedColor()).x);
    }

    @Test
    void enterColorCodeRejectsABadCode() throws Exception {
        select(4, Color.orange);
        answer("action.edit.enter_color_code", f -> true, "zz");
        // The error dialog has to be closed before the colour is read; orange is unchanged, so a
        // bad code leaves the entry as it was.
        assertEquals("Failed to recognize color code.", close(JOptionPane.OK_OPTION).getMessage());
        assertEquals(Color.orange, toolkit.getSelectedColor());
    }

    @Test
    void addCommentLabelsTheEntry() throws Exception {
        select(5, Color.pink);
        answer("action.edit.comment", f -> true, "sky");
        assertEquals("sky", toolkit.getSelectedPaletteEntryLabel());
    }

    @Test
    void addRedMixesFivePercentRedIn() throws Exception {
        select(6, new Color(100, 100, 100));
        TestApplication.run("action.edit.add_red");
        // The numbers match moving each channel five percent toward pure red with truncation: red
        // 100 + 0.05 × 155 = 107.75 gives 107, and green and blue 100 × 0.95 = 95.
        assertEquals(new Color(107, 95, 95), toolkit.getSelectedColor());
    }

    /** Starts the command as a menu item does, types the text into its dialog's field and presses OK. */
    private static void answer(String command, Predicate<JTextField> field, String text) throws Exception {
        // The command is started rather than run, because its dialog stays open until OK is
        // pressed below.
        start(command);
        JOptionPane pane = waitFor(JOptionPane.class);
        // The predicate chooses the field that gets the text, so a test can also require a
        // starting value in it.
        onEdt(() -> find(pane, JTextField.class, field).setText(text));
        // The OK label comes from UIManager, so the button is found by the look and feel's own
        // text.
        String ok = UIManager.getString("OptionPane.okButtonText");
        onEdt(() -> find(pane, AbstractButton.class, b -> ok.equals(b.getText())).doClick());
        // An empty task on the event thread lets the work queued by the click finish before the
        // caller checks the result.
        onEdt(() -> { });
    }
}
