/*
 * Wraps a radio button so its label and tooltip come from localized messages. They are refreshed
 * on a "Locale" notification from the DSRApplication it observes. decorate stores the keys and
 * applies the texts once, and update reads the stored keys again.
 */
package com.novell.dsrepair.component;

import com.novell.dsrepair.DSRApplication;

import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.JRadioButton;

public class JRadioButtonDecorator extends JComponentDecorator {
    private JRadioButton button;
    
    public JRadioButtonDecorator(JRadioButton button) {
        this.button = button;
        app.addObserver(this);
    }
            
    public void decorate(String label_key, String name, String tooltip_key, ActionListener listener) {
        setLabel_key(label_key);
        setName(name);
        setTooltip(tooltip_key);
        setActionListener(listener);
        // A null key gives empty text rather than a lookup, and a null tooltip key likewise gives
        // an empty tooltip.
        button.setText(label_key != null? app.getLocalizedMessage(label_key): "");
        button.setName(name);
        button.setToolTipText(tooltip_key != null? app.getLocalizedMessage(tooltip_key): "");
        button.addActionListener(listener); 
    }
    
    @Override
    public void update(Observable o, Object arg) {
        if ((o instanceof DSRApplication) && arg.equals("Locale")) {
            button.setText(getLabel_key() != null? app.getLocalizedMessage(getLabel_key()): "");
            button.setToolTipText(getTooltip() != null? app.getLocalizedMessage(getTooltip()): "");
        }
    }
}
