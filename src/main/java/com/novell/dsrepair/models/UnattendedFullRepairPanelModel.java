/*
 * Keeps the unattended full repair panel's "Commandline" field in step with the advanced-option
 * state. The constructor seeds the labels, observes both the application and the advanced options
 * model, and builds the first command; update rebuilds it when either source notifies.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.DSRApplication;

import java.util.Observable;

public class UnattendedFullRepairPanelModel
        extends BaseRepairPanelModel {

    public UnattendedFullRepairPanelModel() {
        super("MSG_TAB_UNATTENDED_FULL_REPAIR", "MSG_TAB_UNATTENDED_FULL_REPAIR_SHORT_HELP",
                false, 0, "");
        initFields();
        BaseModel advancedOptionDialogPanelModel =
                ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
        app.addObserver(this);
        advancedOptionDialogPanelModel.addObserver(this);

        buildCommandLine();
    }

    private void initFields() {
        getFields().put("Header Label", "MSG_TAB_UNATTENDED_FULL_REPAIR");
        getFields().put("Repair Button Label", "MSG_REPAIR_BUTTON");
        getFields().put("Commandline", "");
    }

    public void update(Observable observable, Object arg) {
        if (observable instanceof DSRApplication &&
                arg.equals("Advanced Options Enabled")) {
            buildCommandLine();
        } else {
            if (observable instanceof AdvancedOptionsDialogPanelModel) {
                buildCommandLine();
            }
        }
    }

    private void buildCommandLine(){
        // With advanced options off this gives "ndsrepair -U " with a trailing space; on, it gives
        // "ndsrepair -U  -Ad " plus the switch, two spaces apart.
        String cmdline = "ndsrepair -U " + (app.isAdvancedOption()?" -Ad " + getAdv_switch():"");
        setFieldValue("Commandline", cmdline);
    }
}
