/*
 * Wraps a text field so its name, listeners and localized tooltip are set in one call. It reacts
 * to two DSRApplication notifications: "Locale" refreshes the tooltip, and "RepairInProgress" can
 * enable or disable the field. Each decorate overload calls the shorter one first, then adds its
 * own settings.
 */
package com.novell.dsrepair.component;

import com.novell.dsrepair.DSRApplication;

import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.Observable;

import javax.swing.JTextField;

public class JTextFieldDecorator extends JComponentDecorator {
    private JTextField textField;
    
    public JTextFieldDecorator(JTextField textField) {
        this.textField = textField;
        app.addObserver(this);
    }
    
    public void decorate(String name, ActionListener listener) {
        setName(name);
        setActionListener(listener);
        this.textField.setName(name);
        this.textField.addActionListener(listener);
    }

    public void decorate(String name, String tooltip_key, ActionListener listener) {
        decorate(name, listener);
        setTooltip(tooltip_key);
        this.textField.setToolTipText(tooltip_key != null ? app.getLocalizedMessage(tooltip_key): "");
    }
    
    public void decorate(String name, String tooltip_key, ActionListener listener, KeyListener keyListener, Boolean disableIfRunning) {
        decorate(name, tooltip_key, listener);
        setKeyListener(keyListener);
        this.textField.addKeyListener(keyListener);
        setDisableFlag(disableIfRunning);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof DSRApplication) {
            if ((arg.equals("Locale"))) {
                // Only the tooltip is localized here; the field's text is never touched.
                this.textField.setToolTipText(getTooltip() != null? app.getLocalizedMessage(getTooltip()): "");
            } else if (arg.equals("RepairInProgress")) {
                // Only fields decorated with the disable flag react. They are disabled while a
                // repair is in progress and enabled again when it ends.
                if (getDisableFlag()) {
                    this.textField.setEnabled(!app.isRepair_in_progress());
                }
            }
        }
    }
}
