/*
 * Checks the login and the checks made before a repair against the repair server that Harness
 * starts, driving menus, buttons and dialogs the way a user does and reading each outcome from the
 * panel's log. Setup selects schema option 1, so pressing Repair on the schema panel runs one
 * known operation. The credentials helper stores a DN and password through the Login Credential
 * dialog. All tests share one running program, so each puts back the state it changes.
 */
package com.novell.dsrepair;

import static com.novell.dsrepair.Harness.combo;
import static com.novell.dsrepair.Harness.menuItem;
import static com.novell.dsrepair.Harness.onEdt;
import static com.novell.dsrepair.Harness.press;
import static com.novell.dsrepair.Harness.view;
import static com.novell.dsrepair.Harness.waitFor;
import static com.novell.dsrepair.Harness.waitForLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.dsrepair.component.Instance;
import com.novell.dsrepair.eventhandlers.RepairCommandHandler;
import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.views.ViewFactory;

import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The login credentials, and the rules the repairs rest on: the login failure path, the
 * server status and module-loaded checks and the partition check made before connecting.
 */
public class LoginAndRulesTest {

    static final String SCHEMA = ViewFactory.GLOBAL_SCHEMA_REPAIR_PANEL_VIEW;
    static final DSRApplication app = DSRApplication.GetInstance();

    @BeforeClass
    public static void start() throws Exception {
        Harness.start();
        // Schema option 1 is the operation whose "Schema operation 1 done" reply the tests wait
        // for.
        onEdt(() -> combo(view(SCHEMA), ModelFactory.SCHEMA_OPTIONS_LIST_MODEL).setSelectedIndex(1));
    }

    static void credentials(String password) throws Exception {
        press(menuItem("Option Login Credential"));
        Harness.login(RepairJobsTest.DN, password);
        // The wait is on the stored password because the dialog stores it on the event thread
        // after login returns.
        waitFor(() -> app.getLoginDetail() != null && password.equals(app.getLoginDetail().getPassword()), "the stored login");
    }

    @Test
    public void credentialsFromTheOptionsMenuAreStoredAndSent() throws Exception {
        credentials("secret");
        assertEquals(RepairJobsTest.DN, app.getLoginDetail().getAdminDn());
        Harness.press(view(SCHEMA), "Repair");
        String log = waitForLog(SCHEMA, "Schema operation 1 done");
        assertTrue(log.contains("Logged in as .CN=admin.O=Org"));
    }

    @Test
    public void wrongPasswordFailsAndTheNextRepairAsksAgain() throws Exception {
        credentials("wrong");
        Harness.press(view(SCHEMA), "Repair");
        String log = waitForLog(SCHEMA, "Login failed: wrong admin name or password.");
        assertFalse(log.contains("Schema operation"));
        // A failed login clears the stored detail, so the next Repair opens the login dialog
        // again, and it is answered just below.
        assertNull(app.getLoginDetail());

        Harness.press(view(SCHEMA), "Repair");
        Harness.login(RepairJobsTest.DN, "secret");
        waitForLog(SCHEMA, "Schema operation 1 done");
    }

    @Test
    public void aLoadedModuleAbortsTheRepair() throws Exception {
        // A second client sends "load dsr" to the server's socket, and the read waits for the
        // reply. The repair then finds the module loaded, and the connection stays open until the
        // test ends.
        try (SocketChannel other = SocketChannel.open(StandardProtocolFamily.UNIX)) {
            other.connect(UnixDomainSocketAddress.of(Harness.socket()));
            other.write(ByteBuffer.wrap("load dsr".getBytes()));
            other.read(ByteBuffer.allocate(100));
            press(menuItem("Check External References"));
            String log = waitForLog(ViewFactory.EXTERNAL_REF_CHECK_PANEL_VIEW,
                    "The repair module is already loaded; another repair may be running.");
            // The absence of "Command -C" shows the repair stopped before its command was sent.
            assertFalse(log.contains("Command -C"));
        }
    }

    @Test
    public void aServerThatIsNotReadyEndsTheRepair() throws Exception {
        Instance instance = app.getInstanceList().getSelectedInstance();
        String varDir = instance.getVarDirPath();
        // The test binds its own socket in another directory and points the instance's var
        // directory at it, so it can answer the status query itself.
        Path socket = Paths.get(System.getenv("STUB_BASE"), "busy/s-n4ucmd");
        Files.createDirectories(socket.getParent());
        Files.deleteIfExists(socket);
        try (ServerSocketChannel busy = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            busy.bind(UnixDomainSocketAddress.of(socket));
            instance.setVarDirPath(socket.getParent().toString());
            press(menuItem("Check External References"));
            // accept blocks until the program connects. The test reads its query and answers
            // "busy", which the log must show along with the connection failure.
            try (SocketChannel client = busy.accept()) {
                client.read(ByteBuffer.allocate(100));
                client.write(ByteBuffer.wrap("status response query ndsd busy\n".getBytes()));
                String log = waitForLog(ViewFactory.EXTERNAL_REF_CHECK_PANEL_VIEW, "Could not connect to the repair server.");
                assertTrue(log.contains("status response query ndsd busy"));
            }
        } finally {
            // Puts the var directory back, so later tests reach the server Harness started.
            instance.setVarDirPath(varDir);
        }
    }

    @Test
    public void noPartitionChosenOpensNoConnection() throws Exception {
        String name = ViewFactory.PARTITION_REPLICA_REPAIR_PANEL_VIEW;
        onEdt(() -> combo(view(name), ModelFactory.PARTITION_LIST_MODEL).setSelectedIndex(0));
        // The handler is called directly with partition index 0 selected. The log must ask for a
        // partition and show no "Repair of tree" line.
        new RepairCommandHandler().execute("Partition and Replica Repair", null, null);
        String log = waitForLog(name, "Please select a partition!");
        assertFalse(log.contains("Repair of tree"));
    }
}
