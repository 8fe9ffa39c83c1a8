/*
 * Copies the selected index of any list backed by an AdvancedRepairListModel into the shared model
 * that ModelFactory returns for the advanced repair list.
 */
package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.models.AdvancedRepairListModel;
import com.novell.dsrepair.models.ModelFactory;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AdvancedRepairPanelViewEventHandler extends EventHandler {

    public AdvancedRepairPanelViewEventHandler() {
        this.setListSelectionListener(new AdvancedRepairListSelectionEventListener());
    }

    private class AdvancedRepairListSelectionEventListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent evt) {
            JList source = (JList) evt.getSource();
            ListModel lm = source.getModel();

            // Lists with any other model are ignored. getSelectedIndex gives -1 when the selection
            // is cleared, and that -1 is passed on unchanged.
            if (lm instanceof AdvancedRepairListModel) {
                onAdvancedListSelection(source.getSelectedIndex());
            }
        }

        private void onAdvancedListSelection(int index) {
            AdvancedRepairListModel alm = (AdvancedRepairListModel) ModelFactory.getModel(ModelFactory.ADVANCED_REPAIR_LIST_MODEL);
            alm.setSelectedIndex(index);
        }

    }
}
