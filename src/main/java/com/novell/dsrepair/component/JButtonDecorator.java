/*
 * Attaches localized text, a tooltip, listeners and a mnemonic to a JButton created elsewhere. The
 * keys are stored through the JComponentDecorator base so that update can apply them again. Each
 * decorate overload first calls a shorter form. The object also listens to the application: a
 * locale change redraws the text and tooltip, and a repair-in-progress notice toggles enablement
 * when the disable flag is set.
 */
package com.novell.dsrepair.component;

import com.novell.dsrepair.DSRApplication;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Observable;

import javax.swing.JButton;

public class JButtonDecorator extends JComponentDecorator {

    private JButton button;

    public JButtonDecorator(JButton component) {
        this.button = component;
        app.addObserver(this);
    }

    public void decorate(String label_key, String name, ActionListener actionListener) {
        this.setLabel_key(label_key);
        this.setName(name);
        this.setActionListener(actionListener);

        // A null key yields empty text instead of a lookup.
        String text = (label_key != null) ? app.getLocalizedMessage(label_key) : "";
        button.setText(text);
        button.setName(name);
        // Each decorate call adds the listener again, so decorating one button twice makes it fire
        // twice per click.
        button.addActionListener(actionListener);
    }

    public void decorate(String label_key, String name, String tooltip, ActionListener actionListener) {
        this.decorate(label_key, name, actionListener);
        this.setTooltip(tooltip);

        String text = (tooltip != null) ? app.getLocalizedMessage(tooltip) : "";
        button.setToolTipText(text);
    }

    public void decorate(String label_key, String name, String tooltip, ItemListener itemListener) {
        // The cast selects the ActionListener overload. Swing ignores a null ActionListener, so
        // this call attaches only the ItemListener.
        this.decorate(label_key, name, tooltip, (ActionListener) null);
        button.addItemListener(itemListener);
    }

    public void decorate(String label_key, String name, String tooltip, ActionListener actionListener, int mnemonic, Boolean disableFlag) {
        this.decorate(label_key, name, tooltip, actionListener);
        this.setMnemonic(mnemonic);
        this.setDisableFlag(disableFlag);
        button.setMnemonic(mnemonic);
    }

    @Override
    public void update(Observable obj, Object arg) {
        if (obj instanceof DSRApplication && arg.equals("Locale")) {
            String text = (this.getLabel_key() != null) ? app.getLocalizedMessage(this.getLabel_key()) : "";
            button.setText(text);
            text = (this.getTooltip() != null) ? app.getLocalizedMessage(this.getTooltip()) : "";
            button.setToolTipText(text);
        } else if (obj instanceof DSRApplication && arg.equals("RepairInProgress") && getDisableFlag()) {
            button.setEnabled(!app.isRepair_in_progress());
        }
    }

}
