/*
 * Keeps the state behind the time synchronization repair panel: a header label key and the command
 * line "ndsrepair -T ". When advanced options are on, " -Ad " and the advanced switch are
 * appended. The line is rebuilt whenever the application or the advanced options model reports an
 * advanced options change.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.DSRApplication;

import java.util.Observable;

public class TimeSynchronizationStatusRepairPanelModel extends
                BaseRepairPanelModel {

        public TimeSynchronizationStatusRepairPanelModel() {
                super("MSG_TAB_TIME_SYNCHRONIZATION_REPAIR",
                                "MSG_TAB_TIME_SYNCHRONIZATION_REPAIR_SHORT_HELP", true, 0, "");
                initFields();
                BaseModel model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
                app.addObserver(this);
                model.addObserver(this);
                // Builds the first command line after the observers are registered, replacing the
                // empty value stored by initFields.
                buildCommandLine();
                
        }

        private void initFields() {
                getFields().put("Header Label", "MSG_RUN_TIME_SYNC_REPAIR_PROMPT");
                getFields().put("Commandline", "");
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
         * For example, with advanced options off the result is "ndsrepair -T ", and with them on
         * it is "ndsrepair -T  -Ad " followed by the switch text. Storing it through setFieldValue
         * notifies observers of "Commandline".
         */
        private void buildCommandLine(){
                setFieldValue("Commandline","ndsrepair -T "+ ((app.isAdvancedOption())? " -Ad " + getAdv_switch(): ""));
        }

}
