package com.novell.dsrepair.utils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Restricts a JTextField to hexadecimal digits, up to a given number of characters.
 */
public class FormatedHexTextFieldDocument extends PlainDocument {

    private int upper_limit;

    public FormatedHexTextFieldDocument(int limit) {
        super();
        this.upper_limit = limit;
    }

    /**
     * The whole insert is rejected if it holds a character that is not a hexadecimal digit or
     * would pass the limit.
     */
    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null || !str.matches("[0-9a-fA-F]*")) {
            return;
        }
        if ((getLength() + str.length()) <= upper_limit) {
            super.insertString(offs, str, a);
        }
    }
}
