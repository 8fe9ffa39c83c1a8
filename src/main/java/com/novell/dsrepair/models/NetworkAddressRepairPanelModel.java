/*
 * Holds the network address repair tab's state and enables its controls in sequence: choosing a
 * server enables the operation choice, and choosing an operation enables the repair button unless
 * a repair is already running. Log output accumulates by appending, and the command line is
 * rebuilt when advanced options change.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.DSRApplication;

import java.util.Observable;

public class NetworkAddressRepairPanelModel extends BaseRepairPanelModel {

    public NetworkAddressRepairPanelModel() {
        initFields();
        BaseModel m = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
        app.addObserver(this);
        m.addObserver(this);
        buildCommandLine();
    }

    private void initFields() {
        getFields().put("Header Label", "MSG_TAB_ADVANCED_REPAIR_HEADER");
        getFields().put("Known Servers Label", "MSG_KNOWN_SERVERS");
        getFields().put("Operations Label", "MSG_OPERATIONS");
        getFields().put("Network Address Repair Config Panel Label", "MSG_NETWORK_REPAIR_OPTIONS_CONFIG");
        getFields().put("Repair Button Label", "MSG_REPAIR_BUTTON");
        getFields().put("Help String", "");
        getFields().put("Log Text", "");
        getFields().put("Append Log", "");
        getFields().put("Progressbar Value", 0);
        getFields().put("Progressbar Status", false);
        getFields().put("Repair Option", 0);
        getFields().put("Server Option", 0);
        getFields().put("Repair Option Enabled", false);
        getFields().put("Repair Button Enabled", false);
    }

    @Override
    public void setFieldValue(String field, Object value) {
        if (canSetFieldValue(field)) {
            // Index 0 means no server chosen; it resets the operation to 0 through setFieldValue,
            // which also notifies under "Repair Option", and disables both dependent controls.
            if (field.equals("Server Option")) {
                getFields().put(field, value);
                if (((Integer) value).intValue() > 0) {
                    getFields().put("Repair Option Enabled", true);
                } else {
                    setFieldValue("Repair Option", 0);
                    getFields().put("Repair Option Enabled", false);
                    getFields().put("Repair Button Enabled", false);
                }
            } else if (field.equals("Repair Option")) {
                getFields().put(field, value);

                // Example: operation 2 while no repair runs enables the button; operation 0, or
                // any operation during a repair, disables it.
                if (((Integer) value).intValue() > 0 && !app.isRepair_in_progress()) {
                    getFields().put("Repair Button Enabled", true);
                } else {
                    getFields().put("Repair Button Enabled", false);
                }
            } else if (field.equals("Append Log")) {
                // The chunk is kept under "Append Log" and also concatenated onto "Log Text", so
                // the full log grows with each append.
                getFields().put("Append Log", value);
                String _logText = getFields().get("Log Text").toString();
                String _value = _logText+value;
                getFields().put("Log Text", _value);
            } else {
                super.setFieldValue(field, value);
            }
            onSetFieldValue(field);
        }
    }

    @Override
    public void update(Observable o, Object event) {

        // Button state is recomputed on each repair-in-progress event: off first, back on only if
        // no repair is running and an operation is chosen; the notification reuses the "Repair
        // Option" key.
        if (o instanceof DSRApplication && event.equals("RepairInProgress")) {
            getFields().put("Repair Button Enabled", false);
            if (!app.isRepair_in_progress() && 
                    ((Integer) getFields().get("Repair Option")).intValue() > 0) {
                getFields().put("Repair Button Enabled", true);
            }
            onSetFieldValue("Repair Option");
        } else if (o instanceof DSRApplication && event.equals("Advanced Options Enabled")) {
            buildCommandLine();
        } else if (o instanceof AdvancedOptionsDialogPanelModel) {
            buildCommandLine();
        } else {
            super.update(o, event);
        }
    }
    
    /**
     * With advanced options off this yields "ndsrepair -N " plus one more space; when on, " -Ad "
     * and the advanced switch follow instead. The string is stored, announced and returned.
     */
    public final String buildCommandLine() {
        String command = "ndsrepair -N " + ((app.isAdvancedOption())? " -Ad " + getAdv_switch() : " "); 

        getFields().put("Commandline", command);
        OnChange("Commandline");
        return command;

    }
}
