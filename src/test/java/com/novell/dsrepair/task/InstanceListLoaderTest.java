/*
 * Starts the harness and appends to the per-user instance index a second conf file that opens with
 * a comment and a blank line. It then loads the index and expects two instances, and the finally
 * block writes the index back as it was.
 */
package com.novell.dsrepair.task;

import static org.junit.Assert.assertEquals;

import com.novell.dsrepair.Config;
import com.novell.dsrepair.Harness;
import com.novell.dsrepair.component.InstanceList;
import com.novell.dsrepair.jni.NativeSystemCallHelper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The instance files read at start: a configuration line without a key and a value is
 * skipped, and the instance is kept.
 */
public class InstanceListLoaderTest {

    @Test
    public void blankAndCommentLinesKeepTheInstance() throws Exception {
        Harness.start();
        Path index = Paths.get(Config.NDSInstance.instance_directory, "instances." + new NativeSystemCallHelper().getUserId());
        String original = Files.readString(index);
        Path conf = Files.writeString(Paths.get(System.getenv("STUB_BASE"), "commented.conf"),
                "# a second instance\n\nn4u.base.tree-name=other\nn4u.nds.server-name=second\n"
                + "n4u.server.log-file=/var/second/ndsd.log\n");
        // The index holds one conf path per line, so this path plus a newline adds a second
        // instance after the ones the harness wrote.
        Files.writeString(index, original + conf + "\n");
        try {
            InstanceListLoader loader = new InstanceListLoader();
            loader.instancelist = new InstanceList();
            loader.loadInstances();
            assertEquals(2, loader.instancelist.getCount());
            // Instances are found by server name, a dot and the tree name; the expected log path
            // is the log-file value without its file name.
            assertEquals("/var/second", loader.instancelist.getInstance("second.other").getLogFilePath());
        } finally {
            Files.writeString(index, original);
        }
    }
}
