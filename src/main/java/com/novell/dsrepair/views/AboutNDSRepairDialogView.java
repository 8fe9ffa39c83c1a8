/*
 * Shows the about box as a modal information dialog with a single close button and a two-line
 * message giving the application name and version.
 */
package com.novell.dsrepair.views;

import javax.swing.JOptionPane;

/**
 * About Dialog
 *
 */
public class AboutNDSRepairDialogView extends BaseOptionPaneDialogView {

    public AboutNDSRepairDialogView() {

        super(app.getMainRepairWindow(), app.getLocalizedMessage("MSG_ABOUT_DSREPAIR"), true,
                new String[]{app.getLocalizedMessage("MSG_CLOSE_BUTTON")},
                app.getLocalizedMessage("MSG_APPLICATION_NAME") + "\n"
                + app.getLocalizedMessage("MSG_APPLICATION_FILE_VERSION"), JOptionPane.INFORMATION_MESSAGE);
    }
}
