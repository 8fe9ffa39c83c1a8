package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileNotFoundException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * The class is used for all apps modal dialogs that use an
 * optionpane for an icon, yes/no buttons and task to help avoid duplication.
 *
 */
public class BaseOptionPaneDialogView extends JDialog {

    /**
     * Static, so every dialog shares the same application instance.
     */
    protected static final DSRApplication app = DSRApplication.GetInstance();
    protected JOptionPane optionPane;
    /**
     * The default is Yes then No. getDialogResponse treats options[0] as the affirmative answer.
     */
    protected String[] options = {app.getLocalizedMessage("MSG_YES_BUTTON"), app.getLocalizedMessage("MSG_NO_BUTTON")};

    public BaseOptionPaneDialogView(Frame parent, String title, boolean modal) {
        super(parent, title, modal);

        // Hidden rather than disposed on close, so the chosen value can still be read afterwards.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
    }

    /**
     * Constructor which also creates an Option Pane and sets the content pane.
     *
     * @param parent Parent of this dialog box.
     * @param title Title for this dialog box
     * @param modal True if this dialog box should be displayed as a modal
     * dialog.
     * @param options Options to be displayed as buttons in the dialog box
     * @param message Message to be displayed in the dialog box
     * @param messagetype Type of option pane to be displayed.
     */
    public BaseOptionPaneDialogView(JFrame parent, String title, boolean modal, String[] options, String message, int messagetype) {
        this(parent, title, modal);

        this.options = options;

        optionPane = new JOptionPane(message, messagetype);

        optionPane.setOptions(options);

        //Hide the dialog once an option has been chosen.
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();

                // Hides only when this pane's value changes while the dialog is visible. That ends
                // a modal setVisible(true).
                if (isVisible()
                        && (e.getSource() == optionPane)
                        && (JOptionPane.VALUE_PROPERTY.equals(prop)))
                {
                    setVisible(false);
                }
            }
        });
        setContentPane(optionPane);
        pack();
        setPreferredSize(new Dimension(200, 75));
        setLocationRelativeTo(app.getMainRepairWindow());

        /*
         * Try to load the icon file. If it is not found, we will use the
         * default.
         */
        loadIcon("question.gif");
        // For a modal dialog this call does not return until an option hides the dialog, so the
        // icon is loaded before it.
        setVisible(true);
    }

    public BaseOptionPaneDialogView(JFrame parent, String title, boolean modal, String[] options, String message, int messagetype, String icon_file_name) {
        this(parent, title, modal, options, message, messagetype);

        /*
         * Try to load the icon file. If it is not found, we will use the
         * default.
         */
        loadIcon(icon_file_name);
    }

    public Object getDialogResponse() {
        // Only the first option counts as yes. Any other value, including the pane's initial unset
        // value, gives FALSE.
        if (optionPane.getValue().toString().equals(options[0]))
        {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    private void loadIcon(String iconFileName) {
        ImageIcon icon;
        try {
            icon = app.getIconMangager().getImageIcon(iconFileName);
            setIconImage(icon.getImage());

        } catch (FileNotFoundException ex) {
            Logger.getLogger(BaseOptionPaneDialogView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
