package com.novell.dsrepair;

import static org.junit.Assert.fail;

import com.novell.dsrepair.models.BaseComboboxListModel;
import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.views.BasePanelView;
import com.novell.dsrepair.views.InstanceOptionsPanelVew;
import com.novell.dsrepair.views.ViewFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.MenuElement;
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
        Path socket = socket();
        Files.deleteIfExists(socket);
        Files.createDirectories(Paths.get(System.getenv("HOME")));
        Files.deleteIfExists(Paths.get(System.getenv("HOME"), ".ndsrepair.profile"));
        Process stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/RepairServer.java", base.toString(), "stubs/repair-data.txt").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
        waitFor(() -> Files.exists(socket), "the stand-in server's socket");
        Main.main(new String[0]);
        BaseComboboxListModel servers = (BaseComboboxListModel) ModelFactory.getModel(ModelFactory.KNOWN_SERVERS_LIST_MODEL);
        waitFor(() -> servers.getSize() == 3, "the known-server list");
        // lets the server loader end its session
        Thread.sleep(500);
        started = true;
    }

    public static Path socket() {
        return Paths.get(System.getenv("STUB_BASE"), "var/opt/novell/eDirectory/data/s-n4ucmd");
    }

    public static BasePanelView view(String name) {
        return (BasePanelView) ViewFactory.getView(name);
    }

    public static String log(String view) {
        return view(view).getViewLogTextArea().getText();
    }

    /** Waits until the panel's log shows the text and the repair has ended. */
    public static String waitForLog(String view, String text) throws InterruptedException {
        try {
            waitFor(() -> log(view).contains(text) && log(view).contains("Repair process completed.")
                    && !DSRApplication.GetInstance().isRepair_in_progress(), "'" + text + "'");
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in the log:\n" + log(view));
        }
        return log(view);
    }

    /** Clicks as a user does, later on the event thread, since a click may open a modal dialog. */
    public static void press(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    public static void press(Container root, String text) {
        press(find(root, AbstractButton.class, b -> text.equals(b.getText())));
    }

    public static JMenuItem menuItem(String name) {
        for (MenuElement menu : DSRApplication.GetInstance().getMainRepairWindow().getJMenuBar().getSubElements()) {
            for (Component item : ((JMenu) menu).getMenuComponents()) {
                if (name.equals(item.getName())) {
                    return (JMenuItem) item;
                }
            }
        }
        return null;
    }

    /**
     * Types the text into the field: it is set, then the field's key listeners get the key
     * release (dispatched events would go to whichever component has the focus).
     */
    public static void type(JTextField field, String text) throws Exception {
        onEdt(() -> {
            field.setText(text);
            for (KeyListener listener : field.getKeyListeners()) {
                listener.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_A, 'a'));
            }
        });
    }

    public static <T> T find(Container root, Class<T> type, Predicate<T> test) {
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

    /** The "Log file name" field of the instance panel. */
    public static JTextField logPathField() {
        return find(find(DSRApplication.GetInstance().getMainRepairWindow(), InstanceOptionsPanelVew.class, p -> true),
                JTextField.class, f -> f.getClass() == JTextField.class);
    }

    /** Sets the log file name and presses Enter in its field. */
    public static void enterLogPath(String text) throws Exception {
        JTextField path = logPathField();
        onEdt(() -> {
            path.setText(text);
            path.postActionEvent();
        });
    }

    /** The combo box of a panel that shows the given list model. */
    public static JComboBox combo(Container root, String model) {
        return find(root, JComboBox.class, c -> c.getModel() == ModelFactory.getModel(model));
    }

    /** Answers the login dialog with this DN and password, pressing Enter in the password field. */
    public static void login(String dn, String password) throws Exception {
        JDialog dialog = shownDialog("Administrator login");
        onEdt(() -> {
            find(dialog, JTextField.class, f -> !(f instanceof JPasswordField)).setText(dn);
            JPasswordField field = find(dialog, JPasswordField.class, f -> true);
            field.setText(password);
            field.postActionEvent();
        });
    }

    /** Sets the advanced mode through the Advanced Settings dialog. */
    public static void advancedMode(String radio) throws Exception {
        press(menuItem("Option Advanced Settings"));
        answer("Advanced Settings", radio);
        answer("Advanced Settings", "OK");
        waitFor(() -> dialog("Advanced Settings") == null, "the dialog to close");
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
        press(shownDialog(title), button);
    }

    /**
     * Waits for the dialog, then a little longer: a modal dialog shown from a repair thread is
     * visible a moment before that thread waits for it to close, and a dialog hidden in that
     * moment would leave the thread waiting for good.
     */
    static JDialog shownDialog(String title) throws InterruptedException {
        JDialog[] found = new JDialog[1];
        waitFor(() -> (found[0] = dialog(title)) != null, "dialog " + title);
        Thread.sleep(200);
        return found[0];
    }

    public static JDialog dialog(String title) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }
}
