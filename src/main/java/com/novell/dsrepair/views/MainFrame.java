/*
 * Builds the application's main window: a fixed toolbar and menu bar above a scroll pane that
 * stacks an instance-options area, a tabbed area and a status bar with a label and a progress bar.
 * Each constructor must run initComponents before initComponents2, because the second step uses
 * the components the first one creates. initComponents2 swaps the empty placeholder panels for the
 * real panels, sets the icon and title, and registers the frame as an observer of the inherited
 * app object. After that, update changes the title, progress bar and status label when app reports
 * a locale change, a change in repair progress, or a change in the busy panel.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.eventhandlers.EventHandlerFactory;

import java.awt.BorderLayout;
import java.io.FileNotFoundException;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.border.SoftBevelBorder;

/**
 * The window's state lives in app. The frame reads isRepair_in_progress and getBusy_panel from it
 * on each notification and does not cache them.
 */
public class MainFrame extends BaseFrameView {

    /**
     * Message key for the title, resolved with app.getLocalizedMessage both at start-up and again
     * on every "Locale" notification.
     */
    String titleKey = "MSG_DS_REPAIR";
    /**
     * Image name passed to the icon manager. If it cannot be found, the error is logged and the
     * frame keeps its default icon.
     */
    String iconFile = "repair.gif";

    /** Creates new form MainFrame */
    public MainFrame() {
        initComponents();
        initComponents2();
    }

    /**
     * Both fields are assigned before the init calls because initComponents2 reads them. If the
     * order were swapped, the defaults would be used.
     */
    public MainFrame(String titleKey, String iconFile) {
        this.titleKey = titleKey;
        this.iconFile = iconFile;
        initComponents();
        initComponents2();
    }

    private void initComponents2() {
        // With DO_NOTHING_ON_CLOSE set, clicking the close button does nothing by itself, so
        // closing depends entirely on the window listener from the event-handler factory.
        addWindowListener(EventHandlerFactory.getHandler(EventHandlerFactory.EVENT_HANDLER).getWindowListener());
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // The generated GroupLayout reserves only empty space. A BorderLayout lets the single
        // panel added here fill the whole area.
        instanceOptionsPanel.setLayout(new BorderLayout());
        instanceOptionsPanel.add(new InstanceOptionsPanelVew());

        tabbedPanelContainer.setLayout(new BorderLayout());
        tabbedPanelContainer.add(new JDnDTabbedPane());

        try {
            // getImageIcon declares FileNotFoundException. It is caught so that a missing icon
            // cannot stop the frame from being built.
            setIconImage(app.getIconMangager().getImageIcon(iconFile).getImage());
        } catch (FileNotFoundException ex) {
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        setTitle(app.getLocalizedMessage(titleKey));
        // The frame registers as an observer only after every component exists, because update
        // touches title, busyStatus and status.
        app.addObserver(this);
        // The text appears only while setStringPainted is true, which updateRepairInProgressState
        // turns on when a repair starts.
        busyStatus.setString(app.getLocalizedMessage("MSG_RUNNING"));
    }

    /**
     * Each branch checks that the source is a DSRApplication before calling arg.equals, so
     * notifications from other observables are ignored and their arg is never read.
     */
    public void update(Observable o, Object arg) {
        // On a locale change only the title and the progress text are re-resolved. The status
        // label keeps its text until the next "PanelBusy" or end-of-repair notification.
        if (o instanceof DSRApplication && arg.equals("Locale")) {
            setTitle(app.getLocalizedMessage(titleKey));
            busyStatus.setString(app.getLocalizedMessage("MSG_RUNNING"));
        } else if (o instanceof DSRApplication && arg.equals("RepairInProgress")) {
            updateRepairInProgressState();
        } else if (o instanceof DSRApplication && arg.equals("PanelBusy")) {
            updateStatusbarState();
        }
    }

    /**
     * During a repair the bar animates and shows the localized running text. When the repair ends,
     * both are switched off and the status label is emptied, so the busy panel's name disappears.
     */
    public void updateRepairInProgressState() {
        if (app.isRepair_in_progress() == true) {

            busyStatus.setStringPainted(true);
            busyStatus.setIndeterminate(true);

        } else {
            busyStatus.setStringPainted(false);
            busyStatus.setIndeterminate(false);
            status.setText("");
        }
    }

    /**
     * Shows the name of the busy panel only while a repair is in progress. Other values
     * leave the label unchanged. When no repair runs, nothing is done here; the label is cleared
     * by updateRepairInProgressState.
     */
    private void updateStatusbarState() {
        if (app.isRepair_in_progress() == true) {
            // Each busy-panel id maps to one message key. The keys do not always follow the
            // constant's name; for example, TIME_SYNC_REPORT uses
            // MSG_TAB_TIME_SYNCHRONIZATION_STATUS_REPAIR.
            switch (app.getBusy_panel()) {
                case TabHeaderPanelView.SINGLE_OBJECT_REPAIR:
                    status.setText(app.getLocalizedMessage("MSG_TAB_SINGLE_OBJECT_REPAIR"));
                    break;
                case TabHeaderPanelView.LOCAL_DATABASE_REPAIR:
                    status.setText(app.getLocalizedMessage("MSG_TAB_LOCAL_DATABASE_REPAIR"));
                    break;
                case TabHeaderPanelView.UNATTENDED_REPAIR:
                    status.setText(app.getLocalizedMessage("MSG_TAB_UNATTENDED_FULL_REPAIR"));
                    break;
                case TabHeaderPanelView.TIME_SYNC_REPAIR:
                    status.setText(app.getLocalizedMessage("MSG_TAB_TIME_SYNCHRONIZATION_REPAIR"));
                    break;
                case TabHeaderPanelView.TIME_SYNC_REPORT:
                    status.setText(app.getLocalizedMessage("MSG_TAB_TIME_SYNCHRONIZATION_STATUS_REPAIR"));
                    break;
                // From here on, the cases use MSG_ADV keys rather than MSG_TAB keys.
                case TabHeaderPanelView.CHECK_EXTERNAL_REFERENCES:
                    status.setText(app.getLocalizedMessage("MSG_ADV_CHECK_EXTERNAL_REFERENCES"));
                    break;
                case TabHeaderPanelView.SCHEMA_REPAIR:
                    status.setText(app.getLocalizedMessage("MSG_ADV_GLOBAL_SCHEMA_OP"));
                    break;
                case TabHeaderPanelView.NETWORK_ADDRESS_REPAIR:
                    status.setText(app.getLocalizedMessage("MSG_ADV_KNOWN_SERVERS"));
                    break;
                case TabHeaderPanelView.PARTITION_REPLICA_REPAIR:
                    status.setText(app.getLocalizedMessage("MSG_ADV_REP_PART_OP"));
                    break;
            }

        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component field is created here. initComponents2 and update dereference them, so
        // this method must run first.
        mainPanel = new JScrollPane();
        containerPanel = new JPanel();
        instanceOptionsPanel = new JPanel();
        tabbedPanelContainer = new JPanel();
        statusBar = new JPanel();
        status = new JLabel();
        busyStatus = new JProgressBar();
        repairToolBar = new RepairToolbarView();
        repairMenuBar = new JRepairMenuBar();
        jMenu1 = new JMenu();

        mainPanel.setAutoscrolls(true);

        // Placeholder layout with no children, reserving 648 by 142 pixels until initComponents2
        // replaces it.
        javax.swing.GroupLayout instanceOptionsLayout = new javax.swing.GroupLayout(instanceOptionsPanel);
        instanceOptionsPanel.setLayout(instanceOptionsLayout);
        instanceOptionsLayout.setHorizontalGroup(
            instanceOptionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 648, Short.MAX_VALUE)
        );
        instanceOptionsLayout.setVerticalGroup(
            instanceOptionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 142, Short.MAX_VALUE)
        );

        // Same kind of placeholder as above, reserving 648 by 265 pixels for the tabbed area.
        javax.swing.GroupLayout tabbedPanelLayout = new javax.swing.GroupLayout(tabbedPanelContainer);
        tabbedPanelContainer.setLayout(tabbedPanelLayout);
        tabbedPanelLayout.setHorizontalGroup(
            tabbedPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 648, Short.MAX_VALUE)
        );
        tabbedPanelLayout.setVerticalGroup(
            tabbedPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 265, Short.MAX_VALUE)
        );

        statusBar.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));

        // Right alignment places the busy panel's name directly beside the progress bar.
        status.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        javax.swing.GroupLayout statusBarLayout = new javax.swing.GroupLayout(statusBar);
        statusBar.setLayout(statusBarLayout);
        // The label stretches from a preferred width of 472, while the progress bar stays fixed at
        // 158 pixels on the right.
        statusBarLayout.setHorizontalGroup(
            statusBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, statusBarLayout.createSequentialGroup()
                .addComponent(status, javax.swing.GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(busyStatus, javax.swing.GroupLayout.PREFERRED_SIZE, 158, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        statusBarLayout.setVerticalGroup(
            statusBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(busyStatus, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(status, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE)
        );

        // The three areas share the full width. Vertically, the options area keeps its preferred
        // height, the tabbed area takes all remaining space, and the status bar is fixed at 22
        // pixels.
        javax.swing.GroupLayout containerLayout = new javax.swing.GroupLayout(containerPanel);
        containerPanel.setLayout(containerLayout);
        containerLayout.setHorizontalGroup(
            containerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(instanceOptionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(tabbedPanelContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(statusBar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        containerLayout.setVerticalGroup(
            containerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(containerLayout.createSequentialGroup()
                .addComponent(instanceOptionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tabbedPanelContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(statusBar, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The stacked content scrolls when the window is smaller than the layout needs.
        mainPanel.setViewportView(containerPanel);

        // Not floatable, so the toolbar cannot be dragged out of the window.
        repairToolBar.setFloatable(false);

        jMenu1.setText("File");

        // The File menu is added to the menu bar but then hidden.
        repairMenuBar.add(jMenu1);
        jMenu1.setVisible(false);

        setJMenuBar(repairMenuBar);

        // The toolbar is fixed at 25 pixels high above the scroll pane, which absorbs any extra
        // height. Both prefer a width of 650.
        javax.swing.GroupLayout contentLayout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
        contentLayout.setHorizontalGroup(
            contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(repairToolBar, javax.swing.GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
        );
        contentLayout.setVerticalGroup(
            contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addComponent(repairToolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 449, Short.MAX_VALUE))
        );

        // Sizes the window to its preferred layout: 650 wide, and 25 plus a gap plus 449 high for
        // the content, plus the menu bar.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel containerPanel;
    private JScrollPane mainPanel;
    /**
     * Text painting and indeterminate mode are toggled together by updateRepairInProgressState.
     */
    private JProgressBar busyStatus;
    private JPanel tabbedPanelContainer;
    private JPanel instanceOptionsPanel;
    private JPanel statusBar;
    private JMenu jMenu1;
    /**
     * Written by updateStatusbarState and cleared by updateRepairInProgressState.
     */
    private JLabel status;
    /**
     * Declared as JMenuBar but holds a JRepairMenuBar instance.
     */
    private JMenuBar repairMenuBar;
    private JToolBar repairToolBar;
    // End of variables declaration//GEN-END:variables
}
