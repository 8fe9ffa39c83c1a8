/*
 * A check-box menu item whose text is looked up from a message key and set again from that same
 * key whenever the DSRApplication it observes reports a "Locale" change. Each constructor chains
 * to the one-argument form. So every instance registers as an observer once, and the longer forms
 * then add a name, an item listener and an accelerator in turn.
 */
package com.novell.dsrepair.component;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.views.BaseView;

import java.awt.event.ItemListener;
import java.util.Observable;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.KeyStroke;

public class JRepairCheckBoxMenuItem extends JCheckBoxMenuItem implements BaseView {
    private String label_key;
    
    public JRepairCheckBoxMenuItem(String label_key) {
        super();
        this.label_key = label_key;
        app.addObserver(this);
        this.setText(app.getLocalizedMessage(label_key));
    }
    
    public JRepairCheckBoxMenuItem(String label_key, String name) {
        this(label_key);
        this.setName(name);
    }
    
    public JRepairCheckBoxMenuItem(String label_key, String name, ItemListener listener) {
        this(label_key, name);
        this.addItemListener(listener);
    }
    
    public JRepairCheckBoxMenuItem(String label_key, String name, ItemListener listener, KeyStroke accelerator) {
        this(label_key, name, listener);
        this.setAccelerator(accelerator);
    }

    @Override
    public void update(Observable o, Object arg) {
       if ((o instanceof DSRApplication) && arg.equals("Locale")) {
            this.setText(app.getLocalizedMessage(label_key));
        }
    }
}
