/*
 * Binds a JCheckBox both to the application's locale and to one Boolean field of a model,
 * observing each. decorate sets the text and tooltip from message keys, registers with the model
 * and copies the field's current value into the box. update refreshes the text on a locale change,
 * and the check state when the model reports that field.
 */
package com.novell.dsrepair.component;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.models.BaseModel;

import java.awt.event.ItemListener;
import java.util.Observable;

import javax.swing.JCheckBox;

public class JCheckBoxDecorator extends JComponentDecorator {


    private JCheckBox button;
    private BaseModel model;
    private String field;
    
    public JCheckBoxDecorator(JCheckBox component) {
        this.button = component;
        app.addObserver(this);
    }

    public void decorate(String label_key, String name, String tooltip, ItemListener itemListener, BaseModel model, String field) {
        this.setLabel_key(label_key);
        this.setTooltip(tooltip);
        this.setName(name);

        String text = (label_key != null) ? app.getLocalizedMessage(label_key) : "";
        button.setText(text);
        button.setName(name);
        
        text = (tooltip != null) ? app.getLocalizedMessage(tooltip) : "";
        button.setToolTipText(text);

        button.addItemListener(itemListener);
        
        
        this.model = model;
        model.addObserver(this);
        this.field = field;
        // The field value is cast to Boolean and unboxed, so a null value throws
        // NullPointerException and a value of any other type throws ClassCastException.
        button.setSelected((Boolean)model.getFieldValue(field));
    }

    @Override
    public void update(Observable obj, Object arg) {
        if (obj instanceof DSRApplication && arg.equals("Locale")) {
            String text = (this.getLabel_key() != null) ? app.getLocalizedMessage(this.getLabel_key()) : "";
            button.setText(text);
            text = (this.getTooltip() != null) ? app.getLocalizedMessage(this.getTooltip()) : "";
            button.setToolTipText(text);
        } else if (obj.equals(model) && arg.equals(field)) {
            button.setSelected((Boolean)model.getFieldValue(field));
        }
    }

}
