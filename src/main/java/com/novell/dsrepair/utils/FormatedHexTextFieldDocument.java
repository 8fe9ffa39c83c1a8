package com.novell.dsrepair.utils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Restricts a JTextField to hexadecimal digits, up to a given number of characters.
 */
public class FormatedHexTextFieldDocument extends RestrictedLengthTextFieldDocument {

    public FormatedHexTextFieldDocument(int limit) {
        super(limit);
    }

    /**
     * An insert holding any character that is not a hexadecimal digit is rejected whole.
     */
    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str != null && str.matches("[0-9a-fA-F]*")) {
            super.insertString(offs, str, a);
        }
    }
}
