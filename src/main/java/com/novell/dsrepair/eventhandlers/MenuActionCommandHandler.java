/*
 * Runs menu commands by comparing the command string, ignoring case, against six fixed names and
 * calling the matching application action. Any other command is ignored. The login and advanced
 * options items open dialogs, read their response through getDialogResponse and then dispose them.
 */
package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.component.LoginDetail;
import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.models.TabbedPanelListModel;
import com.novell.dsrepair.views.AdvancedOptionsDialogView;
import com.novell.dsrepair.views.LoginDialogView;

public class MenuActionCommandHandler implements CommandHandler {

    final DSRApplication app = DSRApplication.GetInstance();

    /**
     * param and controller are not used; only the command string chooses the action.
     */
    @Override
    public void execute(String command, Object param, Object controller) {
        if (command.equalsIgnoreCase("Exit Repair")) {
            app.exit();
        } else if (command.equalsIgnoreCase("Help Contents")) {
            app.showHelpWindow();
        } else if (command.equalsIgnoreCase("Help About")) {
            app.showAbout();
        } else if (command.equalsIgnoreCase("Open Log File")) {
            onViewLogMenuItemClicked();
        } else if (command.equalsIgnoreCase("Option Login Credential")) {
            onLoginCredentialsMenuItemClicked();
        } else if (command.equalsIgnoreCase("Option Advanced Settings")) {
            onAdvanedOptionsDialogMenuItemClicked();
        }

    }

    private void onViewLogMenuItemClicked() {
        // The trace log window is shown first, and then the log file tab is set not visible in the
        // tabbed panel model.
        app.showTraceLogWindow();
        TabbedPanelListModel tpm = (TabbedPanelListModel) ModelFactory.getModel(ModelFactory.TABBED_PANEL_MODEL);
        // hide the trace log tab
        tpm.setVisisble(TabbedPanelListModel.LOG_FILE_VIEW_TAB, false);
        
    }

    private void onLoginCredentialsMenuItemClicked() {
        LoginDialogView ldv = new LoginDialogView(app.getMainRepairWindow(),
                app.getLocalizedMessage("MSG_ENTER_ADMIN_LOGIN_DETAILS"), true);

        // The response is cast to LoginDetail and handed to the application without being checked
        // first.
        LoginDetail resp = (LoginDetail) ldv.getDialogResponse();
        app.setLoginDetail(resp);
        ldv.dispose();
    }

    private void onAdvanedOptionsDialogMenuItemClicked() {
        AdvancedOptionsDialogView aodv = new AdvancedOptionsDialogView(app.getMainRepairWindow(),
                app.getLocalizedMessage("MSG_ADVANCED_OPTIONS"), true);
        // The returned response is not used here; the call only waits for it before disposing the
        // dialog.
        aodv.getDialogResponse();
        aodv.dispose();
    }

}
