/*
 * Fills a combobox list with localized network address repair operation names and rebuilds them on
 * each application locale change, keeping the selection at the same index.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.Config;
import com.novell.dsrepair.DSRApplication;

import java.util.Observable;

public class NetworkAddressRepairOperationsListModel extends BaseComboboxListModel {

    public NetworkAddressRepairOperationsListModel() {      
        // Index 0 is selected first; updateLabels reads the entry at that index back, so the
        // configured list must not be empty.
        this.selectedIndex = 0;    
        updateLabels();
        startObserving(app);
    }
    
  
    @Override
    public void update(Observable o, Object arg) {
        if ((o instanceof DSRApplication) && (arg.equals("Locale"))) {
            updateLabels();
        } 
    }

    private void updateLabels() {
        this.list.clear();
        this.renderer.clearList();
        for (String label : Config.NetworkAddressRepairOperationsList.list) {
            this.addElement(app.getLocalizedMessage(label));            
        }
        setSelectedItem(this.list.get(selectedIndex));
        this.fireContentsChanged();
    }
}
