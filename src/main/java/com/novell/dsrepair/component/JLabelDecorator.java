/*
 * Gives an existing JLabel the localized text for a message key. As an observer of the
 * application, it looks the text up again on each locale change.
 */
package com.novell.dsrepair.component;

import com.novell.dsrepair.DSRApplication;

import java.util.Observable;

import javax.swing.JLabel;

public class JLabelDecorator extends JComponentDecorator {

    private JLabel label;

    public JLabelDecorator(JLabel label) {
        this.label = label;
        app.addObserver(this);
    }

    public void decorate(String label_key) {
        this.setLabel_key(label_key);
        label.setText(app.getLocalizedMessage(label_key));
    }

    @Override
    public void update(Observable obj, Object arg) {
        if (obj instanceof DSRApplication && arg.equals("Locale")) {
            this.label.setText(app.getLocalizedMessage(this.getLabel_key()));
        }
    }
}
