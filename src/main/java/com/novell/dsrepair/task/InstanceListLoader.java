/*
 * Finds the current user's directory server instances and publishes them to the instance selector.
 * run fills the application's shared instance list through loadInstances and copies each instance
 * name into the InstanceListModel in list order. It then selects the last instance and asks the
 * repair service to load partitions and servers for it. loadInstances reads an index file in which
 * every line is the path of one instance configuration file, and parses that file's key=value
 * lines into an Instance.
 */
package com.novell.dsrepair.task;

import com.novell.dsrepair.Config;
import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.component.Instance;
import com.novell.dsrepair.component.InstanceList;
import com.novell.dsrepair.jni.NativeSystemCallHelper;
import com.novell.dsrepair.models.InstanceListModel;
import com.novell.dsrepair.models.ModelFactory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InstanceListLoader extends Task {
    private DSRApplication app = DSRApplication.GetInstance();
    InstanceList instancelist;


    @Override
    public void run() {
        // Must be assigned before loadInstances runs, since that method puts each parsed instance
        // into this list.
        instancelist = app.getInstanceList();
        loadInstances();
        InstanceListModel instanceListModel =
                (InstanceListModel) ModelFactory.getModel(ModelFactory.INSTANCE_LIST_MODEL);

        /**
         * Add instance names to the InstanceListModel
         */
        for (int i = 0; i < instancelist.getCount(); i++) {
            String instance_name = instancelist.getInstanceAt(i).getInstance_name();
            instanceListModel.addElement(instance_name);
        }

        /**
         * Select the last one as default
         */
        if (instancelist.getCount() > 0) {
            instancelist.setSelectedInstance(instancelist.getInstanceAt(instancelist.getCount()-1));
            instanceListModel.setSelectedItem(instancelist.getSelectedInstance().getInstance_name());
            app.getRepairService().do_execute("Load Partions");
            app.getRepairService().do_execute("Load Servers");
        }
    }

    public void loadInstances() {
        BufferedReader reader = null;
        BufferedReader reader_conf = null;

        try {
            NativeSystemCallHelper nh = new NativeSystemCallHelper();

            // The index file name ends with the user id from the native helper, so the file read
            // depends on the running user.
            reader = new BufferedReader(new FileReader(
                    Config.NDSInstance.instance_directory + "/" + "instances." + nh.getUserId()));

            String line;
            while ((line = reader.readLine()) != null) {
                Instance oneinstance = new Instance();

                reader_conf = new BufferedReader(new FileReader(line));

                // The path is stored before the inner loop reuses line for configuration lines;
                // the outer while reads a fresh index line on each pass, so no index entry is
                // skipped.
                oneinstance.setConfFilePath(line);


                while (true) {
                    line = reader_conf.readLine();

                    if (line == null)
                        break;

                    // StringTokenizer drops empty tokens and stops at the next '=', so "a=b=c"
                    // yields value "b", while "=x" yields the lone token "x", which the check
                    // below skips.
                    StringTokenizer st = new StringTokenizer(line, "=");

                    // a line without key or value, such as a blank or comment line, is skipped
                    if (!st.hasMoreTokens()) {
                        continue;
                    }
                    String key = st.nextToken();

                    if (!st.hasMoreTokens()) {
                        continue;
                    }
                    String value = st.nextToken();

                    if (key.equals("n4u.base.tree-name")) {
                        oneinstance.setTree_name(value);
                    } else if (key.equals("n4u.nds.server-name")) {
                        oneinstance.setServer_name(value);
                    } else if (key.equals("n4u.server.log-file")) {
                        // Only the directory of the log file is kept: "/a/b/ndsd.log" becomes
                        // "/a/b".
                        oneinstance.setLogFilePath(value.substring(0, value.lastIndexOf("/")));
                    } else if (key.equals("n4u.server.vardir")) {
                        oneinstance.setVarDirPath(value);
                    }
                }
                reader_conf.close();
                instancelist.put(oneinstance.getInstance_name(), oneinstance);
            }
        } catch (IOException e) {
            Logger.getLogger(InstanceList.class.getName()).log(Level.SEVERE, null, e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                // Closes the last configuration reader if the scan stopped inside it; closing a
                // BufferedReader that is already closed has no effect.
                if (reader_conf != null) {
                    reader_conf.close();
                }
            } catch (IOException e) {
                Logger.getLogger(InstanceList.class.getName()).log(Level.SEVERE, null, e);
            }
        }
    }
}
