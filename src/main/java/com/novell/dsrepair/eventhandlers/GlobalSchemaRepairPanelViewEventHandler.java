/*
 * Replaces the default action, key and item listeners with ones that write straight into the
 * global schema repair model instead of going through the command map. The checkbox and the button
 * are recognised by their visible text. That text is compared with a label stored in the model or
 * with a localized message, so changing the text changes what matches. The repair button starts a
 * global schema repair through RepairCommandHandler.
 */
package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.ModelFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class GlobalSchemaRepairPanelViewEventHandler extends EventHandler {

    /**
     * Model fetched once when the handler is built; all three listeners write to it.
     */
    BaseModel model = ModelFactory.getModel(ModelFactory.GLOBAL_SCHEMA_REPAIR_MODEL);

    public GlobalSchemaRepairPanelViewEventHandler() {
        super.setActionListener(new GlobalSchemaRepairActionEventListener());
        super.setKeyListener(new GlobalSchemaRepairKeyEventListener());
        super.setItemListener(new GlobalSchemaRepairItemEventListener());
    }

    private class GlobalSchemaRepairItemEventListener implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent e) {
            JComponent cb = (JComponent) e.getSource();

            if (cb instanceof JCheckBox) {
		// Only the checkbox whose text equals the model's "Select Tree Checkbox Label" value sets
		// "Select Tree Flag". Other checkboxes change nothing.
		if (((JCheckBox) cb).getText().equals(model.getFieldValue("Select Tree Checkbox Label"))) {
                    model.setFieldValue("Select Tree Flag", e.getStateChange() == ItemEvent.SELECTED);
                }
            }
        }
    }

    /**
     * Every key event from any field stores that field's full text as "Tree Name". The source must
     * be a JTextField.
     */
    private class GlobalSchemaRepairKeyEventListener implements KeyListener {

        @Override
        public void keyTyped(KeyEvent e) {
            JTextField tf = (JTextField) e.getSource();
            model.setFieldValue("Tree Name", tf.getText());
        }

        @Override
        public void keyPressed(KeyEvent e) {
            JTextField tf = (JTextField) e.getSource();
            model.setFieldValue("Tree Name", tf.getText());
        }

        @Override
        public void keyReleased(KeyEvent e) {
            JTextField tf = (JTextField) e.getSource();
            model.setFieldValue("Tree Name", tf.getText());
        }
    }

    private class GlobalSchemaRepairActionEventListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent evt) {

            if (evt.getSource() instanceof JComboBox) {
                JComboBox cb = (JComboBox) evt.getSource();
                int idx = cb.getSelectedIndex();

                // Stores the index rather than the item, and -1 when the combo box has no
                // selection.
                model.setFieldValue("Repair Option", idx);

            } else if (evt.getSource() instanceof JButton) {
                JButton btn = (JButton) evt.getSource();
                if (btn.getText().equals(app.getLocalizedMessage("MSG_REPAIR_BUTTON"))) {
                    onRepairButtonClicked(evt);
                }
            }
        }

        private void onRepairButtonClicked(ActionEvent evt) {

            RepairCommandHandler rch = new RepairCommandHandler();
            // Called directly on the thread that delivered the action event, with null param and
            // controller.
            rch.execute("Global Schema Repair", null, null);
        }

    }
}
