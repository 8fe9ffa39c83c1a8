/*
 * Drives the main window's features other than repairs through the same Swing objects a user
 * touches. These are instance selection, the log view and its change banner, help and about, the
 * View menu, the F2 key, tab close and drag, tab layout, the toolbar, the profile, exit, and popup
 * copy and paste. The shown and select helpers look tabs up by their view component, not by index,
 * so they still work after tabs are dragged or hidden. Each test undoes its own changes, since all
 * tests share one running program.
 */
package com.novell.dsrepair;

import static com.novell.dsrepair.Harness.combo;
import static com.novell.dsrepair.Harness.enterLogPath;
import static com.novell.dsrepair.Harness.find;
import static com.novell.dsrepair.Harness.logPathField;
import static com.novell.dsrepair.Harness.menuItem;
import static com.novell.dsrepair.Harness.onEdt;
import static com.novell.dsrepair.Harness.press;
import static com.novell.dsrepair.Harness.view;
import static com.novell.dsrepair.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.dsrepair.component.LoginDetail;
import com.novell.dsrepair.models.BaseComboboxListModel;
import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.task.NdsRepairProfileManager;
import com.novell.dsrepair.views.InstanceOptionsPanelVew;
import com.novell.dsrepair.views.JDnDTabbedPane;
import com.novell.dsrepair.views.RepairToolbarView;
import com.novell.dsrepair.views.ViewFactory;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The instance choice, the log view, help, tabs and toolbar, the profile,
 * exit, and copy and paste.
 */
public class WindowJobsTest {

    static final DSRApplication app = DSRApplication.GetInstance();
    static JFrame main;
    static JDnDTabbedPane tabs;

    @BeforeClass
    public static void start() throws Exception {
        Harness.start();
        main = app.getMainRepairWindow();
        tabs = find(main, JDnDTabbedPane.class, t -> true);
        // Seven tabs are expected once startup ends, so tests start from the full set.
        waitFor(() -> tabs.getTabCount() == 7, "the tabs");
    }

    static boolean shown(String view) {
        return tabs.indexOfComponent(view(view)) >= 0;
    }

    static void select(String view) throws Exception {
        onEdt(() -> tabs.setSelectedComponent(view(view)));
    }

    @Test
    public void choosingTheInstanceShowsItsLogAndReloadsTheLists() throws Exception {
        InstanceOptionsPanelVew panel = find(main, InstanceOptionsPanelVew.class, p -> true);
        JComboBox instances = combo(panel, ModelFactory.INSTANCE_LIST_MODEL);
        BaseComboboxListModel partitions = (BaseComboboxListModel) ModelFactory.getModel(ModelFactory.PARTITION_LIST_MODEL);
        BaseComboboxListModel servers = (BaseComboboxListModel) ModelFactory.getModel(ModelFactory.KNOWN_SERVERS_LIST_MODEL);
        // A login is stored first, so the assertion can show that choosing an instance, even the
        // same one, drops it.
        app.setLoginDetail(new LoginDetail());
        onEdt(() -> instances.setSelectedItem("server.tree"));
        assertNull(app.getLoginDetail());
        waitFor(() -> partitions.getSize() == 3 && servers.getSize() == 3, "the lists reloaded");
        assertTrue(logPathField().getText().endsWith("var/opt/novell/eDirectory/log/ndsrepair.log"));
        // Gives the list reload time to end before a repair is flagged as in progress.
        Thread.sleep(500);

        // during a repair the instance is kept, and the combo box is repainted to show it
        BaseComboboxListModel names = (BaseComboboxListModel) instances.getModel();
        onEdt(() -> names.addElement("other.tree"));
        Rectangle[] dirty = new Rectangle[1];
        // While a repair is flagged, choosing another instance opens the "Select Instance" dialog
        // and the choice is undone.
        app.setRepair_in_progress(true);
        try {
            // later on the event thread, where the dialog waits
            SwingUtilities.invokeLater(() -> {
                instances.setSelectedItem("other.tree");
                dirty[0] = RepaintManager.currentManager(instances).getDirtyRegion(instances);
            });
            Harness.answer("Select Instance", "OK");
            waitFor(() -> dirty[0] != null, "the dialog to close");
            assertEquals("server.tree", instances.getSelectedItem());
            // A non-empty dirty region shows the combo box was queued for a repaint after the
            // choice was undone.
            assertFalse(dirty[0].isEmpty());
        } finally {
            app.setRepair_in_progress(false);
            onEdt(() -> names.removeElement("other.tree"));
        }
    }

    @Test
    public void logViewReloadsAChangedFileAndOpensInAWindow() throws Exception {
        select(ViewFactory.VIEW_LOG_PANEL_VIEW);
        JButton reload = find(view(ViewFactory.VIEW_LOG_PANEL_VIEW), JButton.class, b -> b.getText().equals("Reload"));
        // The first reload clears any change banner left over from earlier tests.
        onEdt(reload::doClick);
        BaseModel options = ModelFactory.getModel(ModelFactory.INSTANCE_LOG_FILE_CONFIG_MODEL);
        Path log = Paths.get((String) options.getFieldValue("Logfile Path"));
        Files.writeString(log, "a line written by the server\n", java.nio.file.StandardOpenOption.CREATE,
                java.nio.file.StandardOpenOption.APPEND);
        // The reload button's parent is the change banner. It becomes visible once the monitor
        // sees the file change, and reload hides it and shows the new text.
        waitFor(() -> reload.getParent().isVisible(), "the change banner");
        onEdt(reload::doClick);
        assertFalse(reload.getParent().isVisible());
        JTextArea shownLog = find(view(ViewFactory.VIEW_LOG_PANEL_VIEW), JTextArea.class, t -> true);
        assertTrue(shownLog.getText().endsWith("a line written by the server\n"));

        // another path: a file not there yet has size 0, and the banner names the file shown
        Path other = log.resolveSibling("other.log");
        Files.deleteIfExists(other);
        try {
            enterLogPath(other.toString());
            // A log path that does not exist yet has a size of 0 in the model.
            assertEquals(0, options.getFieldValue("Logfile Size"));
            // moved into place whole, so the monitor sees one change, not one on create and one on write
            Files.move(Files.writeString(log.resolveSibling("other.tmp"), "a line in the other file\n"), other);
            waitFor(() -> reload.getParent().isVisible(), "the change banner");
            assertTrue(find(view(ViewFactory.VIEW_LOG_PANEL_VIEW), JLabel.class,
                    l -> l.getText().startsWith("The file ")).getText().contains(other.toString()));
            onEdt(reload::doClick);
        } finally {
            enterLogPath(log.toString());
        }

        // on the event thread, since the click hides the tab only after it shows the window
        onEdt(menuItem("Open Log File")::doClick);
        waitFor(() -> app.getTraceLogWindow() != null && app.getTraceLogWindow().isShowing(), "the log window");
        assertFalse(shown(ViewFactory.VIEW_LOG_PANEL_VIEW));
        JTextArea text = find(app.getTraceLogWindow(), JTextArea.class, t -> true);
        assertTrue(text.getText().contains("a line written by the server"));
        onEdt(WindowJobsTest::closeLogWindow);
        assertTrue(shown(ViewFactory.VIEW_LOG_PANEL_VIEW));

        // the detach button of the tab's header
        Component header = tabs.getTabComponentAt(tabs.indexOfComponent(view(ViewFactory.VIEW_LOG_PANEL_VIEW)));
        // The header's detach button is found by its tooltip.
        onEdt(() -> find((JComponent) header, JButton.class, b -> "Open in a window".equals(b.getToolTipText())).doClick());
        assertTrue(app.getTraceLogWindow().isShowing());
        assertFalse(shown(ViewFactory.VIEW_LOG_PANEL_VIEW));
        onEdt(WindowJobsTest::closeLogWindow);
    }

    @Test
    public void helpShowsEachTopicAndTheAboutDialog() throws Exception {
        press(menuItem("Help Contents"));
        waitFor(() -> app.getHelpWindow() != null && app.getHelpWindow().isShowing(), "the help window");
        JTree tree = find(app.getHelpWindow(), JTree.class, t -> true);
        JTextPane text = find(app.getHelpWindow(), JTextPane.class, t -> true);
        assertTrue(text.getText().contains("Choose a topic on the left."));
        onEdt(() -> tree.setSelectionRow(1));
        // Selecting row 1 of the help tree shows that topic's text in the pane.
        assertTrue(text.getText().contains("Opens the log file and ends the program."));
        onEdt(app::closeHelpWindow);

        press(menuItem("Help About"));
        Harness.answer("About Directory Repair", "Close");
        waitFor(() -> Harness.dialog("About Directory Repair") == null, "the about dialog to close");
    }

    @Test
    public void viewMenuKeysAndCloseButtonsDriveTabsAndToolbar() throws Exception {
        String single = ViewFactory.SINGLE_OBJECT_REPAIR_PANEL_VIEW;
        onEdt(() -> menuItem("View Single Object Repair Tab").doClick());
        assertFalse(shown(single));
        assertFalse(menuItem("View Single Object Repair Tab").isSelected());
        onEdt(() -> menuItem("View Single Object Repair Tab").doClick());
        assertTrue(shown(single));

        KeyStroke f2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        JComponent bar = main.getJMenuBar();
        // The F2 binding is looked up in the menu bar's focused-window input map and run directly.
        // This does not depend on focus, and it selects the single object repair tab.
        onEdt(() -> bar.getActionMap().get(bar.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(f2))
                .actionPerformed(new ActionEvent(bar, ActionEvent.ACTION_PERFORMED, null)));
        assertEquals(view(single), tabs.getSelectedComponent());

        Component header = tabs.getTabComponentAt(tabs.indexOfComponent(view(single)));
        // The header's Close button hides the tab, and the View menu item shows it again.
        onEdt(() -> find((JComponent) header, JButton.class, b -> "Close".equals(b.getToolTipText())).doClick());
        assertFalse(shown(single));
        onEdt(() -> menuItem("View Single Object Repair Tab").doClick());

        // a tab dragged onto the next one takes its place
        Component first = tabs.getComponentAt(0);
        // drag(0, 1) presses on tab 0 and releases on tab 1, which moves the first view to index
        // 1. Dragging back restores the order.
        onEdt(() -> drag(0, 1));
        assertEquals(first, tabs.getComponentAt(1));
        onEdt(() -> drag(1, 0));
        assertEquals(first, tabs.getComponentAt(0));

        JMenuItem wrap = menuItem("Option Tab Layout");
        // The layout starts wrapped, and each click toggles it.
        assertTrue(wrap.isSelected());
        onEdt(wrap::doClick);
        assertEquals(JTabbedPane.SCROLL_TAB_LAYOUT, tabs.getTabLayoutPolicy());
        onEdt(wrap::doClick);
        assertEquals(JTabbedPane.WRAP_TAB_LAYOUT, tabs.getTabLayoutPolicy());

        RepairToolbarView toolbar = find(main, RepairToolbarView.class, t -> true);
        onEdt(() -> menuItem("View Tool Bar").doClick());
        assertFalse(toolbar.isVisible());
        onEdt(() -> menuItem("View Tool Bar").doClick());
        assertTrue(toolbar.isVisible());
    }

    @Test
    public void theProfileKeepsTabsOptionsAndSettings() throws Exception {
        BaseModel local = ModelFactory.getModel(ModelFactory.LOCAL_DATABASE_REPAIR_MODEL);
        onEdt(() -> {
            // Hides the time synchronization tab and switches to the scrolling layout before
            // saving, so the profile holds values other than the defaults.
            menuItem("View Time Synchronization Status Tab").doClick();
            menuItem("Option Tab Layout").doClick();
        });
        local.setFieldValue("Free Space", true);
        Harness.advancedMode("Legacy mode (-Ad -A)");
        new NdsRepairProfileManager().saveProfile();
        String profile = Files.readString(Paths.get(System.getenv("HOME"), ".ndsrepair.profile"));
        assertTrue(profile.contains("Time Synchronization Status=false"));
        assertTrue(profile.contains("Advanced Option=Lagecy Mode"));

        // as a new start finds it
        Harness.advancedMode("None");
        local.setFieldValue("Free Space", false);
        onEdt(() -> menuItem("Option Tab Layout").doClick());
        new NdsRepairProfileManager().loadProfile();
        waitFor(() -> app.getTablayout() == 1, "the profile");
        try {
            assertFalse(shown(ViewFactory.TIME_SYNCHRONIZATION_STATUS_REPORT_PANEL_VIEW));
            assertTrue(shown(ViewFactory.SINGLE_OBJECT_REPAIR_PANEL_VIEW));
            assertEquals(Boolean.TRUE, local.getFieldValue("Free Space"));
            assertTrue(app.isAdvancedOption());
            assertEquals("Lagecy Mode", ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL).getFieldValue("Advanced Option"));
        } finally {
            // Reverts the advanced mode, free space, layout and tab visibility to their starting
            // state.
            Harness.advancedMode("None");
            local.setFieldValue("Free Space", false);
            onEdt(() -> {
                menuItem("Option Tab Layout").doClick();
                menuItem("View Time Synchronization Status Tab").doClick();
            });
        }
    }

    @Test
    public void exitAsksAndYesSavesTheProfileAndCloses() throws Exception {
        Path profile = Paths.get(System.getenv("HOME"), ".ndsrepair.profile");
        // Deleted so the file's absence after No shows nothing was saved, and its presence after
        // Yes shows exit saved it.
        Files.deleteIfExists(profile);
        press(menuItem("Exit Repair"));
        Harness.answer("Exit", "No");
        waitFor(() -> Harness.dialog("Exit") == null, "the dialog to close");
        assertTrue(main.isShowing());
        assertFalse(Files.exists(profile));

        // the close button's event, handled later on the event thread, where the dialog waits
        SwingUtilities.invokeLater(() -> main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING)));
        Harness.answer("Exit", "Yes");
        waitFor(() -> !main.isDisplayable(), "the window to close");
        // The section header in the file shows exit wrote the profile.
        assertTrue(Files.readString(profile).contains("[Local Database Options]"));

        // started again for the other tests
        onEdt(() -> main.setVisible(true));
        app.getInstanceList().getSelectedInstance().getLogMonitor().start();
    }

    @Test
    public void popupMenusCopyAndPasteIntoTheModels() throws Exception {
        select(ViewFactory.SINGLE_OBJECT_REPAIR_PANEL_VIEW);
        JTextArea log = view(ViewFactory.SINGLE_OBJECT_REPAIR_PANEL_VIEW).getViewLogTextArea();
        onEdt(() -> {
            log.setText("copied text and more");
            // The selection covers offsets 0 to 11, which is "copied text".
            log.select(0, 11);
        });
        popup(log, "Copy");
        assertEquals("copied text", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        JTextField id = find(view(ViewFactory.SINGLE_OBJECT_REPAIR_PANEL_VIEW), JTextField.class, f -> "Input Object Entry ID".equals(f.getName()));
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("00c0ffee"), null);
        onEdt(id::selectAll);
        popup(id, "Paste");
        assertEquals("00c0ffee", id.getText());
        // Paste through the popup updates both the field and the model's "Object Id".
        assertEquals("00c0ffee", ModelFactory.getModel(ModelFactory.SINGLE_OBJECT_REPAIR_MODEL).getFieldValue("Object Id"));

        BaseModel options = ModelFactory.getModel(ModelFactory.INSTANCE_LOG_FILE_CONFIG_MODEL);
        String original = (String) options.getFieldValue("Logfile Path");
        InstanceOptionsPanelVew panel = find(main, InstanceOptionsPanelVew.class, p -> true);
        JTextField path = logPathField();
        // If the log options are collapsed behind a "+ " button, they are expanded before the
        // paste.
        JButton expand = find(panel, JButton.class, b -> b.getText().startsWith("+ "));
        if (expand != null) {
            onEdt(expand::doClick);
        }
        String pasted = Paths.get(System.getenv("STUB_BASE"), "pasted.log").toString();
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(pasted), null);
        try {
            onEdt(path::selectAll);
            popup(path, "Paste");
            // Pasting alone, without Enter, updates the model's log path.
            assertEquals(pasted, options.getFieldValue("Logfile Path"));
        } finally {
            enterLogPath(original);
        }
    }

    static void closeLogWindow() {
        app.closeTraceLogfileWindow();
        // The View menu item puts the log tab back after its window closes.
        menuItem("View Logfile Tab").doClick();
    }

    static void drag(int from, int to) {
        // Offsets of 3 pixels land inside each tab's bounds, so indexAtLocation finds the tab. A
        // press and a release are all the pane's listener needs.
        java.awt.Rectangle a = tabs.getBoundsAt(from), b = tabs.getBoundsAt(to);
        tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON1_DOWN_MASK,
                a.x + 3, a.y + 3, 1, false, MouseEvent.BUTTON1));
        tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_RELEASED, 0L, 0, b.x + 3, b.y + 3, 1, false, MouseEvent.BUTTON1));
    }

    /** Right-clicks the component and chooses the item of its popup menu. */
    static void popup(Component component, String item) throws Exception {
        // A button 3 press marked as a popup trigger, at 5,5 inside the component.
        onEdt(() -> component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, 0L,
                InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
        JMenuItem[] found = new JMenuItem[1];
        // The popup may open in a window of its own, so every window is searched for a showing
        // item with that text.
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                found[0] = find(w, JMenuItem.class, m -> m.isShowing() && item.equals(m.getText()));
                if (found[0] != null) {
                    return true;
                }
            }
            return false;
        }, "the popup menu");
        onEdt(found[0]::doClick);
    }
}
