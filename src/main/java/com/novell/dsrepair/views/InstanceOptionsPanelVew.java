/*
 * Swing panel with a logo, an instance selector and a collapsible section of log-file options
 * (path, current size, log-to-file and append checkboxes). The constructor first builds and lays
 * out the widgets, then binds them to a model from ModelFactory, registers as observer of both
 * that model and the application, and installs listeners from an EventHandler. Every visible text,
 * tooltip and checkbox state is pulled from the model by string key in updateLabels. While the
 * application reports a repair in progress, the editable log controls are disabled.
 * Expand/collapse state lives in panel_collapsed and is only changed through
 * updateExpandCollapseButton.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.component.JPopupCopyPasteMenu;
import com.novell.dsrepair.eventhandlers.EventHandler;
import com.novell.dsrepair.eventhandlers.EventHandlerFactory;
import com.novell.dsrepair.models.BaseComboboxListModel;
import com.novell.dsrepair.models.InstanceOptionsPanelModel;
import com.novell.dsrepair.models.ModelFactory;

import java.io.FileNotFoundException;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

public class InstanceOptionsPanelVew extends BasePanelView {

    /**
     * True when the log options section is hidden; the panel starts collapsed because the first
     * updateLabels call applies this value.
     */
    private boolean panel_collapsed = true;

    public InstanceOptionsPanelVew() {
        // Widgets must exist before initComponents2, because it calls updateLabels and setHandler,
        // which dereference them.
        initComponents();
        initComponents2();
    }

    @Override
    public void setHandler(EventHandler handler) {
        // Only the two checkboxes, the instance combo and the path field get handler listeners;
        // the read-only size field gets none. The instance combo keeps its own listener from
        // initComponents as well, so each selection reaches both.
        logOutput.addItemListener(handler.getItemListener());
        append_log.addItemListener(handler.getItemListener());
        instance.addActionListener(handler.getActionListener());
        logFilePath.addActionListener(handler.getActionListener());
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof DSRApplication && arg.equals("RepairInProgress")) {
            updateRepairInProgressState();
        } else if (o instanceof DSRApplication && arg.equals("Locale")) {
            updateLabels();
        } else if (o instanceof InstanceOptionsPanelModel) {
            updateLabels();
        }
    }

    @Override
    public void updateRepairInProgressState() {
        // The instance combo and the read-only size field stay enabled during a repair; only the
        // user-editable log settings are locked.
        logFilePath.setEnabled(!app.isRepair_in_progress());
        logOutput.setEnabled(!app.isRepair_in_progress());
        append_log.setEnabled(!app.isRepair_in_progress());
    }

    @Override
    public void updateLabels() {
        // Each key must map to a value of the cast type, or the cast throws ClassCastException.
        instance_label.setText((String) getModel().getFieldValue("Instance Label"));

        logFilePath.setText((String) getModel().getFieldValue("Logfile Path"));
        // The model value must be a non-null Integer or unboxing fails. Integer division
        // truncates, so 5000 becomes "4" and anything under 1024 shows "0".
        logFileSize.setText(Integer.toString((Integer) getModel().getFieldValue("Logfile Size") / 1024));

        logOutput.setText((String) getModel().getFieldValue("Log Output Label"));
        append_log.setText((String) getModel().getFieldValue("Append Log Label"));

        // set tool tips
        logFilePath.setToolTipText((String) getModel().getFieldValue("Log File Path Tooltip Label"));
        logFileSize.setToolTipText((String) getModel().getFieldValue("Log File Size Tooltip Label"));
        logOutput.setToolTipText((String) getModel().getFieldValue("Log Output Tooltip Label"));
        append_log.setToolTipText((String) getModel().getFieldValue("Append Log Tooltip Label"));

        // update text labels
        logfile_size_label.setText((String) getModel().getFieldValue("Logfile Size Label"));
        logfile_path_label.setText((String) getModel().getFieldValue("Logfile Path Label"));

        // update check boxes
        append_log.setSelected((Boolean) getModel().getFieldValue("Append Log File"));
        logOutput.setSelected((Boolean) getModel().getFieldValue("Log Output"));

        // Passing the current state re-applies it without toggling, so the button caption picks up
        // a changed "Logfile Config Panel Label", for example after a locale switch.
        updateExpandCollapseButton(!panel_collapsed);
    }

    private void loadIcon() {
        try {
            // On a FileNotFoundException the logo label keeps no icon and the panel still builds;
            // the failure is only logged.
            ImageIcon icon = app.getIconMangager().getImageIcon("nlogo.png");
            logo.setIcon(icon);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(InstanceOptionsPanelVew.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void initInstanceList() {
        // Replaces the one-entry placeholder model set in initComponents; the factory result must
        // be a BaseComboboxListModel or the cast throws ClassCastException. The renderer comes
        // from the same model so items display the way that model defines.
        BaseComboboxListModel model = (BaseComboboxListModel) ModelFactory.getModel(ModelFactory.INSTANCE_LIST_MODEL);
        instance.setModel(model);
        instance.setRenderer(model.getRenderer());
    }

    /**
     * Takes the desired expanded state and stores its inverse. For example, with panel_collapsed
     * true, passing true sets it to false, prefixes the caption with "- " and shows the options
     * panel; passing false gives "+ " and hides it.
     */
    private void updateExpandCollapseButton(boolean panel_expanded) {
        panel_collapsed = !panel_expanded;
        if (panel_collapsed) {
            expadCollapseButton.setText("+ " + getModel().getFieldValue("Logfile Config Panel Label"));
        } else {
            expadCollapseButton.setText("- " + getModel().getFieldValue("Logfile Config Panel Label"));
        }
        // GroupLayout skips invisible components by default, so hiding the panel also frees its
        // vertical space.
        expadCollapsePanel.setVisible(!panel_collapsed);
    }

    private void initComponents2() {
        // The model must be set before updateLabels, which reads every field from getModel().
        setModel(ModelFactory.getModel(ModelFactory.INSTANCE_LOG_FILE_CONFIG_MODEL));
        getModel().addObserver(this);

        // app is used here without a null check, so it must already be set when the constructor
        // runs.
        app.addObserver(this);

        // The copy/paste popup is bound only to the log file path field.
        JPopupCopyPasteMenu copypasteMenu = new JPopupCopyPasteMenu();
        copypasteMenu.setTextComponent(logFilePath);
        loadIcon();
        // Overwrites every placeholder text written in initComponents and applies the initial
        // collapsed state.
        updateLabels();
        initInstanceList();
        // Runs last so listeners attach only after labels, checkbox states and the instance model
        // are in place; the setSelected calls above therefore fire before any handler is
        // registered.
        setHandler(EventHandlerFactory.getHandler(EventHandlerFactory.HEADER_PANEL_HANDLER));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        logo = new javax.swing.JLabel();
        instance_label = new javax.swing.JLabel();
        instance = new javax.swing.JComboBox<>();
        expadCollapseBasePanel = new javax.swing.JPanel();
        expadCollapseButton = new javax.swing.JButton();
        expadCollapsePanel = new javax.swing.JPanel();
        logfile_path_label = new javax.swing.JLabel();
        logfile_size_label = new javax.swing.JLabel();
        logFilePath = new javax.swing.JTextField();
        append_log = new javax.swing.JCheckBox();
        logOutput = new javax.swing.JCheckBox();
        logFileSize = new javax.swing.JFormattedTextField();

        logo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        logo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        instance_label.setText("Instance:");

        // Placeholder single-entry model, replaced in initInstanceList.
        instance.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "novell" }));
        instance.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                instanceActionPerformed(evt);
            }
        });

        // Placeholder caption; updateExpandCollapseButton replaces it with a "+ " or "- " prefix
        // plus the model's label.
        expadCollapseButton.setText("-");
        expadCollapseButton.setBorder(null);
        expadCollapseButton.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        expadCollapseButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        expadCollapseButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expadCollapseButtonActionPerformed(evt);
            }
        });

        // Black one-pixel rounded border outlines the collapsible section.
        expadCollapsePanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));

        logfile_path_label.setText("Log File Name:");

        logfile_size_label.setText("Current File Size (KB):");

        // Placeholder path; updateLabels sets the real value from "Logfile Path".
        logFilePath.setText("/var/opt/novell/eDirectory/log/ndsrepair.log");

        append_log.setText("Append to existing file");


        logOutput.setText("Log output to file");

        // The size is display-only; it is never written back or given a listener.
        logFileSize.setEditable(false);
        // Placeholder value, replaced by the model's size divided by 1024 in updateLabels.
        logFileSize.setText("1234");
        logFileSize.setToolTipText("");
        logFileSize.setOpaque(false);

        javax.swing.GroupLayout expadCollapsePanelLayout = new javax.swing.GroupLayout(expadCollapsePanel);
        expadCollapsePanel.setLayout(expadCollapsePanelLayout);
        // Labels form one column and inputs a second; the path and size fields start at 313 pixels
        // wide and stretch to fill the panel.
        expadCollapsePanelLayout.setHorizontalGroup(
            expadCollapsePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(expadCollapsePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(expadCollapsePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(logfile_size_label)
                    .addComponent(logOutput)
                    .addComponent(logfile_path_label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(expadCollapsePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(append_log, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(logFileSize, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE)
                    .addComponent(logFilePath, javax.swing.GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows are path, size, then both checkboxes side by side, with a fixed 6-pixel gap before
        // the checkbox row.
        expadCollapsePanelLayout.setVerticalGroup(
            expadCollapsePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(expadCollapsePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(expadCollapsePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(logfile_path_label)
                    .addComponent(logFilePath, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(expadCollapsePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(logfile_size_label)
                    .addComponent(logFileSize, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(expadCollapsePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(logOutput)
                    .addComponent(append_log))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout expadCollapseBasePanelLayout = new javax.swing.GroupLayout(expadCollapseBasePanel);
        expadCollapseBasePanel.setLayout(expadCollapseBasePanelLayout);
        // The button and the options panel share the full width, so the caption area is clickable
        // across the whole row.
        expadCollapseBasePanelLayout.setHorizontalGroup(
            expadCollapseBasePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(expadCollapsePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(expadCollapseButton, javax.swing.GroupLayout.DEFAULT_SIZE, 482, Short.MAX_VALUE)
        );
        expadCollapseBasePanelLayout.setVerticalGroup(
            expadCollapseBasePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(expadCollapseBasePanelLayout.createSequentialGroup()
                .addComponent(expadCollapseButton, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expadCollapsePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The logo is fixed at 87 pixels wide; the instance combo starts at 417 pixels and, with
        // the options section, takes the remaining width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(logo, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(instance_label)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(instance, 0, 417, Short.MAX_VALUE))
                    .addComponent(expadCollapseBasePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(instance, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(instance_label, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expadCollapseBasePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(logo, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }

    private void instanceActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void expadCollapseButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Passing the current collapsed flag as the desired expanded state flips it: collapsed
        // becomes expanded and vice versa.
        updateExpandCollapseButton(panel_collapsed);
    }

    private javax.swing.JCheckBox append_log;
    private javax.swing.JPanel expadCollapseBasePanel;
    private javax.swing.JButton expadCollapseButton;
    private javax.swing.JPanel expadCollapsePanel;
    /**
     * Raw JComboBox; its model is swapped at runtime, so items are not typed as String.
     */
    private javax.swing.JComboBox instance;
    private javax.swing.JLabel instance_label;
    private javax.swing.JTextField logFilePath;
    /**
     * Shows the current log size in kilobytes; never editable.
     */
    private javax.swing.JFormattedTextField logFileSize;
    private javax.swing.JCheckBox logOutput;
    private javax.swing.JLabel logfile_path_label;
    private javax.swing.JLabel logfile_size_label;
    private javax.swing.JLabel logo;
}
