/*
 * Handles the header panel: two checkboxes, the instance combo box and the log file path field.
 * Checkboxes are matched by their text against label values in the instance log file config model,
 * and set boolean fields there. Choosing an instance while a repair runs shows a dialog and puts
 * the combo box back. Otherwise the new instance is selected and a Task is started that loads
 * partitions and then servers.
 */
package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.task.Task;
import com.novell.dsrepair.views.SelectInstanceDialogView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class InstanceOptionsPanelViewEventHandler extends EventHandler {

    BaseModel model = ModelFactory.getModel(ModelFactory.INSTANCE_LOG_FILE_CONFIG_MODEL);

    public InstanceOptionsPanelViewEventHandler() {
        this.setItemListener(new HeaderPaneItemEventListener());
        this.setActionListener(new HeaderPanelActionEventListener());
    }
    
    private class HeaderPaneItemEventListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            // Fetches the model again instead of using the outer field; both come from the same
            // factory key.
            BaseModel model = ModelFactory.getModel(ModelFactory.INSTANCE_LOG_FILE_CONFIG_MODEL);
            JComponent cb = (JComponent) e.getSource();

            if (cb instanceof JCheckBox) {
                JCheckBox cbox = (JCheckBox) cb;

                // A matching label sets its flag from whether the box is now selected. Boxes with
                // any other text change nothing.
                if (cbox.getText().equals(model.getFieldValue("Log Output Label"))) {
                    model.setFieldValue("Log Output", e.getStateChange() == ItemEvent.SELECTED);
                } else if (cbox.getText().equals(model.getFieldValue("Append Log Label"))) {
                    model.setFieldValue("Append Log File", e.getStateChange() == ItemEvent.SELECTED);
                }
            }
        }
    }

    private class HeaderPanelActionEventListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {

            if (evt.getSource() instanceof JComboBox) {
                JComboBox cb = (JComboBox) evt.getSource();

                // Checked before the selection is applied, so while a repair is running the
                // instance list is left as it was.
                if (app.isRepair_in_progress()) {
                    // A repair is running: tell the user and restore the current instance
                    SelectInstanceDialogView aview = new SelectInstanceDialogView();
                    aview.getDialogResponse();
                    // Puts the combo box back to the instance that is still selected, so the view
                    // and the instance list agree. The list model tells the combo box nothing, so
                    // it is repainted here.
                    cb.setSelectedItem(app.getInstanceList().getSelectedInstance().getInstance_name());
                    cb.repaint();
                } else {
                    String item = (String) cb.getSelectedItem();
                    // The cast requires the combo box to hold Strings. The chosen name becomes the
                    // selected instance before the task starts.
                    app.getInstanceList().setSelectedInstance(item);

                    // run executes the two loads in order, partitions first. Cancelling the task
                    // calls the repair service's cancel_repair.
                    Task t = new Task() {

                        @Override
                        public void cancel() {
                            app.getRepairService().cancel_repair();
                        }

                        @Override
                        public void run() {
                            app.getRepairService().do_execute("Load Partions");
                            app.getRepairService().do_execute("Load Servers");
                        }
                    };

                    t.start();
                }

            } else if (evt.getSource() instanceof JTextField) {
                JTextField tf = (JTextField) evt.getSource();
                // A JTextField fires an action event when Enter is pressed, so the path is stored
                // then rather than on each keystroke.
                model.setFieldValue("Logfile Path", tf.getText());
            }

        }
    }

}
