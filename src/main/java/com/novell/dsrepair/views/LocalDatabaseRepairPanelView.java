/*
 * Builds a Swing panel for choosing local database repair options and starting the repair, and
 * keeps it in step with a shared panel model. The constructor first creates and lays out the
 * widgets. It then hands the help pane, progress bar and log area to BasePanelView, registers the
 * panel as an observer of the model and the application, and attaches listeners from the event
 * handler factory to the repair button and to each option check box. Model notifications about the
 * "Use Temp DIB" and "Rebuild Schema" fields decide whether the lock box is enabled, and every
 * other notification goes to the base class. A borderless button toggles the options panel between
 * shown and hidden.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.component.JButtonDecorator;
import com.novell.dsrepair.component.JCheckBoxDecorator;
import com.novell.dsrepair.component.JLabelDecorator;
import com.novell.dsrepair.eventhandlers.EventHandler;
import com.novell.dsrepair.eventhandlers.EventHandlerFactory;
import com.novell.dsrepair.models.LocalDatabaseRepairPanelModel;
import com.novell.dsrepair.models.ModelFactory;

import java.awt.event.KeyEvent;
import java.util.Observable;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Panel view whose widget fields are created by initComponents and then wired by initComponents2;
 * besides the widgets it keeps one flag, panel_collapsed, that tracks whether the options panel is
 * hidden.
 */
public class LocalDatabaseRepairPanelView extends BasePanelView {

    /** Constructor */
    public LocalDatabaseRepairPanelView() {
        // initComponents must run first, because initComponents2 passes the widget fields to the
        // base class and to the decorators, and those fields would still be null otherwise.
        initComponents();
        initComponents2();
    }

    /** Second initialize method; it is called from constructor */
    private void initComponents2() {
        // Hands the help pane, progress bar and log text area to BasePanelView so base-class code
        // can reach the same widgets; these fields exist only once initComponents has run.
        super.setHelp(help);
        super.setProgressbar(repair_progress);
        super.setViewLogTextArea(viewLogTextArea);

        // get the local database repair panel model from model factory
        super.setModel(ModelFactory.getModel(ModelFactory.LOCAL_DATABASE_REPAIR_MODEL));
        // Registering as an observer routes the model's notifications into update below; app,
        // inherited from the base class, is observed the same way, and its notifications fall
        // through to super.update.
        super.getModel().addObserver(this);

        // also observe the application
        app.addObserver(this);

        // get the event handler for this panel
        EventHandler eventHandler = EventHandlerFactory.getHandler(EventHandlerFactory.LOCAL_DATABASE_REPAIR_PANEL_HANDLER);

        // set header label text
        JLabelDecorator jldHeader = new JLabelDecorator(this.header);
        jldHeader.decorate("MSG_LOCAL_REPAIR_PROMPT");

        // set panel button text and icon, also add action listener
        JButtonDecorator jbdRepair = new JButtonDecorator(this.repair_button);
        // The repair button is wired to the event handler's action listener, so this view holds no
        // repair logic of its own; the R key code is passed alongside.
        jbdRepair.decorate("MSG_REPAIR_BUTTON", "Local Database Repair", null, eventHandler.getActionListener(), KeyEvent.VK_R, true);

        // decorate the local database repair option check boxes
        JCheckBoxDecorator jcbdLock = new JCheckBoxDecorator(this.lock_database);
        // Each check box decoration takes a message key, a name string, a hint key, the shared
        // item listener and the panel model, and repeats the name string as its last argument; all
        // eleven boxes follow this pattern.
        jcbdLock.decorate("MSG_LOCK_DS_DURING_REPAIR", "Lock Database", "MSG_LOCK_DS_DURING_REPAIR_HINT", eventHandler.getItemListener(), getModel(),
                "Lock Database");

        JCheckBoxDecorator jcbdUseTempDb = new JCheckBoxDecorator(this.use_temp_database);
        // The name "Use Temp DIB" is the same text that update and updateOptions test for, so keep
        // these strings in step when renaming.
        jcbdUseTempDb.decorate("MSG_USE_TEMP_DB_DURING_REPAIR", "Use Temp DIB", "MSG_USE_TEMP_DB_DURING_REPAIR_HINT", eventHandler.getItemListener(), getModel(),
                "Use Temp DIB");

        JCheckBoxDecorator jcbdKeepOrigDB = new JCheckBoxDecorator(this.keep_original_database);
        jcbdKeepOrigDB.decorate("MSG_KEEP_RIGINAL_DB_DURING_REPAIR", "Keep Oig DIB", "MSG_KEEP_RIGINAL_DB_DURING_REPAIR_HINT", eventHandler.getItemListener(),
                getModel(), "Keep Oig DIB");

        JCheckBoxDecorator jcbdReclaimFreeSpace = new JCheckBoxDecorator(this.reclaim_free_space);
        jcbdReclaimFreeSpace.decorate("MSG_RECLAIM_DB_SPACE", "Free Space", "MSG_RECLAIM_DB_SPACE_HINT", eventHandler.getItemListener(), getModel(),
                "Free Space");

        JCheckBoxDecorator jcbdPerformIndexCheck = new JCheckBoxDecorator(this.perform_struct_index_check);
        jcbdPerformIndexCheck.decorate("MSG_PERFORM_DB_INDEX_CHECK", "Perform Struct Index Check", "MSG_PERFORM_DB_INDEX_CHECK_HINT",
                eventHandler.getItemListener(), getModel(), "Perform Struct Index Check");

        JCheckBoxDecorator jcbdTreeStructCheck = new JCheckBoxDecorator(this.perform_tree_struct_check);
        jcbdTreeStructCheck.decorate("MSG_PERFORM_TREE_STRUCTURE_CHECK", "Perform Tree Struc Check", "MSG_PERFORM_TREE_STRUCTURE_CHECK_HINT",
                eventHandler.getItemListener(), getModel(), "Perform Tree Struc Check");

        JCheckBoxDecorator jcbdRebuildDb = new JCheckBoxDecorator(this.rebuild_database);
        jcbdRebuildDb.decorate("MSG_REBUILD_ENTIRE_DB", "Rebuild DIB", "MSG_REBUILD_ENTIRE_DB_HINT", eventHandler.getItemListener(), getModel(), "Rebuild DIB");

        JCheckBoxDecorator jcbdRepairReplicas = new JCheckBoxDecorator(this.repair_replica);
        jcbdRepairReplicas.decorate("MSG_REPAIR_ALL_LOCAL_REPLICAS", "Repair Replica", "MSG_REPAIR_ALL_LOCAL_REPLICAS_HINT", eventHandler.getItemListener(),
                getModel(), "Repair Replica");

        JCheckBoxDecorator jcbdRebuildSchema = new JCheckBoxDecorator(this.rebuild_schema);
        // "Rebuild Schema" is the second name that update and updateOptions depend on, so it must
        // match the text used there as well.
        jcbdRebuildSchema.decorate("MSG_REBUILD_OPERATIONAL_SCHEMA", "Rebuild Schema", "MSG_REBUILD_OPERATIONAL_SCHEMA_HINT", eventHandler.getItemListener(),
                getModel(), "Rebuild Schema");

        JCheckBoxDecorator jcbdCheckRef = new JCheckBoxDecorator(this.check_reference);
        jcbdCheckRef.decorate("MSG_PERFORM_LOCAL_REF_CHECK", "Perform Local Ref Check", "MSG_PERFORM_LOCAL_REF_CHECK_HINT", eventHandler.getItemListener(),
                getModel(), "Perform Local Ref Check");

        JCheckBoxDecorator jcbdValidateDirFiles = new JCheckBoxDecorator(this.validate_dir_files);
        jcbdValidateDirFiles.decorate("MSG_VALIDATE_MAIL_DIR_STREAM_FILES", "Validate Dir Files", "MSG_VALIDATE_MAIL_DIR_STREAM_FILES_HINT",
                eventHandler.getItemListener(), getModel(), "Validate Dir Files");

        // panel_collapsed still holds true from its field initializer here, so this first call
        // flips it to false, shows the options panel and gives the button a minus prefix; the
        // panel therefore opens expanded.
        updateExpandCollapseButton(panel_collapsed);
    }

    /** Private helper to update state of sub check boxes */
    private void updateOptions() {
        // if using temp db or rebuilding schema, lock db is not allowed.
        boolean lock_db_enabled = !(Boolean) getModel().getFieldValue("Use Temp DIB") && !(Boolean) getModel().getFieldValue("Rebuild Schema");
        // Example: Use Temp DIB true and Rebuild Schema false give !true && !false, which is
        // false, so the lock box is disabled; it is enabled only when both fields are false. Both
        // model values must be non-null Booleans, because the casts and unboxing above would throw
        // on null.
        lock_database.setEnabled(lock_db_enabled);
    }

    /** Update method of LocalDatabaseRepairPanelView */
    @Override
    public void update(Observable o, Object arg) {

        // we need to handle it our own way
        if (o instanceof LocalDatabaseRepairPanelModel
                && (arg.equals("Use Temp DIB") || arg.equals("Rebuild Schema"))) {
            // Only changes to the two fields that affect the lock box are intercepted here, and
            // for them super.update is not called at all; arg is dereferenced whenever o is this
            // model, so such a notification needs a non-null argument.
            updateOptions();
        } else {
            // Everything else, including notifications from app and changes to the other model
            // fields, gets the base class handling.
            super.update(o, arg);
        }
    }

    /** Private helper to toggle the options panel and update text of expand/collapse button */
    private void updateExpandCollapseButton(boolean isCollapsed) {
        // The argument is the current state and the method stores its negation, so each call
        // toggles: true becomes false (panel shown, minus prefix), and false becomes true (panel
        // hidden, plus prefix).
        panel_collapsed = !isCollapsed;
        if (panel_collapsed) {
            // The prefix marks what a click will do, plus to expand and minus to collapse, and it
            // is followed by the localized options caption.
            expadCollapseButton.setText("+ " + app.getLocalizedMessage("MSG_LOCAL_REPAIR_OPTIONS"));
        } else {
            expadCollapseButton.setText("- " + app.getLocalizedMessage("MSG_LOCAL_REPAIR_OPTIONS"));
        }
        // GroupLayout by default leaves invisible components out of the layout, so hiding the
        // panel removes its height from the column; the log area is the only row that can stretch
        // into the extra space.
        local_database_repair_options_panel.setVisible(!panel_collapsed);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Creates every widget before any layout code refers to it; decorators and listeners are
        // attached later, in initComponents2.
        header = new javax.swing.JLabel();
        repair_button = new javax.swing.JButton();
        local_database_repair_options_panel = new javax.swing.JPanel();
        lock_database = new javax.swing.JCheckBox();
        use_temp_database = new javax.swing.JCheckBox();
        keep_original_database = new javax.swing.JCheckBox();
        perform_struct_index_check = new javax.swing.JCheckBox();
        reclaim_free_space = new javax.swing.JCheckBox();
        rebuild_database = new javax.swing.JCheckBox();
        perform_tree_struct_check = new javax.swing.JCheckBox();
        rebuild_schema = new javax.swing.JCheckBox();
        repair_replica = new javax.swing.JCheckBox();
        validate_dir_files = new javax.swing.JCheckBox();
        check_reference = new javax.swing.JCheckBox();
        repair_progress = new javax.swing.JProgressBar();
        viewLogTextPanel = new javax.swing.JScrollPane();
        viewLogTextArea = new javax.swing.JTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        help = new javax.swing.JTextPane();
        expadCollapseButton = new javax.swing.JButton();

        header.setText("Repair Local Database?");

        repair_button.setText("Repair");

        // A one-pixel black line border with rounded corners outlines the options group.
        local_database_repair_options_panel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        local_database_repair_options_panel.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        lock_database.setText("jCheckBox1");

        use_temp_database.setText("Use temp DIB");

        keep_original_database.setText("jCheckBox1");

        perform_struct_index_check.setText("jCheckBox1");

        reclaim_free_space.setText("jCheckBox1");

        rebuild_database.setText("jCheckBox1");

        perform_tree_struct_check.setText("jCheckBox1");

        rebuild_schema.setText("jCheckBox1");

        repair_replica.setText("jCheckBox1");

        validate_dir_files.setText("jCheckBox1");

        check_reference.setText("jCheckBox1");

        // The options form two columns: the left one holds lock, struct index check, rebuild
        // database, rebuild schema and keep original, and the right one holds repair replica, tree
        // struct check, use temp, reclaim space and check reference. validate_dir_files sits alone
        // beneath them, with a fixed 266-pixel gap to its right.
        GroupLayout local_database_repair_optionsLayout = new GroupLayout(local_database_repair_options_panel);
        local_database_repair_options_panel.setLayout(local_database_repair_optionsLayout);
        local_database_repair_optionsLayout.setHorizontalGroup(
            local_database_repair_optionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(local_database_repair_optionsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(local_database_repair_optionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, local_database_repair_optionsLayout.createSequentialGroup()
                        .addGroup(local_database_repair_optionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lock_database)
                            .addComponent(perform_struct_index_check, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                            .addComponent(rebuild_database, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                            .addComponent(rebuild_schema, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                            .addComponent(keep_original_database, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(local_database_repair_optionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(repair_replica, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE)
                            .addComponent(perform_tree_struct_check, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE)
                            .addComponent(use_temp_database)
                            .addComponent(reclaim_free_space, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE)
                            .addComponent(check_reference, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE))
                        .addContainerGap())
                    .addGroup(local_database_repair_optionsLayout.createSequentialGroup()
                        .addComponent(validate_dir_files, GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE)
                        .addGap(266, 266, 266))))
        );
        // The vertical group pairs one box from each column per row, so a box's row is set here,
        // not by its place in the horizontal group: lock with use temp, keep original with reclaim
        // space, tree struct with struct index, repair replica with rebuild database, check
        // reference with rebuild schema, then validate_dir_files last.
        local_database_repair_optionsLayout.setVerticalGroup(
            local_database_repair_optionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(local_database_repair_optionsLayout.createSequentialGroup()
                .addGroup(local_database_repair_optionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lock_database)
                    .addComponent(use_temp_database))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(local_database_repair_optionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(keep_original_database)
                    .addComponent(reclaim_free_space))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(local_database_repair_optionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(perform_tree_struct_check)
                    .addComponent(perform_struct_index_check))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(local_database_repair_optionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(repair_replica)
                    .addComponent(rebuild_database))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(local_database_repair_optionsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(check_reference)
                    .addComponent(rebuild_schema))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(validate_dir_files))
        );

        // The log area is read-only, wraps at word boundaries and is transparent so the panel
        // background shows through; 20 columns by 5 rows only set its preferred size inside the
        // scroll pane.
        viewLogTextArea.setColumns(20);
        viewLogTextArea.setEditable(false);
        viewLogTextArea.setLineWrap(true);
        viewLogTextArea.setRows(5);
        viewLogTextArea.setWrapStyleWord(true);
        viewLogTextArea.setOpaque(false);
        viewLogTextPanel.setViewportView(viewLogTextArea);

        // The help pane is likewise read-only and transparent, and it is shown inside
        // jScrollPane2.
        help.setEditable(false);
        help.setOpaque(false);
        jScrollPane2.setViewportView(help);

        expadCollapseButton.setText("+");
        expadCollapseButton.setAlignmentY(0.0F);
        expadCollapseButton.setAutoscrolls(true);
        // With no border and leading alignment the expand/collapse button reads as a line of text;
        // its initial "+" is replaced by updateExpandCollapseButton during construction.
        expadCollapseButton.setBorder(null);
        expadCollapseButton.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        expadCollapseButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        expadCollapseButton.setIconTextGap(0);
        expadCollapseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expadCollapseButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Every row spans the full width and stretches; header and repair_button share one row,
        // separated by a gap that starts at 440 pixels and grows, which keeps the button at the
        // right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(viewLogTextPanel, GroupLayout.DEFAULT_SIZE, 627, Short.MAX_VALUE)
                    .addComponent(expadCollapseButton, GroupLayout.DEFAULT_SIZE, 627, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 627, Short.MAX_VALUE)
                    .addComponent(local_database_repair_options_panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(header)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 440, Short.MAX_VALUE)
                        .addComponent(repair_button))
                    .addComponent(repair_progress, GroupLayout.DEFAULT_SIZE, 627, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom: the header row, a fixed 23-pixel expand button, the options panel at
        // its preferred height, a 12-pixel gap, the progress bar, the log area, and a fixed
        // 60-pixel help pane; only the log area, starting at 34 pixels, can grow.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(header)
                    .addComponent(repair_button))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expadCollapseButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(local_database_repair_options_panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(repair_progress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(viewLogTextPanel, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
        );
    }

    private void expadCollapseButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Each click passes the current flag, which updateExpandCollapseButton negates to toggle
        // the options panel.
        updateExpandCollapseButton(panel_collapsed);

    }
    // Variables declaration
    private javax.swing.JCheckBox check_reference;
    /**
     * Its text is rewritten with a plus or minus prefix on every toggle.
     */
    private javax.swing.JButton expadCollapseButton;
    private javax.swing.JLabel header;
    private javax.swing.JTextPane help;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JCheckBox keep_original_database;
    private javax.swing.JPanel local_database_repair_options_panel;
    private javax.swing.JCheckBox lock_database;
    private javax.swing.JCheckBox perform_struct_index_check;
    private javax.swing.JCheckBox perform_tree_struct_check;
    private javax.swing.JCheckBox rebuild_database;
    private javax.swing.JCheckBox rebuild_schema;
    private javax.swing.JCheckBox reclaim_free_space;
    private javax.swing.JButton repair_button;
    /**
     * repair_progress, help and viewLogTextArea are handed to BasePanelView in initComponents2, so
     * the base class works with these same widgets.
     */
    private javax.swing.JProgressBar repair_progress;
    private javax.swing.JCheckBox repair_replica;
    private javax.swing.JCheckBox use_temp_database;
    private javax.swing.JCheckBox validate_dir_files;
    private javax.swing.JTextArea viewLogTextArea;
    private javax.swing.JScrollPane viewLogTextPanel;
    // End of variables declaration
    private boolean panel_collapsed = true;
}
