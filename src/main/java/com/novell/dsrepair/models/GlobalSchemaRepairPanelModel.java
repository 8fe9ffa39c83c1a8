/*
 * Holds the state of the global schema repair panel and its "ndsrepair -S" command line. The
 * chosen repair option decides whether the repair button and the tree-name field are enabled. The
 * application's RepairInProgress event recomputes the button state. The command line is rebuilt
 * whenever the application's advanced option or the advanced-options model changes.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.DSRApplication;

import java.util.Observable;

public class GlobalSchemaRepairPanelModel extends BaseRepairPanelModel {

    public GlobalSchemaRepairPanelModel() {
        super();
        // Seeds the panel fields after the base defaults, overriding the header and repair button
        // label keys. These direct puts bypass canSetFieldValue, which would refuse any key ending
        // in "Label".
        initFields();
        BaseModel model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
        app.addObserver(this);
        model.addObserver(this);
        // Observers are registered before the first build, so later changes also trigger a
        // rebuild.
        buildCommandLine();
    }

    private void initFields() {
        this.getFields().put("Schema Operations Label", "MSG_SCHEMA_OPERATIONS");
        this.getFields().put("Import From Tree Label", "MSG_IMPORT_FROM_TREE");
        this.getFields().put("Select Tree Checkbox Label", "MSG_SELECT_TREE_FROM_LIST");
        this.getFields().put("Header Label", "MSG_RUN_SCHEAMA_REPAIR_PROMPT");
        this.getFields().put("Schema Operation Config Panel Label", "MSG_SCHEMA_REPAIR_OPTIONS_CONFIG");
        this.getFields().put("Repair Button Label", "MSG_REPAIR_BUTTON");
        this.getFields().put("Select Tree Flag", false);
        this.getFields().put("Tree Name", "");
        this.getFields().put("Repair Option", 0);
        this.getFields().put("Input Tree Field Enabled", false);
        this.getFields().put("Repair Button Enabled", false);
    }

    public void setFieldValue(String field, Object val) {
        if (canSetFieldValue(field)) {
            // Option 0 disables both controls. A positive option enables the button only when no
            // repair is running, and only option 5 enables the tree field. For example, option 5
            // during a repair enables the tree field but leaves the button as it was.
            if (field.equals("Repair Option")) {
                this.getFields().put(field, val);
                if ((Integer) val > 0) {
                    if (!app.isRepair_in_progress()) {
                        this.getFields().put("Repair Button Enabled", true);
                    }
                    if ((Integer) val == 5) {//5 is the option for import from tree
                        this.getFields().put("Input Tree Field Enabled", true);
                    } else {
                        this.getFields().put("Input Tree Field Enabled", false);
                    }
                } else {
                    this.getFields().put("Repair Button Enabled", false);
                    this.getFields().put("Input Tree Field Enabled", false);
                }
            } else if (field.equals("Append Log")) {
                this.getFields().put("Append Log", val);
                String log_txt = getFields().get("Log Text").toString();
                log_txt += val;
                this.getFields().put("Log Text", log_txt);
            } else {
                super.setFieldValue(field, val);
            }
            onSetFieldValue(field);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if ((o instanceof DSRApplication) &&
            (arg.equals("RepairInProgress"))) {
            // The button is cleared first and then re-enabled only when no repair is running and
            // an option above 0 is chosen.
            this.getFields().put("Repair Button Enabled", false);
            if ((!app.isRepair_in_progress()) && ((Integer) getFields().get("Repair Option") > 0)) {
                this.getFields().put("Repair Button Enabled", true);
            }
            // The notification is sent under the "Repair Option" key, not under the button key.
            onSetFieldValue("Repair Option");
        } else if ((o instanceof DSRApplication) &&
            (arg.equals("Advanced Options Enabled"))) {
            buildCommandLine();
        } else if (o instanceof AdvancedOptionsDialogPanelModel) {
            buildCommandLine();
        } else {
            super.update(o, arg);
        }
    }

    final public String buildCommandLine() {
        // This has the same shape as the external references check, with -S in place of -C.
        String cmdline = "ndsrepair -S "
                + ((app.isAdvancedOption()) ? " -Ad " + getAdv_switch() : " ");
        getFields().put("Commandline", cmdline);
        OnChange("Commandline");
        return cmdline;
    }
}
