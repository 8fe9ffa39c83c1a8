package com.novell.dsrepair.component;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JMenuItem;
import javax.swing.JTextField;

/**
 * Adds Paste after Copy. Both items share this object as their listener and are matched by name.
 */
public class JPopupCopyPasteMenu extends JPopupCopyMenu {
    
    @Override
    public void createPopupMenu() {
        // super builds the menu and the popup listener first, so Paste is appended below Copy.
        super.createPopupMenu();
        // super creates a basic menu with copy
        JRepairMenuItem paste = new JRepairMenuItem("MSG_PASTE", "paste");
        paste.addActionListener(this);
        getPopupMenu().add(paste);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        JMenuItem sourceItem = (JMenuItem) e.getSource();
        if (sourceItem.getName().equals("copy")) {
            getTextComponent().copy();
        } else if (sourceItem.getName().equals("paste")) {
            getTextComponent().paste();
            // Pasting produces no key events, so every key listener of a text field is handed a
            // keyTyped call directly, and its action listeners get the event that Enter gives
            KeyEvent keyEvent = new KeyEvent(getTextComponent(), KeyEvent.KEY_PRESSED,0L, 
                    0, KeyEvent.VK_ENTER, '\n');
            // Only text fields get the synthetic event.
            if (getTextComponent() instanceof JTextField) {
                for (KeyListener listener : ((JTextField) getTextComponent()).getKeyListeners()) {
                    listener.keyTyped(keyEvent);
                }
                ((JTextField) getTextComponent()).postActionEvent();
            }
        }
    }
}
