/*
 * Provides a menu whose title and mnemonic follow the application's locale, plus helpers that
 * check or enable its items by component name. A mnemonic given as a message key is re-read from
 * the first character of the localized text on each locale change. A mnemonic given as an int
 * stays fixed, because no key is stored for it.
 */
package com.novell.dsrepair.component;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.views.BaseView;

import java.awt.Component;
import java.util.Observable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class JBaseMenu extends JMenu implements BaseView {

    private String label_key;
    private String sMnemonic;
    private int iMnemonic;

    public JBaseMenu(String label_key) {
        this.label_key = label_key;
        app.addObserver(this);
        this.setText(app.getLocalizedMessage(label_key));
    }

    public JBaseMenu(String label_key, int mnemonic) {
        this(label_key);
        this.iMnemonic = mnemonic;
        setMnemonic(mnemonic);
    }

    public JBaseMenu(String label_key, String sMnemonic) {
        this(label_key);
        this.sMnemonic = sMnemonic;
        setMnemonic();
    }

    @Override
    public void update(Observable obj, Object arg) {
        if (obj instanceof DSRApplication && arg.equals("Locale")) {
            this.setText(app.getLocalizedMessage(this.label_key));
            setMnemonic();
        }
    }

    public void setMnemonic(String sMnemonic) {
        this.sMnemonic = sMnemonic;
        this.setMnemonic();
    }

    /**
     * Does nothing without a key. With a key, localized text such as "File" gives the mnemonic
     * 'F'. If the lookup returns null, it falls back to iMnemonic, which is 0 unless the int
     * constructor set it. An empty string throws StringIndexOutOfBoundsException.
     */
    private void setMnemonic() {
        if (this.sMnemonic != null){
            String str = app.getLocalizedMessage(this.sMnemonic);
            if (str != null){
                super.setMnemonic(str.charAt(0));
            } else {
                super.setMnemonic(iMnemonic);
            }
        }
    }

    public void setMenuChecked(String itemName, boolean value) {
        // Every item whose name matches is changed, not just the first. Separators are skipped,
        // but any other component with no name throws NullPointerException at getName.
        for (Component menuComponent : getMenuComponents()) {
            if (!(menuComponent instanceof JSeparator)) {
                if (menuComponent.getName().equals(itemName)) {
                    ((JMenuItem) menuComponent).setSelected(value);
                }
            }
        }
    }

    public void setMenuEnabled(String itemName, boolean value) {
        for (Component menuComponent : getMenuComponents()) {
            if (!(menuComponent instanceof JSeparator)) {
                if (menuComponent.getName().equals(itemName)) {
                    ((JMenuItem) menuComponent).setEnabled(value);
                }
            }
        }
    }

}
