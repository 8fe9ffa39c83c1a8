/*
 * Builds the panel for global schema operations: an operation chooser, a tree-name field, a run
 * button, a progress bar and a log area. The panel observes the application object and its own
 * model, and update() routes each notice by its source and key string. The refresh methods then
 * pull labels and enabled states from the model through string field keys. One handler from
 * EventHandlerFactory receives the button, combo box, checkbox and text field events, so user
 * input goes to the handler, the model changes, and the model's notices come back through
 * update(). The tree list combo box and its checkbox are created but hidden.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.component.JPopupCopyPasteMenu;
import com.novell.dsrepair.eventhandlers.EventHandler;
import com.novell.dsrepair.eventhandlers.EventHandlerFactory;
import com.novell.dsrepair.models.BaseComboboxListModel;
import com.novell.dsrepair.models.GlobalSchemaRepairPanelModel;
import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.utils.RestrictedLengthTextFieldDocument;

import java.util.Observable;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class GlobalSchemaRepairPanelView extends BasePanelView {
    private javax.swing.JLabel import_tree_label;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton repair_button;
    private javax.swing.JProgressBar repair_progress;
    private javax.swing.JLabel run_schema_repair_prompt;
    private javax.swing.JLabel schema_operations;
    private javax.swing.JPanel schema_operations_panel;
    private javax.swing.JComboBox schema_options;
    private javax.swing.JCheckBox select_tree_from_list;
    private javax.swing.JComboBox tree_list;
    private javax.swing.JTextField tree_name;
    private javax.swing.JTextArea viewLogTextArea;

    public GlobalSchemaRepairPanelView() {
        initComponents();
        initComponents2();
    }

    /**
     * updateObject must be non-null, because equals is called on it. Branch order matters: the
     * last branch refreshes the labels for any model notice the earlier branches did not match,
     * such as a label key. DSRApplication notices other than "RepairInProgress" and "Locale" are
     * ignored. For example, a model notice "Repair Option" runs only updateRepairState.
     */
    public void update(Observable model, Object updateObject) {
        if (model instanceof DSRApplication && updateObject.equals("RepairInProgress")) {
            updateRepairInProgressState();
        } else if (model instanceof DSRApplication && updateObject.equals("Locale")) {
            updateLabels();
        } else if (model instanceof GlobalSchemaRepairPanelModel && updateObject.equals("Append Log")) {
            appendLog();
        } else if (model instanceof GlobalSchemaRepairPanelModel && updateObject.equals("Log Text")) {
            updateLog();
        } else if (model instanceof GlobalSchemaRepairPanelModel && updateObject.equals("Progressbar Status")) {
            updateRepairInProgressState();
        } else if (model instanceof GlobalSchemaRepairPanelModel && updateObject.equals("Repair Option")) {
            updateRepairState();
        } else if (model instanceof GlobalSchemaRepairPanelModel) {
            updateLabels();
        }
    }

    /**
     * Each field key must hold a Boolean, because the casts and the unboxing fail on null or on
     * another type. While "Progressbar Status" is true, the operation combo box and the checkbox
     * are disabled and the bar runs indeterminate; when it is false, the reverse holds.
     */
    public void updateRepairInProgressState() {
        repair_button.setEnabled((Boolean) super.getModel().getFieldValue("Repair Button Enabled"));
        schema_options.setEnabled(!(Boolean) super.getModel().getFieldValue("Progressbar Status"));
        select_tree_from_list.setEnabled(!(Boolean) super.getModel().getFieldValue("Progressbar Status"));
        tree_name.setEnabled((Boolean) super.getModel().getFieldValue("Input Tree Field Enabled"));
        // Opacity follows the enabled flag, so the field paints its background only while it can
        // be edited.
        tree_name.setOpaque((Boolean) super.getModel().getFieldValue("Input Tree Field Enabled"));
        repair_progress.setIndeterminate((Boolean) super.getModel().getFieldValue("Progressbar Status"));
    }

    /**
     * One handler supplies all four listeners. Swing does not remove duplicate listeners, so a
     * second call would deliver each event twice.
     */
    public void setHandler(EventHandler eh) {
        repair_button.addActionListener(eh.getActionListener());
        schema_options.addActionListener(eh.getActionListener());
        select_tree_from_list.addItemListener(eh.getItemListener());
        tree_name.addKeyListener(eh.getKeyListener());
    }

    /**
     * This is the part of updateRepairInProgressState that a change of operation affects; it
     * leaves the combo box, checkbox and progress bar alone.
     */
    private void updateRepairState() {
        repair_button.setEnabled((Boolean) super.getModel().getFieldValue("Repair Button Enabled"));
        tree_name.setEnabled((Boolean) super.getModel().getFieldValue("Input Tree Field Enabled"));
        tree_name.setOpaque((Boolean) super.getModel().getFieldValue("Input Tree Field Enabled"));
    }

    /**
     * Every label comes from the model except the tree-name tooltip, which is read straight from
     * the application's localized messages.
     */
    public void updateLabels() {
        repair_button.setText((String) super.getModel().getFieldValue("Repair Button Label"));
        schema_operations_panel.setBorder(javax.swing.BorderFactory.createTitledBorder((String) super.getModel().getFieldValue("Schema Operation Config Panel Label")));
        schema_operations.setText((String) super.getModel().getFieldValue("Schema Operations Label"));
        import_tree_label.setText((String) super.getModel().getFieldValue("Import From Tree Label"));
        select_tree_from_list.setText((String) super.getModel().getFieldValue("Select Tree Checkbox Label"));
        run_schema_repair_prompt.setText((String) super.getModel().getFieldValue("Header Label"));
        tree_name.setToolTipText(app.getLocalizedMessage("MSG_IMPORT_FROM_TREE_LENGTH"));
    }

    /**
     * Runs after initComponents. It sets the model and observers before the update calls below,
     * because those calls read through getModel().
     */
    private void initComponents2() {
        this.setModel(ModelFactory.getModel(ModelFactory.GLOBAL_SCHEMA_REPAIR_MODEL));
        getModel().addObserver(this);
        app.addObserver(this);
        super.setHelp(getHelp());
        super.setViewLogTextArea(viewLogTextArea);
        // A monospaced font keeps the log text column-aligned.
        viewLogTextArea.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12));
        // These three calls pull the model's current state into the widgets once, so the panel is
        // correct before any notice arrives.
        updateLabels();
        updateRepairInProgressState();
        updateRepairState();
        setHandler(EventHandlerFactory.getHandler(EventHandlerFactory.GLOBAL_SCHEMA_REPAIR_PANEL_HANDLER));
        // GroupLayout skips invisible components by default, so hiding these two also removes
        // their row space.
        select_tree_from_list.setVisible(false);
        tree_list.setVisible(false);
        // This replaces the literal option strings from initComponents with the shared list model
        // and its renderer. The cast requires the factory to return a BaseComboboxListModel for
        // this key.
        BaseComboboxListModel bcm = (BaseComboboxListModel) ModelFactory.getModel(ModelFactory.SCHEMA_OPTIONS_LIST_MODEL);
        schema_options.setModel(bcm);
        schema_options.setRenderer(bcm.getRenderer());
        // The action command lets the shared handler tell combo box events apart from button
        // events.
        schema_options.setActionCommand("select_schema_option");
        // Installing a new document discards the "jTextField1" text set in initComponents, so the
        // field starts empty. The document is built with a limit argument of 32.
        tree_name.setDocument(new RestrictedLengthTextFieldDocument(32));
        new JPopupCopyPasteMenu().setTextComponent(tree_name);
    }

    /**
     * Creates and lays out the components with literal texts and options; initComponents2 later
     * replaces them with model-driven values.
     */
    private void initComponents() {
        repair_progress = new javax.swing.JProgressBar();
        repair_button = new javax.swing.JButton();
        run_schema_repair_prompt = new javax.swing.JLabel();
        schema_operations_panel = new javax.swing.JPanel();
        schema_operations = new javax.swing.JLabel();
        schema_options = new javax.swing.JComboBox();
        import_tree_label = new javax.swing.JLabel();
        tree_list = new javax.swing.JComboBox();
        select_tree_from_list = new javax.swing.JCheckBox();
        tree_name = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        viewLogTextArea = new javax.swing.JTextArea();

        repair_button.setText("Repair");

        run_schema_repair_prompt.setText("Execute Global Schema Operation?");

        schema_operations_panel.setBorder(javax.swing.BorderFactory.createTitledBorder("Schema Operation"));

        schema_operations.setText("Schema operations:");

        schema_options.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"<Select Operation>", "1. Request schema from Master Server", "2. Reset local schema", "3. Post Netware 5 Schema Update", "4. Optional Schema Enchancements", "5. Import schema from Tree", "6. Declare a new epoch"}));

        import_tree_label.setText("Import Schema from Tree:");

        tree_list.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"<Select Tree>", " "}));

        select_tree_from_list.setText("Select Tree from list");

        tree_name.setText("jTextField1");
        tree_name.setOpaque(false);

        // The inner panel has two columns. The left group is built with resizable=false, so both
        // labels get the same width. The right column holds the combo boxes and the text field,
        // each preferring 184 pixels and stretching.
        GroupLayout schema_operations_panelLayout = new GroupLayout(schema_operations_panel);
        schema_operations_panel.setLayout(schema_operations_panelLayout);
        schema_operations_panelLayout.setHorizontalGroup(
                schema_operations_panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(schema_operations_panelLayout.createSequentialGroup()
                .addGroup(schema_operations_panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(schema_operations_panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(schema_operations, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(import_tree_label, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE))
                .addComponent(select_tree_from_list))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(schema_operations_panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tree_list, 0, 184, Short.MAX_VALUE)
                .addComponent(schema_options, 0, 184, Short.MAX_VALUE)
                .addComponent(tree_name, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE))
                .addContainerGap())
                );
        // There are three baseline-aligned rows (operation, tree name, tree list), and the bottom
        // gap takes any extra height.
        schema_operations_panelLayout.setVerticalGroup(
                schema_operations_panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(schema_operations_panelLayout.createSequentialGroup()
                .addGroup(schema_operations_panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(schema_operations)
                .addComponent(schema_options, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(schema_operations_panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(import_tree_label)
                .addComponent(tree_name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(schema_operations_panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(select_tree_from_list)
                .addComponent(tree_list, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        viewLogTextArea.setColumns(20);
        viewLogTextArea.setEditable(false);
        viewLogTextArea.setRows(5);
        viewLogTextArea.setOpaque(false);
        jScrollPane1.setViewportView(viewLogTextArea);

        // The outer layout stacks the operations panel, the prompt and button row (prompt
        // preferring 272, then a fixed 70-pixel gap), the progress bar and the log pane, all
        // across a full-width column.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                .addComponent(schema_operations_panel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addComponent(run_schema_repair_prompt, javax.swing.GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
                .addGap(70, 70, 70)
                .addComponent(repair_button))
                .addComponent(repair_progress, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE))
                .addContainerGap())
                );
        // The log pane prefers only 44 pixels but is the one part that grows vertically.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(schema_operations_panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(run_schema_repair_prompt)
                .addComponent(repair_button))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(repair_progress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE)
                .addContainerGap())
                );
    }
}
