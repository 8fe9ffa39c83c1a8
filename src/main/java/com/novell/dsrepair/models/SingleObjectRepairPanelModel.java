/*
 * Keeps the state behind the single object repair panel: the object id, which defaults to
 * "00000000", and the command line "ndsrepair -J" followed by the id. When advanced options are
 * on, " -Ad " and the advanced switch are appended. The line is rebuilt when the id changes or
 * when the application or the advanced options model reports an advanced options change.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.DSRApplication;

import java.util.Observable;

public class SingleObjectRepairPanelModel extends BaseRepairPanelModel {

        public SingleObjectRepairPanelModel() {
                super("MSG_TAB_SINGLE_OBJECT_REPAIR",
                                "MSG_TAB_SINGLE_OBJECT_REPAIR_SHORT_HELP", true, 0, "");
                initFields();
                BaseModel model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
                app.addObserver(this);
                model.addObserver(this);
                // Runs last, after the fields and observers are in place. It replaces the empty
                // "Commandline" stored by initFields.
                buildCommandLine();
        }

        private void initFields() {
                getFields().put("Header Label", "MSG_SINGLE_OBJECT_REPAIR");
                getFields().put("Input Object ID Label", "MSG_INPUT_OBJECT_ID_PROMPT");
                getFields().put("Input Object ID Tooltip Label",
                                "MSG_INPUT_OBJECT_ID_TOOLTIP");
                getFields().put("Object Id", "00000000");
                getFields().put("Commandline", "");
        }

        /**
         * Only keys allowed by canSetFieldValue are handled. onSetFieldValue then notifies for the
         * key that was set.
         */
        public void setFieldValue(String key, Object value) {
                if (canSetFieldValue(key)) {
                        if (key.equals("Object Id")) {
                                getFields().put("Object Id", value);
                                // The id is stored first because buildCommandLine reads it back
                                // through getFieldValue.
                                buildCommandLine();
                        } else if (key.equals("Append Log")) {
                                getFields().put("Append Log", value);
                                String log_text = getFields().get("Log Text").toString();
                                log_text = log_text + value;
                                getFields().put("Log Text", log_text);
                        } else {
                                // "Commandline" written by buildCommandLine lands here, so it is
                                // stored and notified like any other key.
                                getFields().put(key, value);
                        }
                        onSetFieldValue(key);
                }
        }

        public void update(Observable observable, Object arg) {
                if (observable instanceof DSRApplication
                                && arg.equals("Advanced Options Enabled")) {
                        buildCommandLine();
                        
                } else if (observable instanceof AdvancedOptionsDialogPanelModel) {
                        buildCommandLine();
                }
        }

        /**
         * For example, id "00000000" with advanced options off gives "ndsrepair -J 00000000", and
         * an empty id gives "ndsrepair -J ". The stored id must not be null, because toString is
         * called on it.
         */
        private void buildCommandLine() {
                String cmdLine = "ndsrepair -J ";
                String id = getFieldValue("Object Id").toString();

                if (id.length() > 0) {
                        cmdLine += id;
                }
                // Passing through setFieldValue applies canSetFieldValue and notifies observers of
                // "Commandline".
                setFieldValue("Commandline", cmdLine
                                + ((app.isAdvancedOption()) ? " -Ad " + getAdv_switch()
                                                : ""));
        }

}//class
