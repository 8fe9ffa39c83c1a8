/*
 * Builds the advanced-repair tab: a split pane with an option list on the left, a detail view on
 * the right and help text below. The list model's selected index decides which detail view
 * ViewFactory supplies. The view observes the application for locale changes, the list model for
 * "Index" and the panel model for "Commandline". F6, F7 and F8 are bound to tab-switching actions
 * while focus is inside the split pane.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.eventhandlers.EventHandler;
import com.novell.dsrepair.eventhandlers.EventHandlerFactory;
import com.novell.dsrepair.eventhandlers.TabSelectAction;
import com.novell.dsrepair.models.AdvancedRepairListModel;
import com.novell.dsrepair.models.AdvancedRepairPanelModel;
import com.novell.dsrepair.models.BaseComboboxListModel;
import com.novell.dsrepair.models.ModelFactory;

import java.awt.event.KeyEvent;
import java.util.Observable;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * The view for the advanced repair tab. Consists of 2 sub views. One for the
 * option list and one for the details view.
 *
 */
public class AdvancedRepairPanelView extends BasePanelView {

    /**
     * Shared list model from ModelFactory, used both as the JList's data and as the source of the
     * selected index and view.
     */
    BaseComboboxListModel listmodel;

    /**
     * Updates the header label and the help text.
     */
    @Override
    public void updateLabels() {
        header.setText(app.getLocalizedMessage("MSG_TAB_ADVANCED_REPAIR"));
        updateHelp();
    }

    /**
     * Reacts to locale, list selection and command line changes.
     */
    @Override
    public void update(Observable o, Object arg) {
        // Overrides the base update completely, so only these three notifications are handled and
        // repair-in-progress and log changes are ignored.
        if (o instanceof DSRApplication) {
            if (arg.equals("Locale")) {
                updateLabels();
            }
        } else if (o instanceof AdvancedRepairListModel) {
            if (arg.equals("Index")) {
                updateAdvancedRepairScreen();
            }
        } else if (o instanceof AdvancedRepairPanelModel) {
            if (arg.equals("Commandline")) {
                updateHelp();
            }
        }
    }

    /**
     * Registers the handler's list selection listener on the option list.
     */
    @Override
    public void setHandler(EventHandler handler) {
        // The handler's listener is added to the list and the handler is not stored, so getHandler
        // from the base class stays null.
        advancedOptionList.addListSelectionListener(handler.getListSelectionListener());
    }

    /**
     * Update on changes to the list selection.
     */
    private void updateAdvancedRepairScreen() {
        // The cast requires ModelFactory to return an AdvancedRepairListModel for this key,
        // otherwise it throws a ClassCastException.
        AdvancedRepairListModel listmodel = (AdvancedRepairListModel) this.listmodel;
        // Copies the model's index onto the list so the highlighted row matches the detail view
        // shown next to it.
        advancedOptionList.setSelectedIndex(listmodel.getSelectedIndex());
        // The view from ViewFactory must be a BasePanelView and replaces whatever the detail pane
        // showed before.
        detailPanel.setViewportView((BasePanelView) ViewFactory.getView(listmodel.getSelectedView()));
    }

    /**
     * Creates the panel view
     */
    public AdvancedRepairPanelView() {
        initComponents();
        initComponents2();
    }

    private void initComponents2() {

        // Both models must be set before updateAdvancedRepairScreen and updateHelp run, because
        // both read from them.
        listmodel = (BaseComboboxListModel) ModelFactory.getModel(ModelFactory.ADVANCED_REPAIR_LIST_MODEL);
        setModel(ModelFactory.getModel(ModelFactory.ADVANCED_REPAIR_MODEL));

        getModel().addObserver(this);
        listmodel.addObserver(this);
        app.addObserver(this);
        // Points the base class's help pane at the visible text pane; otherwise updateHelp would
        // write to the base's own unused pane.
        super.setHelp(help);

        // Replaces the non-opaque setting made in initComponents.
        advancedOptionList.setOpaque(true);
        advancedOptionList.setModel(listmodel);
        // Runs before the handler's listener is registered, so this first selection is not
        // reported to the handler.
        advancedOptionList.setSelectedIndex(0);

        setHandler(EventHandlerFactory.getHandler(EventHandlerFactory.ADVANCED_REPAIR_PANEL_HANDLER));

        updateLabels();
        // Overrides the index 0 chosen above with the model's own selected index and loads the
        // matching detail view.
        updateAdvancedRepairScreen();
        setHotKeys();
        updateHelp();

    }

    private void setHotKeys() {
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes each key work while focus is anywhere inside
        // the split pane. Each action gets the key code it is bound to.
        advancedOptionPanel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "timeSyncStatus");
        advancedOptionPanel.getActionMap().put("timeSyncStatus",
                new TabSelectAction(KeyEvent.VK_F6));

        advancedOptionPanel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "advancedRepair");
        advancedOptionPanel.getActionMap().put("advancedRepair",
                new TabSelectAction(KeyEvent.VK_F7));


        advancedOptionPanel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "viewRepairLog");
        advancedOptionPanel.getActionMap().put("viewRepairLog",
                new TabSelectAction(KeyEvent.VK_F8));
    }

    private void initComponents() {

        header = new javax.swing.JLabel();
        advancedOptionPanel = new javax.swing.JSplitPane();
        listPanel = new javax.swing.JScrollPane();
        advancedOptionList = new javax.swing.JList();
        detailPanel = new javax.swing.JScrollPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        help = new javax.swing.JTextPane();

        header.setText("jLabel1");

        // The divider starts 150 pixels from the left, and the one-touch arrows let the user
        // collapse either side.
        advancedOptionPanel.setDividerLocation(150);
        advancedOptionPanel.setOneTouchExpandable(true);

        advancedOptionList.setOpaque(false);
        listPanel.setViewportView(advancedOptionList);

        advancedOptionPanel.setLeftComponent(listPanel);
        advancedOptionPanel.setRightComponent(detailPanel);

        help.setEditable(false);
        help.setOpaque(false);
        jScrollPane1.setViewportView(help);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 627, Short.MAX_VALUE)
                .addComponent(advancedOptionPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 627, Short.MAX_VALUE)
                .addComponent(header, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 627, Short.MAX_VALUE))
                .addContainerGap())
                );
        // The option split pane takes all extra height. The help pane below keeps a fixed height
        // of 47.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(header)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(advancedOptionPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE))
                );
    }
    private javax.swing.JList advancedOptionList;
    private javax.swing.JSplitPane advancedOptionPanel;
    private javax.swing.JScrollPane detailPanel;
    private javax.swing.JLabel header;
    private javax.swing.JTextPane help;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane listPanel;
}
