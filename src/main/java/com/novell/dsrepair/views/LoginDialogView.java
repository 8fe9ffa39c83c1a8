package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.component.LoginDetail;
import com.novell.dsrepair.utils.RestrictedLengthTextFieldDocument;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;

/** The login dialog view class */
public class LoginDialogView extends JDialog {

    // private reference to application instance
    DSRApplication app = DSRApplication.GetInstance();

    /**
     * Never null once initComponents2 has run.
     */
    private LoginDetail loginDetail;

    public LoginDialogView(Frame parent, String title, boolean modal) {
        // create a dialog with the given parent, title and modality
        super(parent, title, modal);

        // build the objects of the dialog
        initComponents();

        // set location of this dialog relative to the parent frame
        setLocationRelativeTo(parent);

        // Must stay last: it shows the dialog, which blocks until Save or Cancel hides it.
        initComponents2();
    }

    // ----------------------------------- Start of Initializer -----------------------//
    private void initComponents2() {
        // First, update the dialog labels
        updateLabels();

        // Add the action listener to ok and cancel button and password field
        LoginDialogView.LoginDialogActionListener listener = new LoginDialogView.LoginDialogActionListener(this);
        ok_button.addActionListener(listener);
        cancel_button.addActionListener(listener);
        password.addActionListener(listener);

        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Setting a modality type other than modeless makes the dialog modal, whatever the modal
        // constructor argument was.
        this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

        // Set document (content filter) to the text fields
        password.setDocument(new RestrictedLengthTextFieldDocument(255));
        // Documents are installed before setText below, because replacing a document drops any
        // text already in the field.
        admin_dn.setDocument(new RestrictedLengthTextFieldDocument(127));

        // Second, get the login detail from application
        loginDetail = app.getLoginDetail();
        // With no stored detail, a fresh LoginDetail is used, so the fields start from its values
        // and the response is never null.
        if (loginDetail == null) {
            loginDetail = new LoginDetail();
        }

        admin_dn.setText(loginDetail.getAdminDn());
        password.setText(loginDetail.getPassword());

        // Make the dialog visible
        this.setVisible( true );
        // Pack again
        this.pack();
    }
    // ----------------------------------- End of Initializer -----------------------//

    // Return the data filled in by user
    public Object getDialogResponse() {
        // Holds the entered values only if Save was pressed. Cancel or closing the window leaves
        // it as loaded.
        return loginDetail;
    }

    // update labels of this dialog
    private void updateLabels() {
        // update ok button label and action command
        ok_button.setText(app.getLocalizedMessage("MSG_SAVE_BUTTON"));
        // The listener compares against "Save" ignoring case, so this command and that test must
        // match.
        ok_button.setActionCommand("Save");
        // Enter in the password field saves too
        password.setActionCommand("Save");

        // update cancel button label and action command
        cancel_button.setText(app.getLocalizedMessage("MSG_CANCEL_BUTTON"));
        cancel_button.setActionCommand("Cancel");

        admin_label.setText(app.getLocalizedMessage("MSG_ADMIN_NAME"));
        password_label.setText(app.getLocalizedMessage("MSG_ADMIN_PASSWORD"));
        admin_dn.setToolTipText(app.getLocalizedMessage("MSG_ADMIN_NAME_TOOLTIP"));
        password.setToolTipText(app.getLocalizedMessage("MSG_ADMIN_PASSWORD_TOOLTIP"));
    }

    // This method is called from within the constructor to
    // initialize the form.
    private void initComponents() {

        admin_label = new javax.swing.JLabel();
        password_label = new javax.swing.JLabel();
        admin_dn = new javax.swing.JTextField();
        password = new javax.swing.JPasswordField();
        ok_button = new javax.swing.JButton();
        cancel_button = new javax.swing.JButton();

        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        admin_label.setText("login name:");

        password_label.setText("Password:");

        ok_button.setText("ok");

        cancel_button.setText("cancel");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(admin_label, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                                .addGap(12, 12, 12)
                                .addComponent(admin_dn, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE))
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(password_label, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                                .addGap(12, 12, 12)
                                .addComponent(password, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)))
                        .addContainerGap())
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(ok_button)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancel_button)
                        .addGap(147, 147, 147))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(admin_label)
                    .addComponent(admin_dn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(password_label)
                    .addComponent(password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ok_button)
                    .addComponent(cancel_button))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Handles Save, Cancel and Enter in the password field. Every action hides the dialog, which
     * releases the blocked constructor.
     */
    private class LoginDialogActionListener implements ActionListener {

        // private dialog
        JDialog dialog;

        // constructor
        public LoginDialogActionListener(JDialog dialog) {
            // hold the reference of the dialog we are working with
            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent e) {
            // when action is Save, store the input in the login detail
            if (e.getActionCommand().equalsIgnoreCase("Save")) {
                loginDetail.setAdminDn(admin_dn.getText());
                loginDetail.setPassword(password.getPassword());
            }

            // Hides rather than disposes. That is enough to end the modal wait in the constructor.
            dialog.setVisible(false);
        }
    }

    // Variables declaration
    private javax.swing.JTextField admin_dn;
    private javax.swing.JLabel admin_label;
    private javax.swing.JButton cancel_button;
    private javax.swing.JButton ok_button;
    private javax.swing.JPasswordField password;
    private javax.swing.JLabel password_label;
    // End of variables declaration

}
