package com.novell.dsrepair.component;

import com.novell.dsrepair.views.BaseView;

import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

/**
 * Base of the decorators that give an existing Swing component its localized text, name,
 * listeners and repair-in-progress behaviour. Subclasses observe the application themselves.
 */
public abstract class JComponentDecorator implements BaseView {

    private String label_key;
    private String name;
    private String tooltip;
    private ActionListener actionListener;
    private KeyListener keyListener;
    private int mnemonic;
    private Boolean disableFlag;

    public String getLabel_key() {
        return label_key;
    }

    public void setLabel_key(String label_key) {
        this.label_key = label_key;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The tooltip is a message key.
     */
    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setMnemonic(int mnemonic) {
        this.mnemonic = mnemonic;
    }

    /**
     * False when never set, so subclasses can unbox it in update.
     */
    public Boolean getDisableFlag() {
        return Boolean.TRUE.equals(disableFlag);
    }

    public void setDisableFlag(Boolean disableFlag) {
        this.disableFlag = disableFlag;
    }
}
