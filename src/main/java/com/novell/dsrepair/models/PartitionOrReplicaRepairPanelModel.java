/*
 * Keeps the state behind the partition and replica repair panel: its label keys, the selected
 * partition, replica and operation indices, whether the repair button is enabled, and the
 * "ndsrepair -P" command line. Choosing a partition starts a background Task that loads its
 * replicas and switches the shared operation list to partition operations. Choosing a replica
 * switches that list to replica operations instead. Each switch resets "Repair Option" to 0 and
 * disables the button. The button is re-enabled only when an operation above 0 is chosen and the
 * application reports no repair in progress. The command line is rebuilt whenever the application
 * or the advanced options model reports a change to the advanced options.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.task.NdsRepairService;
import com.novell.dsrepair.task.Task;

import java.util.Observable;

public class PartitionOrReplicaRepairPanelModel extends BaseRepairPanelModel {

        /**
         * The shared advanced options model. The constructor registers this panel as its observer,
         * so changes to the advanced switches rebuild the command line. As a field initializer it
         * is set after super() returns and before initFields runs.
         */
        BaseModel model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);

        public PartitionOrReplicaRepairPanelModel() {
                super();
                // Fields are filled before the observers are added, so an early notification never
                // finds "Repair Option" missing.
                initFields();
                app.addObserver(this);
                model.addObserver(this);
        }

        private void initFields() {
                getFields().put("Header Label", "MSG_TAB_ADVANCED_REPAIR_HEADER");
                getFields().put("Partitions Label", "MSG_PARTITIONS");
                getFields().put("Replicas Label", "MSG_REPLICAS");
                getFields().put("Operations Label", "MSG_OPERATIONS");
                getFields()
                                .put("Partition Repair Config Panel Label",
                                                "MSG_PARTITION_REPLICA_REPAIR_OPTIONS_CONFIG");
                getFields().put("Repair Button Label", "MSG_REPAIR_BUTTON");
                getFields().put("Repair Option", 0);
                getFields().put("Replica Option", 0);
                getFields().put("Partition Option", 0);
                getFields().put("Repair Button Enabled", false);
                // buildCommandLine already stores "Commandline" and fires OnChange itself, so this
                // put writes the same string a second time.
                getFields().put("Commandline", buildCommandLine());
        }

        /**
         * Nothing happens unless canSetFieldValue allows the key. Only onSetFieldValue(key)
         * notifies, and only for the key passed in. Companion fields such as "Repair Button
         * Enabled" are changed by direct puts with no notification of their own.
         */
        public void setFieldValue(String key, Object value) {
                if (canSetFieldValue(key)) {
                        if (key.equals("Repair Option")) {
                                if (((Integer) value).intValue() > 0) {
                                        // While a repair is running, the enabled flag keeps
                                        // whatever value it already had.
                                        if (!app.isRepair_in_progress()) {
                                                getFields().put("Repair Button Enabled", true);
                                        }
                                        // Selections above 9 are stored one higher, so index 10 is
                                        // stored as 11, while 9 is stored as 9.
                                        if (((Integer) value).intValue() > 9) {
                                                getFields().put(key, ((Integer) value).intValue() + 1);

                                        } else
                                                getFields().put(key, value);
                                } else {
                                        getFields().put("Repair Button Enabled", false);
                                        getFields().put(key, value);
                                }

                        } else if (key.equals("Partition Option")) {
                                // The partition index is stored before the branch, so the stored
                                // value matches the choice even when it is 0.
                                getFields().put("Partition Option", value);
                                if (((Integer) value).intValue() > 0) {

                                        // replicas of the selected partition are loaded in the background
                                        new Task() {

                                                // Each task creates its own service, so cancel stops
                                                // the load started by this task's run.
                                                NdsRepairService service = new NdsRepairService();
                                                public void run() {
                                                        service.loadReplicaList();
                                                }//run

                                                public void cancel() {
                                                        service.cancel_repair();
                                                }//cancel
                                        }.start();
                                        // This runs right after start() and does not wait for the
                                        // replica list to finish loading.
                                        loadPartitionOperations();
                                } else {
                                        // Partition 0 empties the replica list and the operation
                                        // list, and resets both "Replica Option" and "Repair
                                        // Option" to 0.
                                        clearReplicaList();
                                        ClearOperations();
                                }

                        } else if (key.equals("Replica Option")) {

                                getFields().put(key, value);
                                // Any replica above 0 switches to the replica operations. Going
                                // back to 0 restores the partition operations. Either way "Repair
                                // Option" is reset to 0 by a direct put, and the button is
                                // disabled with it.
                                if (((Integer) value).intValue() > 0) {
                                        loadReplicaOperations();
                                } else {
                                        loadPartitionOperations();
                                }
                        } else if (key.equals("Append Log")) {
                                getFields().put("Append Log", value);
                                // A value must already be stored under "Log Text", because
                                // toString is called on it. For example, "abc" with the value
                                // "def" becomes "abcdef".
                                String log_text = getFields().get("Log Text").toString();
                                log_text = log_text + value;
                                getFields().put("Log Text", log_text);
                        } else {
                                // Any other key goes to the base class, and onSetFieldValue still
                                // runs for it afterwards.
                                super.setFieldValue(key, value);
                        }
                        onSetFieldValue(key);
                }
        }

        /**
         * Operation set 2 holds the partition operations and set 1 the replica operations. Entry 0
         * is selected, and "Repair Option" is reset so the button cannot stay enabled for an
         * operation from the previous set.
         */
        private void loadPartitionOperations() {
                PartitionOrReplicaOperationListModel model = (PartitionOrReplicaOperationListModel) ModelFactory
                                .getModel(ModelFactory.PARTITION_REPLICA_OPERATIONS_LIST_MODEL);

                model.setOperation(2);
                model.setSelectedItem(model.getElementAt(0));
                getFields().put("Repair Option", 0);
                getFields().put("Repair Button Enabled", false);

        }//loadPartitionOperations

        private void clearReplicaList() {
                ReplicaListModel model = (ReplicaListModel) ModelFactory
                                .getModel(ModelFactory.REPLICA_LIST_MODEL);
                model.clearList();
                // Entry 0 has to exist after clearList, because it is selected straight away.
                model.setSelectedItem(model.getElementAt(0));
                getFields().put("Replica Option", 0);

        }//clearReplicaList

        private void ClearOperations() {

                PartitionOrReplicaOperationListModel model = (PartitionOrReplicaOperationListModel) ModelFactory
                                .getModel(ModelFactory.PARTITION_REPLICA_OPERATIONS_LIST_MODEL);

                model.clearList();
                model.setSelectedItem(model.getElementAt(0));
                getFields().put("Repair Option", 0);
                getFields().put("Repair Button Enabled", false);

        }//ClearOperations

        private void loadReplicaOperations() {
                PartitionOrReplicaOperationListModel model = (PartitionOrReplicaOperationListModel) ModelFactory
                                .getModel(ModelFactory.PARTITION_REPLICA_OPERATIONS_LIST_MODEL);
                model.setOperation(1);
                model.setSelectedItem(model.getElementAt(0));
                getFields().put("Repair Option", 0);
                getFields().put("Repair Button Enabled", false);

        }//loadReplicaOperations

        /**
         * On "RepairInProgress" the button is disabled first and then re-enabled only when no
         * repair runs and an operation is chosen. For example, a repair that ends with option 3
         * enables it, while option 0 leaves it disabled. The change is announced under "Repair
         * Option". The arg must not be null, since equals is called on it.
         */
        public void update(Observable observable, Object arg) {

                if (observable instanceof DSRApplication && arg.equals("RepairInProgress")) {
                        getFields().put("Repair Button Enabled", false);
                        if (!app.isRepair_in_progress()
                                        && ((Integer) getFields().get("Repair Option")).intValue() > 0) {
                                getFields().put("Repair Button Enabled", true);
                        }
                        onSetFieldValue("Repair Option");
                } else if (observable instanceof DSRApplication
                                && arg.equals("Advanced Options Enabled")) {
                        buildCommandLine();
                } else if (observable instanceof AdvancedOptionsDialogPanelModel) {
                        buildCommandLine();
                }
        }

        /**
         * The method is final because the constructor calls it through initFields. With advanced
         * options off the result is "ndsrepair -P" followed by two spaces. With them on, it is
         * "ndsrepair -P ", then " -Ad ", then the advanced switch text. Callers in update ignore
         * the returned string.
         */
        public final String buildCommandLine() {
                String cmdLine = "ndsrepair -P "
                                + (app.isAdvancedOption() ? " -Ad " + getAdv_switch() : " ");
                getFields().put("Commandline", cmdLine);
                super.OnChange("Commandline");
                return cmdLine;
        }
}
