/*
 * Builds the small header shown on a tab: an icon with a localized title, a busy indicator that
 * starts hidden, and optional 15-pixel detach and close buttons enabled by the boolean fields of a
 * TabModel.TabHeaderModel. The constructor builds every control first and only then registers the
 * view as an application observer, so update() never reaches half-built components. Application
 * notifications drive the rest: a locale change re-reads all texts through updateLabels(), while
 * busy and repair-in-progress changes call updateBusyLabels(). That method shows the busy icon
 * only on the header whose title matches the busy panel's header label.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.eventhandlers.EventHandler;
import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.models.TabModel;
import com.novell.dsrepair.models.TabbedPanelListModel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * TabHeaderPanelView.java<br>
 * This is the view for Tab Header Panels.
 */
public class TabHeaderPanelView extends BasePanelView {

    /**
     * Shows the tab's localized name with its icon; updateBusyLabels() also matches against this
     * text to decide whether this header belongs to the busy panel.
     */
    private JLabel textLabel;
    /**
     * Busy indicator that starts hidden; only updateBusyLabels() changes its visibility
     * afterwards.
     */
    private JLabel busyLabel;

    TabModel.TabHeaderModel tabHeaderModel;

    /**
     * initComponents() runs before initComponents2() so that the labels and buttons exist before
     * any observer notification can reach them.
     */
    public TabHeaderPanelView(TabModel.TabHeaderModel model) {
        tabHeaderModel = model;
        initComponents();
        initComponents2();
    }

    /**
     * Both buttons stay null until loadIcon() creates them with their icons, and every other use
     * of them comes after that call.
     */
    private JButton detachButton = null;
    private JButton closeButton = null;

    /**
     * Edge length in pixels of the square preferred size given to each visible button, so 15 gives
     * a 15 x 15 button.
     */
    int buttonSize = 15;

    // Values returned by app.getBusy_panel()
    public static final int OTHER_REPAIR = 0;
    public static final int SINGLE_OBJECT_REPAIR = 1;
    public static final int LOCAL_DATABASE_REPAIR = 2;
    public static final int UNATTENDED_REPAIR = 3;
    public static final int TIME_SYNC_REPAIR = 4;
    public static final int TIME_SYNC_REPORT = 5;
    /**
     * Values 6 to 9 all select the same advanced repair model in updateBusyLabels().
     */
    public static final int CHECK_EXTERNAL_REFERENCES = 6;
    public static final int SCHEMA_REPAIR = 7;
    public static final int NETWORK_ADDRESS_REPAIR = 8;
    public static final int PARTITION_REPLICA_REPAIR = 9;

    /**
     * Initialize the GUI Controls.
     */
    private void initComponents() {
        busyLabel = new JLabel();
        busyLabel.setDoubleBuffered(true);
        busyLabel.setVisible(false);
        
        textLabel = new JLabel();
        
        // Creates both buttons, so it has to come before the setVisible calls just below.
        loadIcon();

        // Both buttons start hidden and are shown only when the model's detach_button or
        // close_button flag is true; hidden buttons are still added to the layout.
        detachButton.setVisible(false);
        closeButton.setVisible(false);
        
        if (tabHeaderModel.getBooleanField("detach_button")) {
            detachButton.setVisible(true);
            detachButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        }
        if (tabHeaderModel.getBooleanField("close_button")) {
            closeButton.setVisible(true);
            closeButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        }
        
        setLayout(new FlowLayout());
        
        add(busyLabel);
        add(textLabel);
        add(detachButton);
        add(closeButton);
        
        // Leaves a 2-pixel gap at the top and none on the other sides.
        setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        
        // The argument is never read, so null is enough to attach the two button listeners.
        setHandler(null);
        updateLabels();
        
        // Non-opaque, so whatever lies behind the header shows through it.
        setOpaque(false);
    }

    /**
     * Associate EventHanlders or ActionListeners with GUI Controls defined in here.
     */
    public void setHandler(EventHandler handler) {

        // Each call adds one more listener to each button, so the single call from
        // initComponents() is what wires them.
        detachButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Detaching opens the trace log in its own window and then hides the log file view
                // tab in the shared tabbed panel model.
                app.showTraceLogWindow();
                //hide trace tab
                TabbedPanelListModel tabModel = (TabbedPanelListModel)
                        ModelFactory.getModel(ModelFactory.TABBED_PANEL_MODEL);
                tabModel.setVisisble(TabbedPanelListModel.LOG_FILE_VIEW_TAB, false);
            }
        });
        closeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                // The application identifies the tab by its localized name, the same text that
                // textLabel shows.
                app.onTabCloseClicked(tabHeaderModel.getLocalizedString("name"));
            }
        });

    }

    /**
     * Update the Labels (running text) in the GUI when the locale is changed by the user
     * by calling resource bundle methods.
     * If new objects have been added to initComponents(), make sure and update them with the
     * new locale values here
     */
    public void updateLabels() {
        textLabel.setText(tabHeaderModel.getLocalizedString("name"));
        closeButton.setToolTipText(app.getLocalizedMessage("MSG_CLOSE_BUTTON"));
        detachButton.setToolTipText(app.getLocalizedMessage("MSG_DETACH_BUTTON"));
    }

    /** update - Invoked when observable (model, application, handler or any other) is changed.
     * Pass the locale value or message to the update handler of this class.
     *@param o Obervable object that is changed
     *@param arg Any additional data passed as argument
     */
    public void update(Observable o, Object arg) { // called when an observable changes
        // Only DSRApplication notifications with one of three string arguments are handled; any
        // other observable or argument is ignored, and both busy-related arguments share one
        // refresh path.
        if (o instanceof DSRApplication && arg.equals("Locale")) {
            updateLabels();
        }
        else if(o instanceof DSRApplication && arg.equals("PanelBusy")) {
            updateBusyLabels();
        }
        else if(o instanceof DSRApplication && arg.equals("RepairInProgress")) {
            updateBusyLabels();
        }
    }

    public void updateBusyLabels(){
        // This default model is kept when app.getBusy_panel() returns OTHER_REPAIR (0) or any
        // value without a case below.
        BaseModel tabModel = ModelFactory.getModel(ModelFactory.INSTANCE_LOG_FILE_CONFIG_MODEL);
        
        // For example, a busy panel of 8 (NETWORK_ADDRESS_REPAIR) falls through to the advanced
        // repair model, as do 6, 7 and 9.
        switch(app.getBusy_panel()) {
            case SINGLE_OBJECT_REPAIR:
                tabModel = ModelFactory.getModel(ModelFactory.SINGLE_OBJECT_REPAIR_MODEL);
                break;
            case LOCAL_DATABASE_REPAIR:
                tabModel = ModelFactory.getModel(ModelFactory.LOCAL_DATABASE_REPAIR_MODEL);
                break;
            case UNATTENDED_REPAIR:
                tabModel = ModelFactory.getModel(ModelFactory.UNATTENDED_FULL_REPAIR_MODEL);
                break;
            case TIME_SYNC_REPAIR:
                tabModel = ModelFactory.getModel(ModelFactory.TIME_SYNCHRONIZATION_STATUS_REPAIR_MODEL);
                break;                
            case TIME_SYNC_REPORT:
                tabModel = ModelFactory.getModel(ModelFactory.TIME_SYNCHRONIZATION_STATUS_REPORT_MODEL);
                break;
            case CHECK_EXTERNAL_REFERENCES:
            case SCHEMA_REPAIR:
            case NETWORK_ADDRESS_REPAIR:
            case PARTITION_REPLICA_REPAIR:
                tabModel = ModelFactory.getModel(ModelFactory.ADVANCED_REPAIR_MODEL);
                break;
        }
        // The chosen model's Header Label field is taken as the title of the busy panel's tab.
        String title = (String)tabModel.getFieldValue("Header Label");
        // Every header view receives the same notification, so this prefix test lets only the
        // matching tab change its busy icon; headers that do not match keep their current busy
        // state.
        if(textLabel.getText().startsWith(title)) {
            busyLabel.setVisible(app.isRepair_in_progress());
        }
    }

    /**
     * initComponents2 - Sets the observers for this view.
     */
    private void initComponents2() {
        // Add observer for listening to application changes.
        app.addObserver(this);
    }

    private void loadIcon() {
        try {
            // Each icon is loaded in its own try block, so a missing file is logged without
            // stopping the loads that follow.
            ImageIcon icon = app.getIconMangager().getImageIcon("icon_busy.gif");
            busyLabel.setIcon(icon);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(TabHeaderPanelView.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            // The icon file name comes from the header model's localized icon entry.
            textLabel.setIcon(app.getIconMangager().getImageIcon(tabHeaderModel.getLocalizedString("icon")));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(TabHeaderPanelView.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            detachButton = new JButton(app.getIconMangager().getImageIcon("detach.gif"));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(TabHeaderPanelView.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            closeButton = new JButton(app.getIconMangager().getImageIcon("close.gif"));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(TabHeaderPanelView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
