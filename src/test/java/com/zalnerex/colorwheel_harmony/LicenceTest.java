/*
 * Tests the update assistant in this JVM and the copy protection's evaluation flow in child JVMs.
 * The child runs this class's main with a Windows os.name and a temporary user home, runs the
 * given action commands, and prints and answers each dialog. The parent checks that printed
 * output. The ordered tests share one home: the first creates the licence data file, and later
 * ones rewrite its evaluation start and reminder through period, or edit it by hand, before
 * starting the child again. Tests without an order run against the shared application.
 */
package com.zalnerex.colorwheel_harmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnerex.app_skeleton.Application;
import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.colorwheel_harmony.app_core.ApplicationSettings;
import com.zalnerex.colorwheel_harmony.app_core.ColorWheelHarmonyApplication;
import com.zalnerex.colorwheel_harmony.app_core.UpdateAssistant;
import com.zalnerex.colorwheel_harmony.app_core.features.CopyProtectionFeature;
import com.zalnerex.copy_protection.CopyProtection;
import com.zalnerex.copy_protection.attributes.EvaluationPeriodAttribute;
import com.zalnerex.copy_protection.property_storage.PropertiesBasedStorage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.prefs.Preferences;
import java.util.stream.Stream;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The update assistant and the licence. Here (Linux) copy protection is off; where it
 * is on, the program runs in a child JVM started with os.name "Windows 10" and a home of its own,
 * which the ordered tests share: first start, then a start past the period, then edited data.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class LicenceTest {

    /**
     * Set by the first ordered test and used by the later ones, so those fail when run without it.
     */
    private static Path home;

    @Test
    @Order(1)
    void firstStartBeginsEvaluationAboutShowsDaysLeftMadeUpKeyIsRefused() throws Exception {
        home = Files.createTempDirectory("cwh-licence");
        // Each step waits for and answers the dialogs it opens; "-" runs no command and only
        // answers the dialogs shown at start.
        String out = child(home, null, "-", "action.help.about", "action.copy_protection.enter_pak", "action.file.exit");
        assertTrue(out.contains("The evaluation period has started. It lasts 30 days."), out);
        assertTrue(out.contains("Evaluation version: 30 days left"), out);
        assertTrue(out.contains("The product key format is not valid."), out);
        String data = Files.readString(data());
        // A refused key must leave neither a key nor an email in the stored data.
        assertFalse(data.contains("product_key.key=") || data.contains("email="), data);
    }

    @Test
    @Order(2)
    void aReminderIsShownOnceAndStoredSoThatTheNextStartSkipsIt() throws Exception {
        // day 27 of 30, the 14-day reminder shown before: only the 3-day one, once
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -27);
        // The start goes 27 days back with 14 stored as the last reminder shown, so only the 3-day
        // reminder is due.
        period(start, 14);
        String out = child(home, null, "-", "action.file.exit");
        // Splitting with limit -1 keeps trailing empty parts, so a length of 2 means the message
        // appeared exactly once.
        assertEquals(2, out.split("3 days of the evaluation period are left.", -1).length, out);
        assertFalse(out.contains("7 days"), out);
        // The child must have stored 3 as the last reminder, so the next start shows none.
        assertEquals(3, period(null, 0).getReminder());
    }

    @Test
    @Order(3)
    void startPastThePeriodAcrossAYearsEndIsLockedAndQuits() throws Exception {
        // the evaluation ended on Dec 31 of last year
        Calendar start = Calendar.getInstance();
        // The start is set in the last month of the previous year, so the period runs across the
        // year change and is over.
        start.set(start.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 1);
        period(start, 3);
        String out = child(home, null, "-");
        assertTrue(out.contains("The evaluation period has expired."), out);
        assertTrue(out.contains("The program is locked.") && out.contains("Purchase"), out);
    }

    @Test
    @Order(4)
    void editedLicenceDataIsRefusedAndQuits() throws Exception {
        // Changes the stored start value by hand; the child must then report the licence data as
        // damaged.
        Files.writeString(data(), Files.readString(data()).replaceFirst("date_start=\\d+", "date_start=2099"));
        assertTrue(child(home, null, "-").contains("The license data is damaged."));
    }

    @Test
    void noSetupDatShowsAppDataCorruptedAndQuits() throws Exception {
        Path dir = Files.createTempDirectory("cwh-nosetup");
        // A fresh directory used as both home and working directory holds no application data, so
        // the program must refuse to start.
        assertTrue(child(dir, dir, "-").contains("cannot start because its application data is missing or damaged"));
    }

    @Test
    void updateAssistantHintsFirstStartThenSameVersion() throws Exception {
        ColorWheelHarmonyApplication app = TestApplication.get();
        // With the stored version removed, the first assistant must see a new install. The second
        // must then find the version recorded and report no change.
        Preferences.userRoot().node("colorwheel_harmony").remove(ApplicationSettings.PROPERTY_VERSION);
        UpdateAssistant assistant = new UpdateAssistant();
        assistant.assistantInit(app);
        assertEquals(UpdateAssistant.HINT_APP_INSTALLED, assistant.getHint());
        assistant = new UpdateAssistant();
        assistant.assistantInit(app);
        assertEquals(UpdateAssistant.HINT_OK, assistant.getHint());
    }

    @Test
    void copyProtectionStaysOffOnLinux() throws Exception {
        ColorWheelHarmonyApplication app = TestApplication.get();
        assertFalse(((CopyProtectionFeature) app.getFeature(CopyProtectionFeature.FEATURE_ID)).isEnabled());
        assertFalse(CopyProtection.isEnabled());
        assertFalse(app.getMenuItem("action.copy_protection.enter_pak").isEnabled());
    }

    /** The stored evaluation period; with a start given, first sets its start and reminder. */
    private static EvaluationPeriodAttribute period(Calendar start, int reminder) throws Exception {
        // storageInit must register the attribute before fetch fills it from the file; update
        // writes the changed values back.
        PropertiesBasedStorage storage = new PropertiesBasedStorage(data().toFile(), System.getProperty("user.name"));
        EvaluationPeriodAttribute period = new EvaluationPeriodAttribute();
        storage.storageInit(List.of(period));
        storage.fetch();
        if (start != null) {
            period.setDateStart(start.getTime());
            period.setReminder(reminder);
            storage.update();
        }
        return period;
    }

    private static Path data() {
        return home.resolve("ColorWheel Harmony/cwh_cp.dat");
    }

    /** Runs the program with protection on in a child JVM (in dir, or target/); returns what it printed. */
    private static String child(Path userHome, Path dir, String... steps) throws Exception {
        // The JVM options come first, then this class as the main class, then the steps as its
        // arguments.
        return TestApplication.child(dir, Stream.concat(Stream.of("-Dos.name=Windows 10", "-Duser.home=" + userHome,
                LicenceTest.class.getName()), Stream.of(steps)).toArray(String[]::new));
    }

    /**
     * Child JVM: starts the program, then runs each step (an action's command, "-" for none) and
     * answers the dialogs that open: prints their texts, fills the key form with a made-up key and
     * presses OK there, elsewhere Cancel or OK.
     */
    public static void main(String[] args) throws Exception {
        // the JDK's font and preferences code loads as on this Linux machine; the program sees os.name
        String os = System.getProperty("os.name");
        System.setProperty("os.name", "Linux");
        Preferences.userRoot();
        new JLabel().getFontMetrics(new Font(Font.DIALOG, Font.PLAIN, 12)).stringWidth("x");
        System.setProperty("os.name", os);
        // Starts the program as a normal start would, then reads the running application back.
        Main.main(new String[0]);
        AbstractColorWheelApplication app = (AbstractColorWheelApplication) Application.getInstance();
        for (String step : args) {
            if (!step.equals("-")) {
                // Fires the command on the event thread with the main window as source, as a menu
                // click does.
                SwingUtilities.invokeLater(() -> app.getAction(step)
                        .actionPerformed(new ActionEvent(app.getMainWindow(), ActionEvent.ACTION_PERFORMED, step)));
            }
            // A one-element array, so the event-thread lambda can record the last dialog answered.
            JDialog[] last = new JDialog[1];
            // Checks every 200 ms. The step lasts 15 s if no dialog appears; each newly answered
            // dialog resets the deadline to 3 s from then.
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(200)) {
                JDialog before = last[0];
                SwingUtilities.invokeAndWait(() -> {
                    for (Window w : Window.getWindows()) {
                        // Skips the dialog just answered while it is still closing.
                        if (w instanceof JDialog && w.isShowing() && w != last[0]) {
                            answer(last[0] = (JDialog) w);
                        }
                    }
                });
                if (last[0] != before) {
                    end = System.currentTimeMillis() + 3000;
                }
            }
        }
        // If the program has not ended the JVM within 20 s after the last step, exits with status
        // 3.
        Thread.sleep(20000);
        System.exit(3);
    }

    private static void answer(JDialog dialog) {
        List<String> texts = new ArrayList<>();
        List<JTextField> fields = new ArrayList<>();
        List<AbstractButton> buttons = new ArrayList<>();
        collect(dialog.getContentPane(), texts, fields, buttons);
        System.out.println("DIALOG " + String.join(" | ", texts));
        // Button labels are among the texts, so Cancel is pressed when the dialog has a Cancel
        // button and no fields; otherwise OK.
        String press = UIManager.getString(texts.contains(UIManager.getString("OptionPane.cancelButtonText"))
                && fields.isEmpty() ? "OptionPane.cancelButtonText" : "OptionPane.okButtonText");
        // Exactly two fields is taken as the key form, which gets a made-up email and key.
        if (fields.size() == 2) {
            fields.get(0).setText("someone@example.com");
            fields.get(1).setText("HELLO-WORLD-1234");
        }
        // Fails with an exception if no button carries the chosen text.
        buttons.stream().filter(b -> b.getText().equals(press)).findFirst().get().doClick();
    }

    private static void collect(Container c, List<String> texts, List<JTextField> fields, List<AbstractButton> buttons) {
        for (Component k : c.getComponents()) {
            // Labels, text areas and button texts all go to the printed texts.
            if (k instanceof JLabel || k instanceof JTextArea || k instanceof AbstractButton) {
                texts.add(k instanceof JLabel ? ((JLabel) k).getText()
                        : k instanceof JTextArea ? ((JTextArea) k).getText() : ((AbstractButton) k).getText());
            }
            if (k instanceof JTextField) {
                fields.add((JTextField) k);
            }
            if (k instanceof AbstractButton) {
                buttons.add((AbstractButton) k);
            }
            // Recurses into every container, so nested panels are searched to any depth.
            if (k instanceof Container) {
                collect((Container) k, texts, fields, buttons);
            }
        }
    }
}
