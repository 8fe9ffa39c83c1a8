/*
 * Builds a modal warning dialog over the main repair window with a single localized OK button and
 * a two-part message.
 */
package com.novell.dsrepair.views;

import javax.swing.JOptionPane;

/**
 * The Class SelectInstanceDialogView.
 */
public class SelectInstanceDialogView extends BaseOptionPaneDialogView
{
    /**
     * Instantiates a new select instance dialog view.
     */
    public SelectInstanceDialogView()
    {
        // The newline puts the second localized message on its own line below the first.
        super(app.getMainRepairWindow(), app.getLocalizedMessage("MSG_SELECT_INSTANCE"), true,
                new String[] {app.getLocalizedMessage("MSG_OK_BUTTON")},
                app.getLocalizedMessage("MSG_REPAIR_IS_RUNNING") + "\n"
                        + app.getLocalizedMessage("MSG_CHANGE_INSTANCE_WARNING"), JOptionPane.WARNING_MESSAGE);
    }
}
