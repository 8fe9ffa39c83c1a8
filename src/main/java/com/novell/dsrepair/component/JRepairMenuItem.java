/*
 * A menu item whose text, tooltip and mnemonic come from message keys and are applied again when
 * the DSRApplication it observes reports a "Locale" change. All constructors chain down to the
 * one-argument form, which registers the observer and sets the text. The longer forms add a name,
 * listener, mnemonic, accelerator, tooltip or icon in order. A localized mnemonic is set later
 * through setMnemonic(String).
 */
package com.novell.dsrepair.component;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.views.BaseView;

import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class JRepairMenuItem extends JMenuItem implements BaseView {
    private String label_key;
    private String tooltip_key;
    private String sMnemonic;
    /**
     * Mnemonic given to the int constructors. It is the fallback when a mnemonic key resolves to
     * null, and it stays 0 when no int constructor ran.
     */
    private int iMnemonic;
    
    public JRepairMenuItem(String label_key) {
        super();
        this.label_key = label_key;
        app.addObserver(this);
        this.setText(app.getLocalizedMessage(label_key));
    }
    
    public JRepairMenuItem(String label_key, String name) {
        this(label_key);
        this.setName(name);
    }

    public JRepairMenuItem(String label_key, String name, ActionListener listener) {
        this(label_key, name);
        this.addActionListener(listener);
    }
    
    public JRepairMenuItem(String label_key, String name, ActionListener listener, int mnemonic) {
        this(label_key, name, listener);
        iMnemonic = mnemonic;
        this.setMnemonic(mnemonic);
    }
    
    public JRepairMenuItem(String label_key, String name, ActionListener listener, KeyStroke accelerator) {
        this(label_key, name, listener);
        this.setAccelerator(accelerator);
    }
    
    public JRepairMenuItem(String label_key, String tooltip_key, String name, ActionListener listener, KeyStroke accelerator) {
        this(label_key, name, listener, accelerator);
        this.tooltip_key = tooltip_key;
        this.setToolTipText(app.getLocalizedMessage(tooltip_key));
    }
    
    public JRepairMenuItem(String label_key, String tooltip_key, String name, ActionListener listener, KeyStroke accelerator, String icon) {
        this(label_key, tooltip_key, name, listener, accelerator);
        addIcon(icon);
    }
    
    public JRepairMenuItem(String label_key, String name, ActionListener listener, int mnemonic, KeyStroke accelerator) {
        this(label_key, name, listener, mnemonic);
        this.setAccelerator(accelerator);
    }
    
    public JRepairMenuItem(String label_key, String name, ActionListener listener, int mnemonic, KeyStroke accelerator, String icon) {
        this(label_key, name, listener, mnemonic, accelerator);
        addIcon(icon);
    }
    
    @Override
    public void update(Observable o, Object arg) {
        if ((o instanceof DSRApplication) && arg.equals("Locale")) {
            this.setText(app.getLocalizedMessage(label_key));
            // Unlike the text, the tooltip is looked up only when a key was given; with no key it
            // becomes empty.
            this.setToolTipText(tooltip_key != null? app.getLocalizedMessage(tooltip_key): "");
            setMnemonic();
        }
    }

    public void setMnemonic(String mnemonic_key) {
        sMnemonic = mnemonic_key;
        setMnemonic();
    }
    
    /**
     * Does nothing until a mnemonic key is set. Otherwise the first character of the localized
     * message becomes the mnemonic, so a key resolving to "Save" gives S. A null message falls
     * back to iMnemonic.
     */
    private void setMnemonic() {
        if (sMnemonic != null) {
            String mnemonic = app.getLocalizedMessage(sMnemonic);
            if (mnemonic != null) {
                super.setMnemonic(mnemonic.charAt(0));
            } else {
                super.setMnemonic(iMnemonic);
            }
        }
    }

    private void addIcon(String icon) {
        if (icon != null) {
            try {
                setIcon(app.getIconMangager().getImageIcon(icon));
            } catch (FileNotFoundException ex) {
                Logger.getLogger(JRepairMenuItem.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
