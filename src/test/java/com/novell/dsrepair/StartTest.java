/*
 * Checks the program right after Harness starts it: three partitions, three known servers,
 * "server.tree" selected, the log path inside the instance's log directory, and the main window
 * showing. Harness.start does its work only once, so this test can run before or after the others.
 */
package com.novell.dsrepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.novell.dsrepair.models.BaseComboboxListModel;
import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.ModelFactory;

import org.junit.Test;

/**
 * The program starts against the stand-in server, reads its instance and fills the
 * partition and known-server lists.
 */
public class StartTest {

    @Test
    public void startSelectsTheInstanceAndFillsTheLists() throws Exception {
        Harness.start();
        BaseComboboxListModel partitions = (BaseComboboxListModel) ModelFactory.getModel(ModelFactory.PARTITION_LIST_MODEL);
        BaseComboboxListModel servers = (BaseComboboxListModel) ModelFactory.getModel(ModelFactory.KNOWN_SERVERS_LIST_MODEL);
        // Harness waits only for the server list, so the partition list may still be loading.
        Harness.waitFor(() -> partitions.getSize() == 3 && servers.getSize() == 3, "the partition and server lists");
        assertEquals("[Root]", partitions.getElementAt(1));
        assertEquals(".backup.O=Org", servers.getElementAt(2));

        DSRApplication app = DSRApplication.GetInstance();
        assertEquals("server.tree", ((BaseComboboxListModel) ModelFactory.getModel(ModelFactory.INSTANCE_LIST_MODEL)).getSelectedItem());
        BaseModel log = ModelFactory.getModel(ModelFactory.INSTANCE_LOG_FILE_CONFIG_MODEL);
        assertTrue(((String) log.getFieldValue("Logfile Path")).endsWith("var/opt/novell/eDirectory/log/ndsrepair.log"));
        assertTrue(app.getMainRepairWindow().isShowing());
    }
}
