/*
 * Builds the panel where the user picks a partition, a replica and an operation from three drop
 * lists, starts a repair with one button, and follows it through a progress bar and a read-only
 * log. initComponents creates and lays out the widgets with English placeholders; initComponents2
 * then attaches the panel model and three list models, registers the panel as an observer of both
 * the model and the application, and wires a single event handler. After that, data flows one way:
 * the model or application calls update with a string key, and the matching method reads fresh
 * values from the model by string field name.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.eventhandlers.EventHandler;
import com.novell.dsrepair.eventhandlers.EventHandlerFactory;
import com.novell.dsrepair.models.BaseComboboxListModel;
import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.models.PartitionOrReplicaRepairPanelModel;

import java.awt.Font;
import java.awt.event.KeyEvent;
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

/**
 * The Class PartitionsReplicaRepairPanelView.
 */
public class PartitionsReplicaRepairPanelView extends BasePanelView
{
    /**
     * Instantiates a new partitions replica repair panel view.
     */
    public PartitionsReplicaRepairPanelView()
    {
        // initComponents must run first because initComponents2 uses the fields it creates;
        // reversing the calls would dereference null fields.
        initComponents();
        initComponents2();
    }

    /* *
     * Set the Handler Methods *
     */

    /**
     * Set a Handler.
     *
     * @param a_Handler A Handler
     */
    public void setHandler(EventHandler a_Handler)
    {
        // No action command is set on the button, so Swing reports its current text as the
        // command, and that text changes with updateLabels.
        repair_button.addActionListener(a_Handler.getActionListener());

        // Operation Option
        operations_list.addActionListener(a_Handler.getActionListener());
        // All three lists share one listener, and the handler tells them apart only by these
        // commands; the operations list reports "repair_option", not an operations key.
        operations_list.setActionCommand("repair_option");

        // Replica Option
        replica_list.addActionListener(a_Handler.getActionListener());
        replica_list.setActionCommand("replica_option");

        // Partition Option
        partitions_list.addActionListener(a_Handler.getActionListener());
        partitions_list.setActionCommand("partition_option");

    }

    /**
     * This method is called whenever the observed object is
     * changed. An application calls an <tt>Observable</tt> object's
     * <code>notifyObservers</code> method to have all the object's
     * observers notified of the change.
     *
     * @param o   the observable object.
     * @param arg an argument passed to the <code>notifyObservers</code>
     *            method.
     */
    public void update(Observable o, Object arg)
    {
        // Dispatch depends on both the sender's type and the key string. Two keys,
        // "RepairInProgress" from the application and "Progressbar Status" from the model, lead to
        // the same refresh, and any key not matched here is ignored.
        if (o instanceof DSRApplication && arg.equals("RepairInProgress"))
        {
            updateRepairInProgressState();
        }
        else if (o instanceof DSRApplication && arg.equals("Locale"))
        {
            updateLabels();
        }
        else if (o instanceof PartitionOrReplicaRepairPanelModel && arg.equals("Append Log"))
        {
            appendLog();
        }
        else if (o instanceof PartitionOrReplicaRepairPanelModel && arg.equals("Log Text"))
        {
            updateLog();
        }
        else if (o instanceof PartitionOrReplicaRepairPanelModel && arg.equals("Progressbar Status"))
        {
            updateRepairInProgressState();
        }
        else if (o instanceof PartitionOrReplicaRepairPanelModel && arg.equals("Repair Option"))
        {
            updateRepairState();
        }
    }

    /**
     * Update repair state.
     */
    private void updateRepairState()
    {
        // Only the button is touched here, so choosing an option never changes the progress bar.
        // The model must hold a non-null Boolean, because unboxing null would throw.
        repair_button.setEnabled((Boolean) getModel().
                getFieldValue("Repair Button Enabled"));
    }

    /* *
     * (non-Javadoc)
     * @see com.novell.dsrepair.views.BasePanelView#updateRepairInProgressState()
     */
    public void updateRepairInProgressState()
    {
        // Indeterminate mode makes the bar animate continuously instead of showing a percentage,
        // which suits a repair whose length is unknown.
        repair_button.setEnabled((Boolean) getModel().
                getFieldValue("Repair Button Enabled"));
        repair_progress.setIndeterminate((Boolean) getModel().
                getFieldValue("Progressbar Status"));
    }

    /* *
     * (non-Javadoc)
     * @see com.novell.dsrepair.views.BasePanelView#updateLabels()
     */
    public void updateLabels()
    {
        // Runs at startup and again on each "Locale" notification; each call builds a new titled
        // border rather than retitling the old one.
        repair_button.setText((String) getModel().
                getFieldValue("Repair Button Label"));

        partitions_operations_panel.setBorder(BorderFactory.createTitledBorder(
                getModel().
                        getFieldValue("Partition Repair Config Panel Label").
                        toString()));

        operations_label.setText(getModel().
                getFieldValue("Operations Label").toString());

        partitions_label.setText((String) getModel().
                getFieldValue("Partitions Label"));

        replicas_label.setText((String) getModel().
                getFieldValue("Replicas Label"));

    }

    /**
     * Inits the components2.
     */
    private void initComponents2()
    {
        //Initialize the Model
        setModel(ModelFactory.getModel(ModelFactory.PARTITION_REPLICA_REPAIR_MODEL));
        // Without both registrations update would never be called, and the panel would keep its
        // startup state.
        getModel().addObserver(this);
        app.addObserver(this);
        super.setHelp(getHelp());
        super.setViewLogTextArea(viewLogTextArea);

        // Pulling labels and state at once replaces the hard-coded English from initComponents
        // before any notification arrives.
        updateLabels();
        updateRepairInProgressState();

        // Initialize the Handler
        setHandler(EventHandlerFactory.getHandler(EventHandlerFactory.PARTITION_REPALICA_REPAIR_PANEL_HANDLER));
        // Alt+R presses the repair button.
        repair_button.setMnemonic(KeyEvent.VK_R);

        //Set up the Partitions drop list
        BaseComboboxListModel partitionsModel = (BaseComboboxListModel) ModelFactory.getModel(ModelFactory.PARTITION_LIST_MODEL);
        // The placeholder DefaultComboBoxModel from initComponents is replaced here. The listeners
        // added by setHandler are attached to the combo box, not to its model, so they stay in
        // place.
        partitions_list.setModel(partitionsModel);
        // The renderer comes from the same list model, so each item is drawn the way its model
        // expects.
        partitions_list.setRenderer(partitionsModel.getRenderer());

        //Set up the Replicas drop list
        BaseComboboxListModel replicasModel = (BaseComboboxListModel) ModelFactory.getModel(ModelFactory.REPLICA_LIST_MODEL);
        replica_list.setModel(replicasModel);
        replica_list.setRenderer(replicasModel.getRenderer());

        //Set up the Operations drop list
        BaseComboboxListModel operationsModel = (BaseComboboxListModel)ModelFactory.getModel(ModelFactory.PARTITION_REPLICA_OPERATIONS_LIST_MODEL);
        operations_list.setModel(operationsModel);
        operations_list.setRenderer(operationsModel.getRenderer());

        //Set up the DoubleBuffer
        operations_list.setDoubleBuffered(true);
        replica_list.setDoubleBuffered(true);
        partitions_list.setDoubleBuffered(true);

        // Set the font for the viewLogTextArea
        viewLogTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
    }

    /**
     * Creates every widget with English placeholder text and builds two nested GroupLayouts: one
     * for the bordered selection panel and one for the whole view.
     */
    private void initComponents()
    {
        partitions_operations_panel = new JPanel();
        partitions_label = new JLabel();
        partitions_list = new JComboBox();
        replicas_label = new JLabel();
        replica_list = new JComboBox();
        operations_label = new JLabel();
        operations_list = new JComboBox();
        repair_progress = new JProgressBar();
        repair_button = new JButton();
        jScrollPane1 = new JScrollPane();
        viewLogTextArea = new JTextArea();

        // This title, including its spelling, is visible only until updateLabels replaces the
        // border with localized text.
        partitions_operations_panel.setBorder(BorderFactory.createTitledBorder("Partion and Replica Operations"));

        partitions_label.setText("Partition:");

        // Each list starts with one placeholder entry until initComponents2 installs the real list
        // models.
        partitions_list.setModel(new DefaultComboBoxModel(new String[] {
                "<Select Partition>"
        }));

        replicas_label.setText("Replica:");

        replica_list.setModel(new DefaultComboBoxModel(new String[] {
                "<Select Replica>"
        }));

        operations_label.setText("Operations:");

        operations_list.setModel(new DefaultComboBoxModel(new String[] {
                "<Select Operation>"
        }));

        GroupLayout operationsLayout = new GroupLayout(partitions_operations_panel);
        partitions_operations_panel.setLayout(operationsLayout);

        // Horizontally the layout has a label column and a list column. The replica and operation
        // labels share one width, because their group is not resizable, and are followed by a
        // 10-pixel gap. Each list prefers 300 pixels and can grow to Short.MAX_VALUE; -1 is
        // GroupLayout.DEFAULT_SIZE.
        operationsLayout.setHorizontalGroup(operationsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(operationsLayout.createSequentialGroup().addGroup(operationsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(partitions_label).addGroup(GroupLayout.Alignment.TRAILING,operationsLayout.createSequentialGroup().addGroup(operationsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(replicas_label,
                GroupLayout.Alignment.LEADING,-1, -1, Short.MAX_VALUE).addComponent(operations_label,
                GroupLayout.Alignment.LEADING,-1, -1, Short.MAX_VALUE)).addGap(10, 10, 10))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(operationsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(partitions_list,0, 300, Short.MAX_VALUE).addComponent(replica_list,GroupLayout.Alignment.LEADING,0,300, Short.MAX_VALUE).addComponent(operations_list,0,300, Short.MAX_VALUE)).addContainerGap()));

        // Vertically there are three rows. The first two align on text baselines; the third aligns
        // on top edges, with its label fixed at 25 pixels, and the replica label is fixed at 19.
        // In (-2, -1, -2), -2 is PREFERRED_SIZE, so a row cannot stretch. The final container gap
        // absorbs any extra height.
        operationsLayout.setVerticalGroup(operationsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(operationsLayout.createSequentialGroup().addGroup(operationsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(partitions_label).addComponent(partitions_list,-2,-1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(operationsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(replica_list,-2,-1, -2).addComponent(replicas_label,-2,19, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(operationsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(operations_label,
                -2,25, -2).addComponent(operations_list,-2,-1, -2)).addContainerGap(-1, Short.MAX_VALUE)));

        repair_button.setText("Repair");

        // The log is read-only and non-opaque, so the parent's background shows through it.
        viewLogTextArea.setColumns(20);
        viewLogTextArea.setEditable(false);
        viewLogTextArea.setRows(5);
        viewLogTextArea.setOpaque(false);

        jScrollPane1.setViewportView(viewLogTextArea);

        GroupLayout panelLayout = new GroupLayout(this);

        setLayout(panelLayout);

        // The log, the selection panel and the progress bar stretch to the full width, with 401
        // pixels preferred; the button keeps its natural size and sits at the right edge.
        panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelLayout.createSequentialGroup().addContainerGap().addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1,-1,401, Short.MAX_VALUE).addComponent(partitions_operations_panel,
                -1,-1, Short.MAX_VALUE).addComponent(repair_progress,GroupLayout.Alignment.TRAILING,-1,401, Short.MAX_VALUE).addComponent(repair_button,GroupLayout.Alignment.TRAILING)).addContainerGap()));

        // From top to bottom come the selection panel, the button, the progress bar and the log.
        // Only the log grows with the window, from a preferred height of 61 pixels.
        panelLayout.setVerticalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelLayout.createSequentialGroup().addContainerGap().addComponent(partitions_operations_panel,
                -2,-1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(repair_button).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(repair_progress,-2,-1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1,
                -1,61, Short.MAX_VALUE).addContainerGap()));
    }
    /**
     * Created in initComponents and used afterwards by the model-driven update methods.
     */
    private JScrollPane jScrollPane1;
    private JLabel operations_label;
    private JComboBox operations_list;
    private JLabel partitions_label;
    private JComboBox partitions_list;
    private JPanel partitions_operations_panel;
    private JButton repair_button;
    private JProgressBar repair_progress;
    private JComboBox replica_list;
    private JLabel replicas_label;
    private JTextArea viewLogTextArea;
}
