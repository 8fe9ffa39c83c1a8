/*
 * Holds the advanced-options dialog state as Boolean flags in the inherited field map and mirrors
 * them into an AdvanceSwitch, which is exposed under "Advanced Switch". The three mode flags
 * behave like a radio group. Setting any one of them clears the others and then sets the enabled
 * flag, which writes the switch's enable byte and the application's advanced option. After each
 * accepted set, observers are notified with the field name.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.component.AdvanceSwitch;

import java.util.Observable;

public class AdvancedOptionsDialogPanelModel extends BaseRepairPanelModel {

    /**
     * The map entry "Advanced Switch" holds this same reference, so anyone reading that field sees
     * every later change to enable or advancedMode.
     */
    AdvanceSwitch adv_switch;

    public AdvancedOptionsDialogPanelModel() {
        super();
        initComponents();
    }

    private void initFields() {
        getFields().put("Advanced Mode Enabled", false);
        getFields().put("Advanced Mode", app.isAdvancedOption());
        getFields().put("Advanced Switch", adv_switch);
        getFields().put("Lagecy Mode", false);
        getFields().put("Advanced Mode None", false);
    }

    public void update(Observable o, Object arg) {
    }

    /**
     * Only keys already in the map with a non-null value, and not ending in "Label", pass the base
     * check, so every key used here must be seeded in initFields.
     */
    public void setFieldValue(String field, Object val) {
        if (canSetFieldValue(field)) {
            if (field.equals("Advanced Mode Enabled")) {
                getFields().put("Advanced Mode Enabled", val);
                adv_switch.enable = ((Boolean) val).booleanValue() ? (byte) 1 : (byte) 0;
                app.setAdvancedOption((Boolean) val);
            } else if (field.equals("Advanced Mode None")) {
                clearModes();
                getFields().put(field, val);
                // This recursive set writes enable byte 0, turns the application's advanced option
                // off and notifies "Advanced Mode Enabled" before the outer notification for this
                // field.
                setFieldValue("Advanced Mode Enabled", false);
                adv_switch.enable = 0;
            } else if (field.equals("Advanced Mode")) {
                clearModes();
                getFields().put(field, val);
                setFieldValue("Advanced Mode Enabled", true);
                adv_switch.advancedMode = getAdvanceMode(0);
            } else if (field.equals("Lagecy Mode")) {
                clearModes();
                getFields().put(field, val);
                setFieldValue("Advanced Mode Enabled", true);
                adv_switch.advancedMode = getAdvanceMode(1);
            } else {
                super.setFieldValue(field, val);
            }

            onSetFieldValue(field);
        }
    }

    /**
     * Returns the name of the set mode flag, checking "Advanced Mode" first. For example, Advanced
     * Mode false and Lagecy Mode true gives "Lagecy Mode", and both false gives "Advanced Mode
     * None".
     */
    public Object getFieldValue(String field) {
        if (field.endsWith("Advanced Option")) {
            return ((Boolean) getFields().get("Advanced Mode")).booleanValue() ? "Advanced Mode"
                    : ((Boolean) getFields().get("Lagecy Mode")).booleanValue() ? "Lagecy Mode" : "Advanced Mode None";
        } else {
            return super.getFieldValue(field);
        }
    }

    private void initComponents() {
        // The switch must exist before initFields runs, otherwise the map would store null under
        // "Advanced Switch".
        adv_switch = new AdvanceSwitch();
        initFields();
    }

    private void clearModes() {
        getFields().put("Advanced Mode", false);
        getFields().put("Lagecy Mode", false);
        getFields().put("Advanced Mode None", false);
    }

    /**
     * Casts its argument to Integer, so a non-Integer argument throws ClassCastException. The
     * values 0 and 1 pass through unchanged, and any other value maps to 0.
     */
    private byte getAdvanceMode(Object mode) {
        switch ((Integer) mode) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return 0;
        }
    }

}
