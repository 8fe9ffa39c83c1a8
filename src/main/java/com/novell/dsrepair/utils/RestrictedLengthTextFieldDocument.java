package com.novell.dsrepair.utils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This will restict the length of JTextField to any specific limit
 *
 */
public class RestrictedLengthTextFieldDocument extends PlainDocument {

    private int upper_limit;

    public RestrictedLengthTextFieldDocument(int limit) {
        super();
        this.upper_limit = limit;
    }

    /**
     * Overriding the {#link : javax.swing.text.PlainDocument#insertstring}.
     * This method is called when some text is inserted in the TextField. So in
     * this method we are going to restrict the length of the TextField.
     *
     * @param offs The offset into the document to insert the content >= 0.
     * All positions that track change at or after the given location will
     * move.
     * @param str The string to insert; does nothing with null/empty strings
     * @param a The attributes to associate with the inserted content. This may
     * be null if there are no attributes.
     * @throws BadLocationException
     */
    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        // A null insert is ignored instead of throwing.
        if (str == null) {
            return;
        }
        // The whole insert is rejected if it would pass the limit; nothing is truncated. With a
        // limit of 10 and 8 characters present, "ab" is inserted but "abc" inserts nothing.
        if ((getLength() + str.length()) <= upper_limit) {
            super.insertString(offs, str, a);
        }
    }
}
