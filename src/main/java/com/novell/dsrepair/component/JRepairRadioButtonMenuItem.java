/*
 * A radio-button menu item labeled from a message key and relabeled when the DSRApplication it
 * observes reports a "Locale" change. The constructors chain down to the one-argument form. The
 * longer ones add a name and an action listener, then either a button group or a mnemonic with an
 * accelerator.
 */
package com.novell.dsrepair.component;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.views.BaseView;

import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

public class JRepairRadioButtonMenuItem extends JRadioButtonMenuItem implements BaseView {
    private String label_key;
    
    public JRepairRadioButtonMenuItem(String label_key) {
        // The superclass first shows the raw key as text, and the localized message set below
        // replaces it.
        super(label_key);
        this.label_key = label_key;
        app.addObserver(this);
        this.setText(app.getLocalizedMessage(label_key));
    }
    
    public JRepairRadioButtonMenuItem(String label_key, String name) {
        this(label_key);
        this.setName(name);
    }
    
    public JRepairRadioButtonMenuItem(String label_key, String name, ActionListener listener) {
        this(label_key, name);
        this.addActionListener(listener);
    }
    
    public JRepairRadioButtonMenuItem(String label_key, String name, ActionListener listener, ButtonGroup group) {
        this(label_key, name, listener);
        // Joining the group makes selecting this item exclusive with the group's other items.
        group.add(this);
    }
    
    public JRepairRadioButtonMenuItem(String label_key, String name, ActionListener listener, int mnemonic, KeyStroke accelerator) {
        this(label_key, name, listener);
        this.setMnemonic(mnemonic);
        this.setAccelerator(accelerator);
    }

    @Override
    public void update(Observable o, Object arg) {
       if ((o instanceof DSRApplication) && arg.equals("Locale")) {
            this.setText(app.getLocalizedMessage(label_key));
        }
    }
}
