/*
 * Builds a popup menu with a single copy item and opens it over a text component when the
 * platform's popup mouse gesture happens there. The constructor calls the overridable
 * createPopupMenu, so a subclass can add items before any component is attached. setTextComponent
 * must come after construction, because it registers the listener that createPopupMenu made.
 * Choosing the item copies the component's selection.
 */
package com.novell.dsrepair.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

public class JPopupCopyMenu implements ActionListener {
    private JTextComponent textComponent;
    private JPopupMenu popupMenu;
    private MouseListener popupListener;
    
    public JPopupCopyMenu() {
        createPopupMenu();
    }
    
    public void createPopupMenu() {
        setPopupMenu(new JPopupMenu());
        JRepairMenuItem copy = new JRepairMenuItem("MSG_COPY", "copy");
        copy.addActionListener(this);
        getPopupMenu().add(copy);
        popupListener = new PopupListener(getPopupMenu());
    }

    public void actionPerformed(ActionEvent e) {
        JMenuItem sourceItem = (JMenuItem) e.getSource();
        // Items are told apart by component name, not by label, so the check still works after the
        // label is localized.
        if (sourceItem.getName().equals("copy")) {
            textComponent.copy();
        }
    }

    public JTextComponent getTextComponent() {
        return textComponent;
    }

    public void setTextComponent(JTextComponent textComponent) {
        this.textComponent = textComponent;
        this.textComponent.addMouseListener(popupListener);
    }

    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    public void setPopupMenu(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }
    
    class PopupListener extends MouseAdapter {
        JPopupMenu popup;
 
        PopupListener(JPopupMenu popupMenu) {
            popup = popupMenu;
        }
 
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }
 
        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }
 
        private void maybeShowPopup(MouseEvent e) {
            // isPopupTrigger is checked on both press and release because platforms differ on
            // which of the two carries the trigger.
            if (e.isPopupTrigger()) {
                popup.show(e.getComponent(),
                        e.getX(), e.getY());
            }
        }
    }
}
