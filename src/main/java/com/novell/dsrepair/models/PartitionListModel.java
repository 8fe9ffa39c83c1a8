/*
 * Combobox list of partitions whose first entry is replaced by a freshly localized label on each
 * locale change, and which is cleared on each instance change.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.DSRApplication;

import java.util.Observable;

public class PartitionListModel extends BaseComboboxListModel  {

    public PartitionListModel() {        
        startObserving(app);
        label = "MSG_SELECT_PARTITION_LABEL";
        clearList();
    }

    @Override
    public void update(Observable o, Object event) {
        if (o instanceof DSRApplication && event.equals("Locale")) {
            // Needs at least one entry, since position 0 is removed before the label is reinserted
            // there.
            this.list.remove(0);
            this.list.add(0, app.getLocalizedMessage(label));
            this.fireContentsChanged();
        } else if (o instanceof DSRApplication && event.equals("Instance")) {
            clearList();
            this.fireContentsChanged();
        }
    }
}
