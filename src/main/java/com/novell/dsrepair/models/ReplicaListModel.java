/*
 * A combo list of replicas, whose entry 0 is the localized prompt label. A locale change replaces
 * only that entry, and a change of instance empties the list.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.DSRApplication;

import java.util.Observable;

public class ReplicaListModel extends BaseComboboxListModel {

        public ReplicaListModel() {
                super();
                startObserving(app);
                label = "MSG_SELECT_REPLICA_LABEL";
                clearList();
        }

        public void update(Observable observable, Object arg) {
                if (observable instanceof DSRApplication && arg.equals("Locale")) {
                        // Only the prompt at index 0 is swapped, so the list must hold at least
                        // that entry. Any replica entries after it are kept.
                        list.remove(0); 
                        insertElementAt(0, app.getLocalizedMessage(label));
                } else if (observable instanceof DSRApplication && arg.equals("Instance")) {
                        clearList();
                }
        }

}//class
