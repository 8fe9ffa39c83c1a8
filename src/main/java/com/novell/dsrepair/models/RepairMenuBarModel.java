/*
 * Holds two menu toggles, the toolbar visibility and the tab layout, and passes each change to the
 * application before notifying observers of the key.
 */
package com.novell.dsrepair.models;

public class RepairMenuBarModel extends BaseRepairPanelModel {

        public RepairMenuBarModel() {
                super();
                initFields();
        }

        private void initFields() {
                getFields().put("View Tool Bar", true);
                getFields().put("Option Tab Layout", true);
        }

        /**
         * A key other than the two toggles stores nothing, but it still passes through
         * onSetFieldValue.
         */
        public void setFieldValue(String key, Object value) {
                if (canSetFieldValue(key)) {
                        if (key.equals("View Tool Bar")) {
                                getFields().put("View Tool Bar", value);
                                app.setView_toolbar((Boolean) value);
                        } else if (key.equals("Option Tab Layout")) {
                                getFields().put("Option Tab Layout", value);
                                // true maps to layout 0 and false maps to layout 1.
                                app.setTablayout(((Boolean) value).booleanValue() ? 0
                                                : 1);
                        }
                        onSetFieldValue(key);
                }
        }

}//class
