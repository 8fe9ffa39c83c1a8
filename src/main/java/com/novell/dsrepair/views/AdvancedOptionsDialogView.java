/*
 * Shows a modal dialog with three radio buttons in one button group, so the user can pick one of
 * the advanced-mode settings. initComponents first builds the widgets and the layout with fixed
 * English text. initComponents2 then gets the shared options model and event handler, connects the
 * buttons to the handler, selects the button that matches the model, and displays the dialog.
 * Because the dialog is application-modal and shown inside the constructor, construction does not
 * finish until the OK listener hides the dialog.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.component.JButtonDecorator;
import com.novell.dsrepair.component.JRadioButtonDecorator;
import com.novell.dsrepair.eventhandlers.EventHandler;
import com.novell.dsrepair.eventhandlers.EventHandlerFactory;
import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.ModelFactory;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;

/**
 * View for Advanced/Lagcy/Advanced None options capture.
 *
 */
public class AdvancedOptionsDialogView extends BaseOptionPaneDialogView implements Observer {

    /**
     * Advanced-options model from ModelFactory; update reads the three mode flags from it.
     */
    BaseModel model;

    /**
     * Creates new form AdvancedOptionsDialog
     */
    public AdvancedOptionsDialogView(Frame parent, String title, boolean modal) {
        // The three-argument base constructor only sets the title, modality and close behaviour,
        // so no option pane is created and this class builds its own content.
        super(parent, title, modal);
        // The widgets must exist before initComponents2 decorates them and reads the model into
        // them.
        initComponents();
        initComponents2();
    }

    private void initComponents2() {
        model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
        EventHandler evHandler = EventHandlerFactory.getHandler(EventHandlerFactory.ADVANCED_OPTIONS_DIALOG_HANDLER);

        // Replaces the fixed English border title set in initComponents with the localized one.
        advancedModePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(app.getLocalizedMessage("MSG_ADVANCED_MODE_OPTIONS")));

        // The second argument is the same model field name that update reads for this button, and
        // every radio button shares the handler's single action listener.
        new JRadioButtonDecorator(advanedMode).decorate("MSG_ADVANCED_MODE_LABEL", "Advanced Mode", "MSG_ADVANCED_MODE_LABEL", evHandler.getActionListener());
        new JRadioButtonDecorator(lagecyMode).decorate("MSG_ADVANCED_MODE_LEGACY_LABEL", "Lagecy Mode", "MSG_ADVANCED_MODE_LEGACY_LABEL", evHandler.getActionListener());
        new JRadioButtonDecorator(advanedModeNone).decorate("MSG_ADVANCED_MODE_NONE_LABEL", "Advanced Mode None", "MSG_ADVANCED_MODE_NONE_LABEL", evHandler.getActionListener());

        // The OK button gets its own listener, which only hides the dialog and does not go through
        // the event handler.
        new JButtonDecorator(ok_button).decorate("MSG_OK_BUTTON", "OK Button", new DialogOkButtonActionListener(this));

        // Called directly with null arguments to set the first selection, which works because
        // update never reads its arguments.
        update(null, null);

        // Packing before positioning lets setLocationRelativeTo center the dialog using its final
        // size.
        pack();
        setLocationRelativeTo(app.getMainRepairWindow());
        // This blocks until the dialog is hidden, because the dialog is application-modal.
        setVisible(true);
    }

    /*
     * Select the radio button that matches the mode currently set in the model.
     */
    @Override
    public void update(Observable o, Object arg) {

        // The flags are checked in order: Advanced Mode, then Lagecy Mode, then Advanced Mode
        // None. The first true flag decides the selection, and if all three are false no button is
        // changed. Each field must hold a non-null Boolean, otherwise unboxing throws a
        // NullPointerException.
        Boolean adfMode = (Boolean) model.getFieldValue("Advanced Mode");
        if (adfMode.booleanValue()) {
            advanedMode.setSelected(true);
        } else {
            Boolean lagecyMode_flag = (Boolean) model.getFieldValue("Lagecy Mode");
            if (lagecyMode_flag.booleanValue()) {
                lagecyMode.setSelected(true);
            } else {
                Boolean advamceModeNone_flag = (Boolean) model.getFieldValue("Advanced Mode None");
                if (advamceModeNone_flag.booleanValue()) {
                    advanedModeNone.setSelected(true);
                }
            }
        }
    }

    /**
     * Always TRUE, because the base version reads optionPane, which this dialog never creates.
     */
    @Override
    public Object getDialogResponse() {
        return Boolean.TRUE;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        advanedModeButtonGroup = new javax.swing.ButtonGroup();
        ok_button = new javax.swing.JButton();
        advancedModePanel = new javax.swing.JPanel();
        advanedMode = new javax.swing.JRadioButton();
        lagecyMode = new javax.swing.JRadioButton();
        advanedModeNone = new javax.swing.JRadioButton();

        // Closing the window disposes the dialog, whereas OK only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        setResizable(false);

        // getBundle and getString throw MissingResourceException if the bundle or the key is
        // missing.
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/dsrepair/locale/Messages");
        ok_button.setText(bundle.getString("MSG_YES_BUTTON"));

        // Placeholder title, later replaced by the localized one in initComponents2.
        advancedModePanel.setBorder(BorderFactory.createTitledBorder("Advanced Mode Options"));

        // All three radio buttons join one group, so selecting one clears the others.
        advanedModeButtonGroup.add(advanedMode);
        advanedMode.setText("Advanced Mode (-Ad)");

        advanedModeButtonGroup.add(lagecyMode);
        lagecyMode.setText("Lagecy Mode (-Ad -A)");

        advanedModeButtonGroup.add(advanedModeNone);
        advanedModeNone.setText("None");

        javax.swing.GroupLayout advancedModePanelLayout = new javax.swing.GroupLayout(advancedModePanel);
        advancedModePanel.setLayout(advancedModePanelLayout);
        advancedModePanelLayout.setHorizontalGroup(
                advancedModePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(advancedModePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(advancedModePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(advanedMode)
                .addComponent(lagecyMode)
                .addComponent(advanedModeNone))
                .addContainerGap(146, Short.MAX_VALUE))
                );
        advancedModePanelLayout.setVerticalGroup(
                advancedModePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(advancedModePanelLayout.createSequentialGroup()
                .addComponent(advanedMode)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lagecyMode)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(advanedModeNone))
                );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(ok_button)
                .addComponent(advancedModePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(advancedModePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ok_button, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );

        pack();
    }
    private javax.swing.JRadioButton advanedMode;
    private javax.swing.ButtonGroup advanedModeButtonGroup;
    private javax.swing.JRadioButton advanedModeNone;
    private javax.swing.JPanel advancedModePanel;
    private javax.swing.JRadioButton lagecyMode;
    private javax.swing.JButton ok_button;

    /**
     * Gets the dialog through its constructor and hides it on click. Hiding makes the modal
     * setVisible(true) call in initComponents2 return.
     */
    class DialogOkButtonActionListener implements ActionListener {

        JDialog dialog;

        public DialogOkButtonActionListener(JDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            dialog.setVisible(false);
        }
    }
}
