/*
 * Supplies the fields shared by all repair panels: labels, help, log text and progress bar values,
 * each seeded with a default and then overwritten by constructor arguments. Reading a key that
 * ends in "Label", or "Help String", returns the localized message for the stored key. Writes are
 * refused for label keys and for keys never seeded. Setting "Append Log" appends the value to "Log
 * Text". getAdv_switch turns the advanced-options switch into command-line flags for subclasses.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.component.AdvanceSwitch;

/**
 * Base model class for all the repair models used in the application
 */
public class BaseRepairPanelModel extends BaseModel {
    public BaseRepairPanelModel() {
        this("MSG_HEADER_LABEL", "MSG_HEADER_LABEL", false, 0, "");
    }

    public BaseRepairPanelModel(String header_label, String help, boolean progressbar_status, int progressbar_value, String log_text) {
        // Defaults are seeded first so that canSetFieldValue, which requires a non-null entry,
        // accepts every base key. The puts below then replace the header, help, log and progress
        // values.
        initFields();

        this.getFields().put("Header Label", header_label);
        this.getFields().put("Help String", help);
        this.getFields().put("Log Text", log_text);
        this.getFields().put("Append Log", "");
        this.getFields().put("Progressbar Value", progressbar_value);
        this.getFields().put("Progressbar Status", progressbar_status);
    }

    private void initFields() {
        this.getFields().put("Repair Button Label", "MSG_REPAIR_BUTTON");
        this.getFields().put("Header Label", "MSG_HEADER_LABEL");
        this.getFields().put("Help String", "");
        this.getFields().put("Log Text", "");
        this.getFields().put("Append Log", "");
        this.getFields().put("Progressbar Value", 0);
        this.getFields().put("Progressbar Status", false);
    }

    public Object getFieldValue(String field) {
        if (!(field.endsWith("Label") || field.equals("Help String"))) {
            return this.getFields().get(field);
        } else {
            // A key that is missing from the map, or stored as null, returns null without any
            // localization lookup.
            return this.getFields().get(field) != null
                    ? app.getLocalizedMessage((String) getFields().get(field))
                    : null;
        }
    }

    public void setFieldValue(String field, Object val) {
        if (canSetFieldValue(field)) {
            // For example, if "Log Text" holds "a" and "b" is appended, "Log Text" becomes "ab"
            // and "Append Log" holds "b".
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

    protected boolean canSetFieldValue(String field) {
        if (field.endsWith("Label")) { //This fields will be set only the first time  & based on the language
            return false;
        } else {
            // Keys absent from the map or mapped to null are refused, so subclasses must seed each
            // field they want to be settable.
            return this.getFields().get(field) != null;
        }
    }

    protected String getAdv_switch() {
        AdvanceSwitch as = (AdvanceSwitch) ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL).getFieldValue("Advanced Switch");
        String adv_mode = " ";
        // The legacy mode gives " -A ", check tv gives " -ant ", and any other mode gives a single
        // space.
        switch (as.advancedMode) {
            case AdvanceSwitch.ADV_MODE_LEGACY:
                adv_mode = " -A ";
                break;
            case AdvanceSwitch.ADV_MODE_CHECK_TV:
                adv_mode = " -ant ";
                break;
        }
        String exact_attr_name = " ";
        // An attribute flag of 1 appends " -sx " plus the attribute name. For example, legacy mode
        // with the name cn yields " -A  -sx cn".
        if (as.axExactAttribute == 1) {
            exact_attr_name = " -sx " + as.charAttrName;
        }
        return adv_mode + exact_attr_name;
    }
}
