/*
 * Builds a modal warning dialog over the main repair window that asks the user to confirm a
 * replica repair, offering localized OK and Cancel buttons.
 */
package com.novell.dsrepair.views;

import javax.swing.JOptionPane;

/**
 * The Class ReplicaRepairConfirmationDialogView.
 */
public class ReplicaRepairConfirmationDialogView extends BaseOptionPaneDialogView
{
    /**
     * Instantiates a new replica repair confirmation dialog view.
     */
    public ReplicaRepairConfirmationDialogView()
    {
        // Every text is looked up by key when the dialog is built, so it follows the locale active
        // at that moment.
        super(app.getMainRepairWindow(), app.getLocalizedMessage("MSG_PRESS_OK_TO_CONTINUE"), true,
                new String[] {app.getLocalizedMessage("MSG_OK_BUTTON"), app.getLocalizedMessage("MSG_CANCEL_BUTTON")},
                app.getLocalizedMessage("MSG_REPLICA_REPAIR_PROMPT_DIALOG"), JOptionPane.WARNING_MESSAGE);
    }
}
