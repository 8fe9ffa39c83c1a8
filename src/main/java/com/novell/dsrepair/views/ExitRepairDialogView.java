/*
 * Asks for yes or no before exiting, in a modal question dialog shown while the object is being
 * built. While a repair is running it shows a warning instead of the plain prompt. Choosing the
 * first option makes getDialogResponse return TRUE.
 */
package com.novell.dsrepair.views;

import javax.swing.JOptionPane;

/**
 * Exit warning
 *
 */
public class ExitRepairDialogView extends BaseOptionPaneDialogView {

    public ExitRepairDialogView() {

        super(app.getMainRepairWindow(), app.getLocalizedMessage("MSG_CONFIRM_EXIT_DSREPAIR_PROMPT"), true,
                new String[]{
                    app.getLocalizedMessage("MSG_YES_BUTTON"),
                    app.getLocalizedMessage("MSG_NO_BUTTON")
                },
                app.isRepair_in_progress() ? app.getLocalizedMessage("MSG_EXIT_DSREPAIR_WARNING") : app.getLocalizedMessage("MSG_EXIT_DSREPAIR_PROMPT"), JOptionPane.QUESTION_MESSAGE);
    }
}
