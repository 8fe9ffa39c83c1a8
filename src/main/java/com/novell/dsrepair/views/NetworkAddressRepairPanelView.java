/*
 * Shows the network-address repair tab: a titled box with a server chooser and an operation
 * chooser, a Repair button, a progress bar and a read-only log. After the generated layout,
 * initComponents2 binds the panel model from ModelFactory, registers the view as an observer of
 * that model, of app and of the known-servers list model, then applies labels, enablement, the
 * event handler and the combo-box models. The model is the only source of widget state: every
 * refresh reads typed values from getModel().getFieldValue by string key. update routes each
 * notification to the refresh that matches its source and key.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.eventhandlers.EventHandler;
import com.novell.dsrepair.eventhandlers.EventHandlerFactory;
import com.novell.dsrepair.models.BaseComboboxListModel;
import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.models.NetworkAddressRepairPanelModel;

import java.awt.Font;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

public class NetworkAddressRepairPanelView extends BasePanelView {

    /** Creates new form NetworkAddressRepairPanelView */
    public NetworkAddressRepairPanelView() {
        initComponents();
        initComponents2();
    }

    /**
     * The source type is checked before arg.equals, so notifications from other observables, or
     * with unlisted keys, change nothing. "RepairInProgress" and "Progressbar Status" trigger the
     * same refresh.
     */
    public void update(Observable o, Object arg) {
        if (o instanceof DSRApplication && arg.equals("RepairInProgress")) {
            updateRepairInProgressState();
        } else if (o instanceof DSRApplication && arg.equals("Locale")) {
            updateLabels();
        } else if (o instanceof NetworkAddressRepairPanelModel && arg.equals("Append Log")) {
            appendLog();
        } else if (o instanceof NetworkAddressRepairPanelModel && arg.equals("Log Text")) {
            updateLog();
        } else if (o instanceof NetworkAddressRepairPanelModel && arg.equals("Progressbar Status")) {
            updateRepairInProgressState();
        } else if (o instanceof NetworkAddressRepairPanelModel && (arg.equals("Repair Option") || arg.equals("Server Option"))) {
            updateRepairState();
        }

    }

    /**
     * The casts require the model to hold a Boolean or an Integer under each key. The index must
     * be between -1 (no selection) and the number of entries minus 1, or JComboBox rejects it.
     */
    private void updateRepairState() {
        repair_button.setEnabled((Boolean) getModel().getFieldValue("Repair Button Enabled"));
        repair_operations.setSelectedIndex((Integer) getModel().getFieldValue("Repair Option"));
        repair_operations.setEnabled((Boolean) getModel().getFieldValue("Repair Option Enabled"));

    }

    /**
     * One listener from the handler serves all three controls, and the two combo boxes are told
     * apart by their action commands. Each call adds the listener again, so calling this twice
     * would deliver every event twice.
     */
    @Override
    public void setHandler(EventHandler handler) {
        repair_button.addActionListener(handler.getActionListener());
        repair_operations.addActionListener(handler.getActionListener());
        repair_operations.setActionCommand("repair_option");
        known_servers.addActionListener(handler.getActionListener());
        known_servers.setActionCommand("server_option");
    }

    /**
     * The progress flag drives two widgets at once. When it is true the bar animates and the
     * server chooser is disabled; when it is false the opposite holds.
     */
    public void updateRepairInProgressState() {
        repair_button.setEnabled((Boolean) getModel().getFieldValue("Repair Button Enabled"));
        repair_operations.setEnabled((Boolean) getModel().getFieldValue("Repair Option Enabled"));
        // The server can't be changed while the progress bar is running
        known_servers.setEnabled(!(Boolean)super.getModel().getFieldValue("Progressbar Status"));
        repair_progress.setIndeterminate((Boolean) getModel().getFieldValue("Progressbar Status"));
    }

    /**
     * Every label is read from the model, so the model must already hold the new locale's text
     * when the "Locale" notification reaches this view.
     */
    public void updateLabels() {
        repair_button.setText((String) getModel().getFieldValue("Repair Button Label"));
        network_repair_panel.setBorder(BorderFactory.createTitledBorder((String) getModel().getFieldValue("Network Address Repair Config Panel Label")));
        operations_label.setText((String) getModel().getFieldValue("Operations Label"));
        servers_label.setText((String) getModel().getFieldValue("Known Servers Label"));
    }

    private void initComponents2() {
        // The model must be set first, because updateLabels and updateRepairInProgressState below
        // read from getModel().
        setModel(ModelFactory.getModel(ModelFactory.NETWORK_ADDRESS_REPAIR_MODEL));
        getModel().addObserver(this);
        // Observing app delivers the "Locale" and "RepairInProgress" notifications.
        app.addObserver(this);
        super.setHelp(getHelp());
        // The log area is handed to the base class, which the inherited log updates use.
        super.setViewLogTextArea(viewLogTextArea);
        ModelFactory.getModel(ModelFactory.KNOWN_SERVERS_LIST_MODEL).addObserver(this);
        updateLabels();
        repair_button.setMnemonic('R');
        updateRepairInProgressState();
        // The handler is looked up by id from the factory and attached after the initial state
        // refresh.
        setHandler(EventHandlerFactory.getHandler(EventHandlerFactory.NETWORK_ADDRESS_REPAIR_PANEL_HANDLER));
        // A monospaced font keeps columns in the log output aligned.
        viewLogTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));

        // The factory result must be a BaseComboboxListModel, or the cast fails. Its own renderer
        // is installed with it, replacing the placeholder items set in initComponents.
        BaseComboboxListModel nar_model = (BaseComboboxListModel) ModelFactory.getModel(ModelFactory.NETWORK_ADDRESS_REPAIR_OPTIONS_LIST_MODEL);
        repair_operations.setModel(nar_model);
        repair_operations.setRenderer(nar_model.getRenderer());

        BaseComboboxListModel servers_model = (BaseComboboxListModel) ModelFactory.getModel(ModelFactory.KNOWN_SERVERS_LIST_MODEL);
        known_servers.setModel(servers_model);
        known_servers.setRenderer(servers_model.getRenderer());

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        repair_progress = new JProgressBar();
        repair_button = new JButton();
        network_repair_panel = new JPanel();
        servers_label = new JLabel();
        operations_label = new JLabel();
        known_servers = new JComboBox<>();
        repair_operations = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        viewLogTextArea = new JTextArea();

        // The design-time text here and in the label and border settings below is replaced by
        // updateLabels during construction.
        repair_button.setText("Repair");

        network_repair_panel.setBorder(BorderFactory.createTitledBorder("Server Operation"));

        servers_label.setText("Servers");

        operations_label.setText("Operation");

        // Placeholder entries, replaced by the factory list models in initComponents2.
        known_servers.setModel(new DefaultComboBoxModel<>(new String[] { "<Known Servers>" }));

        repair_operations.setModel(new DefaultComboBoxModel<>(new String[] { "<Select Operation>", "1. Repair all network addresses", "2. Repair selected server's network address", "3. View entire server's name" }));

        javax.swing.GroupLayout network_repair_panelLayout = new javax.swing.GroupLayout(network_repair_panel);
        network_repair_panel.setLayout(network_repair_panelLayout);
        // The label column is as wide as the wider label (servers_label prefers 73). The combo
        // boxes prefer 320 and stretch with the panel.
        network_repair_panelLayout.setHorizontalGroup(
            network_repair_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(network_repair_panelLayout.createSequentialGroup()
                .addGroup(network_repair_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(operations_label, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(servers_label, javax.swing.GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(network_repair_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(repair_operations, 0, 320, Short.MAX_VALUE)
                    .addComponent(known_servers, 0, 320, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each label shares a baseline with its combo box, and the rows are stacked with related
        // spacing.
        network_repair_panelLayout.setVerticalGroup(
            network_repair_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(network_repair_panelLayout.createSequentialGroup()
                .addGroup(network_repair_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(servers_label)
                    .addComponent(known_servers, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(network_repair_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(operations_label)
                    .addComponent(repair_operations, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jScrollPane1.setOpaque(false);

        viewLogTextArea.setColumns(20);
        // Read-only, so the log changes only through code.
        viewLogTextArea.setEditable(false);
        viewLogTextArea.setRows(5);
        viewLogTextArea.setOpaque(false);
        jScrollPane1.setViewportView(viewLogTextArea);

        // From top to bottom: the options box, the Repair button, the progress bar, and the log,
        // which takes all extra height from a preferred 36.
        javax.swing.GroupLayout viewLayout = new javax.swing.GroupLayout(this);
        this.setLayout(viewLayout);
        viewLayout.setHorizontalGroup(
            viewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(viewLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(viewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(repair_progress, javax.swing.GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
                    .addComponent(network_repair_panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
                    .addComponent(repair_button, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        viewLayout.setVerticalGroup(
            viewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(viewLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(network_repair_panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(repair_button)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(repair_progress, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox known_servers;
    /**
     * Enabled state comes only from the model's "Repair Button Enabled" value.
     */
    private JButton repair_button;
    /**
     * Only its indeterminate mode is driven, from "Progressbar Status".
     */
    private JProgressBar repair_progress;
    /**
     * Both selection and enabled state are pushed from the model in updateRepairState.
     */
    private JComboBox repair_operations;
    private JPanel network_repair_panel;
    private JLabel operations_label;
    private JScrollPane jScrollPane1;
    private JTextArea viewLogTextArea;
    private JLabel servers_label;
    // End of variables declaration//GEN-END:variables
}
