/*
 * Fills a combo-box list with four entries, each pairing a message key, a short-help key and a
 * view identifier, and selects the first entry on construction. Displayed items are localized from
 * the entry label, and getSelectedView returns the view for the current index. Each selection
 * change notifies observers with "Index".
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.views.ViewFactory;

/**
 * Advanced mode repair list model class
 */
public class AdvancedRepairListModel extends BaseComboboxListModel {
    /**
     * These constants are list indexes that match the order of the adds in initialize, so
     * reordering those adds changes what each constant selects.
     */
    public static final int EXTERNAL_REFERENCES_CHECK = 0;
    public static final int NETWORK_ADDRESS_REPAIR = 1;
    public static final int PARTITION_OPERATION = 2;
    public static final int GLOBAL_SCHEMA_OPERATION = 3;

    public AdvancedRepairListModel() {
        super();
        initComponents();
    }

    public Object getElementAt(int i) {
        return app.getLocalizedMessage(((ListToViewMapEntryModel) list.get(i)).getEntryLabel());
    }

    public String getSelectedView() {
        return ((ListToViewMapEntryModel) list.get(selectedIndex)).getViewClass();
    }

    public void setSelectedIndex(int i) {
        super.setSelectedIndex(i);
        // Observers are notified only after the base has updated selectedIndex, so an observer
        // calling getSelectedIndex sees the new value.
        OnChange("Index");
    }

    private void initialize() {
        list.add(new ListToViewMapEntryModel("MSG_ADV_CHECK_EXTERNAL_REFERENCES",
                "MSG_ADV_CHECK_EXTERNAL_REFERENCES_SHORT_HELP",
                ViewFactory.EXTERNAL_REF_CHECK_PANEL_VIEW));

        list.add(new ListToViewMapEntryModel("MSG_ADV_KNOWN_SERVERS",
                "MSG_ADV_KNOWN_SERVERS_SHORT_HELP",
                ViewFactory.NETWORK_ADDRESS_REPAIR_PANEL_VIEW));

        list.add(new ListToViewMapEntryModel("MSG_ADV_REP_PART_OP",
                "MSG_ADV_REP_PART_OP_SHORT_HELP",
                ViewFactory.PARTITION_REPLICA_REPAIR_PANEL_VIEW));

        list.add(new ListToViewMapEntryModel("MSG_ADV_GLOBAL_SCHEMA_OP",
                "MSG_ADV_GLOBAL_SCHEMA_OP_SHORT_HELP",
                ViewFactory.GLOBAL_SCHEMA_REPAIR_PANEL_VIEW));
    }

    private void initComponents() {
        initialize();
        // This call must follow initialize, because selecting index 0 reads list.get(0), which
        // throws on an empty list.
        setSelectedIndex(EXTERNAL_REFERENCES_CHECK);
    }

}
