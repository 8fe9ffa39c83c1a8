/*
 * Starts each repair from a menu item, the toolbar, a tab's button or an Enter key against the
 * repair server Harness starts. Each test then waits for the line that server writes back into the
 * repair's panel log, so it passes only when the right options reached the server. Several tests
 * change shared settings, such as the log file, append, advanced mode, Temp DIB and the stored
 * login. They restore them in finally blocks, since all tests share one running program.
 */
package com.novell.dsrepair;

import static com.novell.dsrepair.Harness.combo;
import static com.novell.dsrepair.Harness.enterLogPath;
import static com.novell.dsrepair.Harness.find;
import static com.novell.dsrepair.Harness.logPathField;
import static com.novell.dsrepair.Harness.menuItem;
import static com.novell.dsrepair.Harness.onEdt;
import static com.novell.dsrepair.Harness.press;
import static com.novell.dsrepair.Harness.type;
import static com.novell.dsrepair.Harness.view;
import static com.novell.dsrepair.Harness.waitFor;
import static com.novell.dsrepair.Harness.waitForLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.views.InstanceOptionsPanelVew;
import com.novell.dsrepair.views.RepairToolbarView;
import com.novell.dsrepair.views.ViewFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The repairs and the log settings, each started from its control against the stand-in server;
 * the server reports back what it received, and that shows in the repair's panel.
 */
public class RepairJobsTest {

    /**
     * The admin DN used for every login here and in LoginAndRulesTest.
     */
    static final String DN = ".CN=admin.O=Org";

    @BeforeClass
    public static void start() throws Exception {
        Harness.start();
    }

    @Test
    public void logSettingsDecideTheLogOptionsSent() throws Exception {
        InstanceOptionsPanelVew panel = find(DSRApplication.GetInstance().getMainRepairWindow(), InstanceOptionsPanelVew.class, p -> true);
        // Kept so the finally block can restore the log file name.
        String original = logPathField().getText();
        Path custom = Paths.get(System.getenv("STUB_BASE"), "custom.log");
        // Filled beforehand, so the test can see whether the repair overwrote the file or appended
        // to it.
        Files.writeString(custom, "old text\n");
        enterLogPath(custom.toString());
        JCheckBox append = find(panel, JCheckBox.class, c -> c.getText().equals("Append to existing file"));
        // Append starts on, so one press turns it off. The test waits because press only queues
        // the click.
        press(append);
        waitFor(() -> !append.isSelected(), "append off");
        try {
            press(menuItem("Time Synchronization Status"));
            // The server's reply names the log options it received, and with append off the old
            // text must be gone from the file.
            String log = waitForLog(ViewFactory.TIME_SYNCHRONIZATION_STATUS_REPORT_PANEL_VIEW, "output yes, append no, log file " + custom);
            assertTrue(log.contains("Synchronization status of [Root]"));
            String file = Files.readString(custom);
            assertFalse(file.contains("old text"));
            assertTrue(file.contains("Synchronization status of [Root]: 2 replicas, all synchronized"));

            // a bare file name stays in the directory of the log file
            enterLogPath("bare.log");
            // With custom at STUB_BASE/custom.log, the model's path becomes STUB_BASE/bare.log.
            assertEquals(custom.resolveSibling("bare.log").toString(),
                    ModelFactory.getModel(ModelFactory.INSTANCE_LOG_FILE_CONFIG_MODEL).getFieldValue("Logfile Path"));
        } finally {
            // A second press turns append back on before the original path is entered again.
            press(append);
            enterLogPath(original);
        }
    }

    @Test
    public void singleObjectRepairSendsTheEntryId() throws Exception {
        JTextField id = find(view(ViewFactory.SINGLE_OBJECT_REPAIR_PANEL_VIEW), JTextField.class, f -> "Input Object Entry ID".equals(f.getName()));
        // type sets the text and then fires the field's key listeners, the way typing by hand
        // would.
        type(id, "0000abcd");
        // Enter in the field keeps the id
        onEdt(id::postActionEvent);
        // The button is found by its component name, not its text.
        press(find(view(ViewFactory.SINGLE_OBJECT_REPAIR_PANEL_VIEW), JButton.class, b -> "Single Object Repair".equals(b.getName())));
        waitForLog(ViewFactory.SINGLE_OBJECT_REPAIR_PANEL_VIEW, "Repairing the object with entry ID 0000abcd: 0 errors");
    }

    @Test
    public void localDatabaseRepairWithTemporaryDatabaseAnswersTheDialog() throws Exception {
        JCheckBox temp = find(view(ViewFactory.LOCAL_DATABASE_REPAIR_FRAME_VIEW), JCheckBox.class, c -> "Use Temp DIB".equals(c.getName()));
        // With Temp DIB on, the repair asks about the temporary database. Answering No leaves the
        // log reporting that it was discarded.
        press(temp);
        waitFor(temp::isSelected, "Use Temp DIB on");
        try {
            press(find(view(ViewFactory.LOCAL_DATABASE_REPAIR_FRAME_VIEW), JButton.class, b -> "Local Database Repair".equals(b.getName())));
            Harness.answer("Temporary database", "No");
            String log = waitForLog(ViewFactory.LOCAL_DATABASE_REPAIR_FRAME_VIEW, "The repaired temporary database was discarded");
            // "-l yes -u yes" are the local database options the server reports receiving.
            assertTrue(log.contains("Local database repair options: -l yes -u yes"));
        } finally {
            press(temp);
        }
    }

    @Test
    public void unattendedFullRepairFromTheMenu() throws Exception {
        press(menuItem("Unattened Database Repair"));
        waitForLog(ViewFactory.UNATTENDED_FULL_REPAIR_PANEL_VIEW, "Unattended repair of replica .OU=Sales.O=Org (Read/Write): 0 errors");
    }

    @Test
    public void timeSynchronizationRepairFromTheToolbar() throws Exception {
        RepairToolbarView toolbar = find(DSRApplication.GetInstance().getMainRepairWindow(), RepairToolbarView.class, t -> true);
        press(find(toolbar, JButton.class, b -> "Time Synchronization Repair".equals(b.getName())));
        waitForLog(ViewFactory.TIME_SYNCHRONIZATION_STATUS_REPAIR_PANEL_VIEW, "Time synchronization with .backup.O=Org: in sync");
    }

    @Test
    public void timeSynchronizationStatusFromItsTab() throws Exception {
        Harness.press(view(ViewFactory.TIME_SYNCHRONIZATION_STATUS_REPORT_PANEL_VIEW), "Report");
        waitForLog(ViewFactory.TIME_SYNCHRONIZATION_STATUS_REPORT_PANEL_VIEW, "Synchronization status of .OU=Sales.O=Org: 2 replicas");
    }

    @Test
    public void externalReferencesFromTheAdvancedTab() throws Exception {
        Harness.press(view(ViewFactory.EXTERNAL_REF_CHECK_PANEL_VIEW), "Check");
        waitForLog(ViewFactory.EXTERNAL_REF_CHECK_PANEL_VIEW, "Checked the external references of 2 servers: 0 obsolete");
    }

    @Test
    public void networkAddressRepairSendsServerAndOperation() throws Exception {
        String name = ViewFactory.NETWORK_ADDRESS_REPAIR_PANEL_VIEW;
        // Server index 2 is .backup.O=Org, as StartTest checks, and option 2 is the operation the
        // reply names.
        onEdt(() -> combo(view(name), ModelFactory.KNOWN_SERVERS_LIST_MODEL).setSelectedIndex(2));
        onEdt(() -> combo(view(name), ModelFactory.NETWORK_ADDRESS_REPAIR_OPTIONS_LIST_MODEL).setSelectedIndex(2));
        Harness.press(view(name), "Repair");
        String log = waitForLog(name, "Network address operation 2 on server .backup.O=Org");
        // The reply also carries a status line for .server.O=Org with its address.
        assertTrue(log.contains(".server.O=Org Up 0x0100000A"));
    }

    @Test
    public void partitionAndReplicaOperationsAnswerTheServer() throws Exception {
        String name = ViewFactory.PARTITION_REPLICA_REPAIR_PANEL_VIEW;
        JComboBox replicas = combo(view(name), ModelFactory.REPLICA_LIST_MODEL);
        onEdt(() -> combo(view(name), ModelFactory.PARTITION_LIST_MODEL).setSelectedIndex(1));
        // Choosing partition 1 ([Root]) fills the replica list without blocking, so the test waits
        // for its three entries.
        waitFor(() -> replicas.getItemCount() == 3, "the replica ring");
        assertEquals("backup.O=Org", replicas.getItemAt(2));
        onEdt(() -> combo(view(name), ModelFactory.PARTITION_REPLICA_OPERATIONS_LIST_MODEL).setSelectedIndex(1));
        Harness.press(view(name), "Repair");
        // Operation 1 opens a confirmation dialog that must be answered with OK.
        Harness.answer("Confirm", "OK");
        waitForLog(name, "Partition [Root]: operation 1 done");

        // Operation 6 runs with advanced mode on, which is turned off again in finally.
        Harness.advancedMode("Advanced mode (-Ad)");
        try {
            onEdt(() -> replicas.setSelectedIndex(2));
            onEdt(() -> combo(view(name), ModelFactory.PARTITION_REPLICA_OPERATIONS_LIST_MODEL).setSelectedIndex(6));
            // Clearing the login makes the repair ask for it, and the Warning dialog comes after
            // the login.
            DSRApplication.GetInstance().setLoginDetail(null);
            Harness.press(view(name), "Repair");
            Harness.login(DN, "secret");
            Harness.answer("Warning", "Yes");
            waitForLog(name, "Replica .backup.O=Org of partition [Root]: operation 6 done");
        } finally {
            Harness.advancedMode("None");
        }
    }

    @Test
    public void globalSchemaImportSendsTheTreeName() throws Exception {
        String name = ViewFactory.GLOBAL_SCHEMA_REPAIR_PANEL_VIEW;
        Harness.advancedMode("Advanced mode (-Ad)");
        try {
            // Schema option 5 takes a tree name typed into the panel's text field. The expected
            // reply shows it in upper case.
            onEdt(() -> combo(view(name), ModelFactory.SCHEMA_OPTIONS_LIST_MODEL).setSelectedIndex(5));
            type(find(view(name), JTextField.class, f -> true), "mytree");
            DSRApplication.GetInstance().setLoginDetail(null);
            Harness.press(view(name), "Repair");
            Harness.login(DN, "secret");
            waitForLog(name, "Importing the schema from tree MYTREE");
        } finally {
            Harness.advancedMode("None");
        }
    }

    @Test
    public void advancedSettingsChangeTheSwitchAndCommandLines() throws Exception {
        Harness.advancedMode("Legacy mode (-Ad -A)");
        try {
            // Legacy mode adds "-Ad -A" to the help's command line and changes the switch values
            // the server reports.
            assertTrue(view(ViewFactory.UNATTENDED_FULL_REPAIR_PANEL_VIEW).getHelp().getText().contains("ndsrepair -U  -Ad  -A"));
            press(menuItem("Unattened Database Repair"));
            waitForLog(ViewFactory.UNATTENDED_FULL_REPAIR_PANEL_VIEW, "Advanced switch: enable=1 advancedMode=1 NetAddrTime=60");
        } finally {
            Harness.advancedMode("None");
        }
        // With the mode back to None, the help no longer shows -Ad.
        assertFalse(view(ViewFactory.UNATTENDED_FULL_REPAIR_PANEL_VIEW).getHelp().getText().contains("-Ad"));
    }
}
