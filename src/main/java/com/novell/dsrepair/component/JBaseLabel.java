/*
 * Creates a label that shows the localized text for a message key and observes the application, so
 * it can redraw that text when the locale changes.
 */
package com.novell.dsrepair.component;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.views.BaseView;

import java.util.Observable;

import javax.swing.JLabel;

public class JBaseLabel extends JLabel implements BaseView {

    private String label_key;

    public JBaseLabel(String label_key) {
        this.label_key = label_key;
        app.addObserver(this);
        this.setText(app.getLocalizedMessage(label_key));
    }

    @Override
    public void update(Observable obj, Object arg) {
        if (obj instanceof DSRApplication && arg.equals("Locale")) {
            this.setText(app.getLocalizedMessage(this.label_key));
        }
    }

}
