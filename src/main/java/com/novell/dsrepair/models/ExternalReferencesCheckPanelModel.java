/*
 * Builds the "ndsrepair -C" command line for the external references check and rebuilds it
 * whenever the application or the advanced-options model notifies. When the advanced option is on,
 * " -Ad " and the flags from getAdv_switch are appended; otherwise a single space is appended.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.DSRApplication;

import java.util.Observable;

/**
 * Repair model for the External references check page
 */
public class ExternalReferencesCheckPanelModel extends BaseRepairPanelModel {
    /**
     * The advanced-options model, which must be assigned before initComponents registers this
     * object on it.
     */
    BaseModel model;

    public ExternalReferencesCheckPanelModel() {
        super();
        this.model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
        initComponents();
    }

    private void initFields() {
        this.getFields().put("Repair Button Label", "MSG_CHECK_BUTTON");
        //Change the heading to the check prompt.
        this.getFields().put("Header Label", "MSG_CHECK_EXTERNAL_REF_PROMPT");
        // The command line is computed before any observer is registered. buildCommandLine also
        // puts this key itself and notifies.
        this.getFields().put("Commandline", buildCommandLine());
    }

    public void setFieldValue(String field, Object val) {
        if (canSetFieldValue(field)) {
            if (field.equals("Append Log")) {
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

    public void update(Observable o, Object arg) {
        if ((o instanceof DSRApplication) &&
                (arg.equals("Advanced Options Enabled"))) {
            buildCommandLine();
        } else if (o instanceof AdvancedOptionsDialogPanelModel) {
            buildCommandLine();
        } else {
            super.update(o, arg);
        }
    }

    final public String buildCommandLine() {
        String cmdline = "ndsrepair -C " +
                ((app.isAdvancedOption()) ? " -Ad " + getAdv_switch() : " ");
        getFields().put("Commandline", cmdline);
        // The command line is stored directly and then announced, because the setFieldValue path
        // is not used.
        OnChange("Commandline");
        return cmdline;
    }

    private void initComponents() {
        initFields();
        app.addObserver(this);
        model.addObserver(this);
    }

}
