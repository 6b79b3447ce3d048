package com.zalnerex.colorwheel_harmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnerex.app_skeleton.Application;
import com.zalnerex.colorwheel_harmony.app_core.ColorWheelHarmonyApplication;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.mdi.AbstractDocument;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Starts the program once per test JVM as a user does (Main), with a temporary home for the
 * Preferences and the application data; setup.dat lies in the working directory (target/).
 * The helpers below drive that one shared application.
 */
public final class TestApplication {

    public static final Path HOME;

    static {
        try {
            HOME = Files.createTempDirectory("cwh-home");
        } catch (Exception ex) {
            throw new ExceptionInInitializerError(ex);
        }
        System.setProperty("user.home", HOME.toString());
    }

    private TestApplication() {
    }

    /** The started application, its window shown. */
    public static synchronized ColorWheelHarmonyApplication get() throws Exception {
        if (Application.getInstance() == null) {
            Main.main(new String[0]);
            SwingUtilities.invokeAndWait(() -> { });
        }
        return (ColorWheelHarmonyApplication) Application.getInstance();
    }

    /** Runs a registered action on the event thread, as a menu item does. */
    public static void run(String command) throws Exception {
        SwingUtilities.invokeAndWait(action(command));
    }

    /** Runs a registered action later, not waiting, so the modal dialogs it shows can be driven from the test. */
    public static void start(String command) throws Exception {
        SwingUtilities.invokeLater(action(command));
    }

    private static Runnable action(String command) throws Exception {
        ColorWheelHarmonyApplication app = get();
        return () -> app.getAction(command)
                .actionPerformed(new ActionEvent(app.getMainWindow(), ActionEvent.ACTION_PERFORMED, command));
    }

    /** Runs the task on the event thread and returns its value; what it throws is thrown here. */
    public static <T> T onEdt(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        SwingUtilities.invokeAndWait(future);
        try {
            return future.get();
        } catch (ExecutionException ex) {
            if (ex.getCause() instanceof Error) {
                throw (Error) ex.getCause();
            }
            throw (Exception) ex.getCause();
        }
    }

    /** Runs the step on the event thread; what it throws is thrown here. */
    public static void onEdt(Step step) throws Exception {
        onEdt(() -> {
            step.run();
            return null;
        });
    }

    /** A step for {@link #onEdt(Step)}. */
    public interface Step {
        void run() throws Exception;
    }

    /** The first value other than null and false the probe gives on the event thread; fails after 10 s. */
    public static <T> T poll(Callable<T> probe) throws Exception {
        for (int i = 0; i < 100; i++) {
            T value = onEdt(probe);
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /** The first component (depth first, the root included) of the type that passes the test, or null. */
    public static <T> T find(Component root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        for (Component c : root instanceof Container ? ((Container) root).getComponents() : new Component[0]) {
            T found = find(c, type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first component (depth first, the root included) of the type, or null. */
    public static <T> T find(Component root, Class<T> type) {
        return find(root, type, c -> true);
    }

    /** The first component of the type that passes the test in a showing window but the main one; fails after 10 s. */
    public static <T> T waitFor(Class<T> type, Predicate<T> test) throws Exception {
        Window main = get().getMainWindow();
        return poll(() -> Stream.of(Window.getWindows()).filter(w -> w.isShowing() && w != main)
                .map(w -> find(w, type, test)).filter(Objects::nonNull).findFirst().orElse(null));
    }

    /** The first component of the type in a showing window but the main one; fails after 10 s. */
    public static <T> T waitFor(Class<T> type) throws Exception {
        return waitFor(type, c -> true);
    }

    /** Answers the showing option pane with the option and waits until it is gone; returns the pane. */
    public static JOptionPane close(int option) throws Exception {
        JOptionPane pane = waitFor(JOptionPane.class);
        onEdt(() -> pane.setValue(option));
        poll(() -> !pane.isShowing());
        return pane;
    }

    /**
     * Picks the filter whose description holds filter (if given) in the showing file chooser and approves the file;
     * returns the file the chooser proposed.
     */
    public static File choose(String filter, File file) throws Exception {
        JFileChooser chooser = waitFor(JFileChooser.class);
        return onEdt(() -> {
            File proposed = chooser.getSelectedFile();
            for (FileFilter f : chooser.getChoosableFileFilters()) {
                if (filter != null && f.getDescription().contains(filter)) {
                    chooser.setFileFilter(f);
                }
            }
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return proposed;
        });
    }

    /** The selected document. */
    public static AbstractColorDocument document() throws Exception {
        return (AbstractColorDocument) get().getDocumentManager().getSelectedDocument();
    }

    /** Marks the selected document unchanged and runs File > New: a new 8-entry "PaletteN" document, default properties. */
    public static AbstractColorDocument fresh() throws Exception {
        AbstractColorDocument document = document();
        onEdt(() -> document.setChanged(false));
        run("action.file.new");
        return document();
    }

    /** Selects palette entry index and puts the colour into it; returns the toolkit. */
    public static ColorCombineToolkit select(int index, Color color) throws Exception {
        ColorCombineToolkit toolkit = get().getColorCombineToolkit();
        onEdt(() -> {
            toolkit.setColorPaletteSelectedEntryIndex(index);
            toolkit.setSelectedColor(color);
        });
        return toolkit;
    }

    /**
     * Runs java with the test class path and the arguments in dir (null: here); returns its output; fails unless it
     * exits 0 within 60 s. A child's main starts the program itself: this class would set user.home.
     */
    public static String child(Path dir, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path")));
        command.addAll(List.of(args));
        File out = Files.createTempFile("cwh-child", ".txt").toFile();
        Process child = new ProcessBuilder(command).directory(dir != null ? dir.toFile() : null)
                .redirectErrorStream(true).redirectOutput(out).start();
        try {
            assertTrue(child.waitFor(60, TimeUnit.SECONDS), "the program did not end");
            assertEquals(0, child.exitValue(), Files.readString(out.toPath()));
            return Files.readString(out.toPath());
        } finally {
            child.destroyForcibly();
        }
    }

    /** Child JVM: starts the program; exit code 2 unless the new document is an unchanged "Palette1"; then File > Exit. */
    public static void main(String[] args) throws Exception {
        AbstractDocument document = get().getDocumentManager().getSelectedDocument();
        if (!"Palette1".equals(document.getName()) || document.isChanged()) {
            System.exit(2);
        }
        run("action.file.exit");
        Thread.sleep(20000);
        System.exit(3);
    }
}
