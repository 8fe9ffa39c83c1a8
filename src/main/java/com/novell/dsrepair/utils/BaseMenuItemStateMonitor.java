package com.novell.dsrepair.utils;

import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.views.BaseView;

import java.util.Observable;

import javax.swing.JMenuItem;

/*
 Whenever the property being monitored changes this class can set the
 "Enable" property or "Selected" property of the target component to the changed
 value of the property.
 Assumption here is that the property being monitored is of type boolean.
 */
public class BaseMenuItemStateMonitor implements BaseView {
    BaseModel model;
    String flagField;
    JMenuItem component;
    Boolean enableFlag;

    public BaseMenuItemStateMonitor(BaseModel model, String flag, JMenuItem comp, Boolean enableFlag) {
        this.model = model;
        this.flagField = flag;
        this.component = comp;
        this.enableFlag = enableFlag;
        // Registers with the model right away. The component is not synced here; it first changes
        // on the next matching notification.
        model.addObserver(this);
    }

    public void OnflagChange() {
        Boolean flagValue = (Boolean) model.getFieldValue(flagField);
        // The field must hold a non-null Boolean because it is unboxed. True drives setEnabled,
        // false drives setSelected.
        if (enableFlag) {
            component.setEnabled(flagValue);
        } else {
            component.setSelected(flagValue);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Reacts only to an observable of exactly the model's class that reports the monitored
        // field name as its argument.
        if (o.getClass().equals(model.getClass())) {
            if (flagField.equals(arg)) {
                OnflagChange();
            }
        }
    }
}
