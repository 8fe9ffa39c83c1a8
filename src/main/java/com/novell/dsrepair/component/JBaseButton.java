/*
 * Builds a button whose text and tooltip come from localized message keys, and registers it as an
 * observer of the application object app. Each constructor first calls a shorter one, then adds
 * one setting: name, tooltip, mnemonic, repair flag or icon. On a locale change the button looks
 * its text and tooltip up again. On a repair-in-progress notice it is enabled or disabled, but
 * only if it was built with that flag.
 */
package com.novell.dsrepair.component;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.views.BaseView;

import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;

public class JBaseButton extends JButton implements BaseView {

    private String label_key;
    private String tooltip;
    private Boolean disableOnRepairProgress;

    public JBaseButton(String label_key, ActionListener actionListener) {
        this.label_key = label_key;
        // Registering here places the button in app's observer list, so app keeps a reference to
        // it.
        app.addObserver(this);
        this.setText(app.getLocalizedMessage(label_key));
        this.addActionListener(actionListener);
    }

    public JBaseButton(String label_key, String name, ActionListener actionListener) {
        this(label_key, actionListener);
        this.setName(name);
    }

    public JBaseButton(String label_key, String name, String tooltip, ActionListener actionListener) {
        this(label_key, name, actionListener);
        this.tooltip = tooltip;
        this.setToolTipText(app.getLocalizedMessage(tooltip));
    }

    public JBaseButton(String label_key, String name, int mnemonic, ActionListener actionListener) {
        this(label_key, name,  actionListener);
        this.setMnemonic(mnemonic);
    }

    public JBaseButton(String label_key, String name, int mnemonic, Boolean disableOnRepairProgress, ActionListener actionListener) {
        this(label_key, name, mnemonic, actionListener);
        this.disableOnRepairProgress = disableOnRepairProgress;
    }

    public JBaseButton(String label_key, String name, String tooltip, String iconName, ActionListener actionListener) {
        this(label_key, name, tooltip, actionListener);
        // A missing icon file is logged and the button is left without an icon; construction does
        // not fail.
        if (iconName != null){
            try {
                this.setIcon(app.getIconMangager().getImageIcon(iconName));
            } catch (FileNotFoundException ex) {
                Logger.getLogger(JBaseButton.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @Override
    public void update(Observable obj, Object arg) {
        if (obj instanceof DSRApplication && arg.equals("Locale")) {
            this.setText(app.getLocalizedMessage(this.label_key));
            this.setToolTipText(app.getLocalizedMessage(tooltip));
        } else if (obj instanceof DSRApplication && arg.equals("RepairInProgress") && Boolean.TRUE.equals(getDisableOnRepairProgress())) {
            this.setEnabled(!app.isRepair_in_progress());
        }
    }

    public Boolean getDisableOnRepairProgress() {
        return disableOnRepairProgress;
    }

    public void setDisableOnRepairProgress(Boolean disableOnRepairProgress) {
        this.disableOnRepairProgress = disableOnRepairProgress;
    }


}
