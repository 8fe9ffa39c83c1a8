package com.novell.dsrepair.views;

import javax.swing.JOptionPane;

/**
 * The Class SaveOrDiscardTempDIBDialogView.
 */
public class SaveOrDiscardTempDIBDialogView extends BaseOptionPaneDialogView
{
    /**
     * Instantiates a new save or discard temp dib dialog view.
     */
    public SaveOrDiscardTempDIBDialogView()
    {
        // Yes comes first and No second. All texts are looked up once, when the dialog is built.
        super(app.getMainRepairWindow(), app.getLocalizedMessage("MSG_TEMP_DIB_OPTIONS"), true,
                new String[] {app.getLocalizedMessage("MSG_YES_BUTTON"), app.getLocalizedMessage("MSG_NO_BUTTON")},
                app.getLocalizedMessage("MSG_DISCARD_CHANGES_PROMPT"), JOptionPane.QUESTION_MESSAGE);
    }
}
