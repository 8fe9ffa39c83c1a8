/*
 * Tracks which advanced repair is selected in the advanced repair list and copies that repair
 * model's command line and short-help key into its own fields. It observes the application, the
 * list model and the advanced-options model. A list "Index" event stores the new index, which
 * triggers a rebuild, while the other events rebuild directly. Each rebuild reads "Commandline"
 * from the selected repair's model at that moment, so the result reflects whatever that model last
 * computed.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.DSRApplication;

import java.util.Observable;

public class AdvancedRepairPanelModel extends BaseRepairPanelModel {

    /**
     * The advanced repair list model, assigned in initComponents and read in update for its
     * selected index.
     */
    BaseModel model;
    BaseModel adv_opt_model;

    public AdvancedRepairPanelModel() {
        // The progress bar status starts true here, unlike the false set by the default base
        // constructor.
        super("MSG_TAB_ADVANCED_REPAIR_HEADER", "MSG_TAB_ADVANCED_REPAIR_SHORT_HELP", true, 0, "");
        adv_opt_model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
        initComponents();
    }

    private void initFields() {
        getFields().put("Header Label", "MSG_TAB_ADVANCED_REPAIR_HEADER");
        getFields().put("Commandline", "");
        getFields().put("Selected Repair Index", 0);
        getFields().put("Help String", "MSG_ADV_CHECK_EXTERNAL_REFERENCES_SHORT_HELP");
    }

    public void setFieldValue(String field, Object val) {
        if (canSetFieldValue(field)) {
            // Storing an index triggers a rebuild, so the command line and help key follow the
            // selection. Other keys are stored as given.
            if (field.equals("Selected Repair Index")) {
                getFields().put("Selected Repair Index", val);
                buildCommandLine();
            } else {
                getFields().put(field, val);
            }

            onSetFieldValue(field);
        }
    }


    public void update(Observable o, Object arg) {
        // Application events other than "Advanced Options Enabled" and list events other than
        // "Index" are ignored. Any event from the advanced-options model rebuilds.
        if ((o instanceof DSRApplication)
                && (arg.equals("Advanced Options Enabled"))) {
            buildCommandLine();
        } else if ((o instanceof AdvancedRepairListModel)
                && (arg.equals("Index"))) {
            setFieldValue("Selected Repair Index", ((BaseComboboxListModel) model).getSelectedIndex());
        } else if (o instanceof AdvancedOptionsDialogPanelModel) {
            buildCommandLine();
        }
    }


    private void buildCommandLine() {
        // This local model shadows the field that holds the list model; the field is not touched
        // here.
        BaseModel model = null;
        StringBuilder cmdline;

        // Indexes 0 to 3 follow the constant order in AdvancedRepairListModel. Any other index
        // falls back to the external references check, so an index of 7 gives the same result as
        // 0.
        switch ((Integer) getFieldValue("Selected Repair Index")) {
            case 0:
                model = ModelFactory.getModel(ModelFactory.EXTERNAL_REFERENCES_CHECK_MODEL);
                cmdline = new StringBuilder(model.getFieldValue("Commandline").toString());
                // "Help String" is put directly without notifying; observers learn of it only
                // through the later "Commandline" set.
                getFields().put("Help String", "MSG_ADV_CHECK_EXTERNAL_REFERENCES_SHORT_HELP");
                break;
            case 1:
                model = ModelFactory.getModel(ModelFactory.NETWORK_ADDRESS_REPAIR_MODEL);
                cmdline = new StringBuilder(model.getFieldValue("Commandline").toString());
                getFields().put("Help String", "MSG_ADV_KNOWN_SERVERS_SHORT_HELP");
                break;
            case 2:
                model = ModelFactory.getModel(ModelFactory.PARTITION_REPLICA_REPAIR_MODEL);
                cmdline = new StringBuilder(model.getFieldValue("Commandline").toString());
                getFields().put("Help String", "MSG_ADV_REP_PART_OP_SHORT_HELP");
                break;
            case 3:
                model = ModelFactory.getModel(ModelFactory.GLOBAL_SCHEMA_REPAIR_MODEL);
                cmdline = new StringBuilder(model.getFieldValue("Commandline").toString());
                getFields().put("Help String", "MSG_ADV_GLOBAL_SCHEMA_OP_SHORT_HELP");
                break;
            default:
                model = ModelFactory.getModel(ModelFactory.EXTERNAL_REFERENCES_CHECK_MODEL);
                cmdline = new StringBuilder(model.getFieldValue("Commandline").toString());
                getFields().put("Help String", "MSG_ADV_CHECK_EXTERNAL_REFERENCES_SHORT_HELP");
                break;
        }
        setFieldValue("Commandline", cmdline.toString());
    }

    private void initComponents() {
        initFields();
        // Observers are registered before the first build, which fills "Commandline" for the
        // initial index 0.
        app.addObserver(this);
        model = ModelFactory.getModel(ModelFactory.ADVANCED_REPAIR_LIST_MODEL);
        model.addObserver(this);
        adv_opt_model.addObserver(this);
        buildCommandLine();
    }
}
