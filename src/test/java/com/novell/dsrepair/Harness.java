package com.novell.dsrepair;

import static org.junit.Assert.fail;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Starts the stand-in repair server and the program once for all tests, the way the README
 * starts them, and answers dialogs as a user does.
 */
public class Harness {

    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Path base = Paths.get(System.getenv("STUB_BASE"));
        Path socket = base.resolve("var/opt/novell/eDirectory/data/s-n4ucmd");
        Files.deleteIfExists(socket);
        Files.createDirectories(Paths.get(System.getenv("HOME")));
        Process stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/RepairServer.java", base.toString(), "stubs/repair-data.txt").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
        waitFor(() -> Files.exists(socket), "the stand-in server's socket");
        Main.main(new String[0]);
        started = true;
    }

    public static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    public static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /** Waits for a visible dialog with this title and presses the button with this text. */
    public static void answer(String title, String button) throws Exception {
        JDialog[] found = new JDialog[1];
        waitFor(() -> (found[0] = dialog(title)) != null, "dialog " + title);
        onEdt(() -> click(found[0], button));
    }

    public static JDialog dialog(String title) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /** Presses the first button inside the component tree whose text equals text. */
    public static boolean click(java.awt.Container root, String text) {
        for (java.awt.Component c : root.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                ((AbstractButton) c).doClick();
                return true;
            }
            if (c instanceof java.awt.Container && click((java.awt.Container) c, text)) {
                return true;
            }
        }
        return false;
    }
}
