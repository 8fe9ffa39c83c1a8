/*
 * Fills one combobox with either partition or replica operations, depending on the mode
 * setOperation was last given, and refills it on locale or advanced-option changes by replaying
 * that mode.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.Config;
import com.novell.dsrepair.DSRApplication;

import java.util.Observable;

public class PartitionOrReplicaOperationListModel extends BaseComboboxListModel {

    public static final int REPLICA_OPERATION = 1;
    public static final int PARTITION_OPERATION = 2;

    /**
     * Last applied mode; it stays 0 until setOperation receives a known mode, and replaying 0 only
     * fires a contents change.
     */
    private int currentOperation = 0;

    public PartitionOrReplicaOperationListModel() {
        startObserving(app);
        label = "MSG_SELECT_LABEL";
        clearList();
    }

    public void setOperation(int operation) {
        if (operation == PARTITION_OPERATION) {
            this.list.clear();
            this.renderer.clearList();
            if (app.isAdvancedOption()) {
                for (String label : Config.PartitionOperationsList.list) {
                    this.addElement(app.getLocalizedMessage(label));
                }
            } else {
                // Without advanced options only the first 11 partition operations are offered.
                for (int i = 0; i < 11; i++) {
                    String label = Config.PartitionOperationsList.list[i];
                    this.addElement(app.getLocalizedMessage(label));
                }
            }
            // Keeps the previous selection only when the mode is unchanged and the index still
            // fits the list; example: index 12 when advanced options are switched off fails the
            // check and resets to 0, as does switching over from replica mode.
            if (currentOperation == operation && (app.isAdvancedOption() || this.selectedIndex < 11)) {
                setSelectedItem(this.list.get(selectedIndex));
            } else {
                setSelectedIndex(0);
            }
            currentOperation = PARTITION_OPERATION;
        } else if (operation == REPLICA_OPERATION) {
            this.list.clear();
            this.renderer.clearList();
            if (app.isAdvancedOption()) {
                for (String label : Config.ReplicaOperationsList.list) {
                    this.addElement(app.getLocalizedMessage(label));
                }
            } else {
                // The replica list is cut to its first 6 entries in the same way and follows the
                // same selection rule.
                for (int i = 0; i < 6; i++) {
                    String label = Config.ReplicaOperationsList.list[i];
                    this.addElement(app.getLocalizedMessage(label));
                }
            }
            if (currentOperation == operation && (app.isAdvancedOption() || this.selectedIndex < 6)) {
                setSelectedItem(this.list.get(selectedIndex));
            } else {
                setSelectedIndex(0);
            }
            currentOperation = REPLICA_OPERATION;
        }
        this.fireContentsChanged();
    }

    @Override
    public void update(Observable o, Object event) {
        if (o instanceof DSRApplication && event.equals("Locale")) {
            updateLabels();
        } else if (o instanceof DSRApplication && event.equals("Advanced Options Enabled")) {
            updateLabels();
        }
    }

    private void updateLabels() {
        setOperation(currentOperation);
    }
}
