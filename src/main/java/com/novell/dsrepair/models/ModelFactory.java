/*
 * Lazily creates one shared instance per model class and hands out that same instance on later
 * requests, keyed by fully qualified class name. The public constants are those names, taken from
 * class literals, so they match what Class.forName expects. getModel checks the static map and
 * falls back to createModel, which builds the object reflectively through its no-argument
 * constructor and caches it only if it is a BaseModel. Models that request other models during
 * their own construction, as the repair panel models do with the advanced options model, re-enter
 * this factory before their own entry is cached.
 */
package com.novell.dsrepair.models;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModelFactory {

    public static final String ADVANCED_OPTIONS_MODEL = AdvancedOptionsDialogPanelModel.class.getName();
    public static final String NETWORK_ADDRESS_REPAIR_OPTIONS_LIST_MODEL = NetworkAddressRepairOperationsListModel.class.getName();
    public static final String INDEXED_HELP_TREE_MODEL = IndexHelpFrameViewModel.class.getName();
    public static final String SCHEMA_OPTIONS_LIST_MODEL = ScemaOperationsListModel.class.getName();
    public static final String INSTANCE_LIST_MODEL = InstanceListModel.class.getName();
    public static final String REPAIR_MENU_BAR_MODEL = RepairMenuBarModel.class.getName();
    public static final String TABBED_PANEL_MODEL = TabbedPanelListModel.class.getName();
    public static final String ADVANCED_REPAIR_LIST_MODEL = AdvancedRepairListModel.class.getName();
    public static final String ADVANCED_REPAIR_MODEL = AdvancedRepairPanelModel.class.getName();
    public static final String EXTERNAL_REFERENCES_CHECK_MODEL = ExternalReferencesCheckPanelModel.class.getName();
    public static final String GLOBAL_SCHEMA_REPAIR_MODEL = GlobalSchemaRepairPanelModel.class.getName();
    public static final String INSTANCE_LOG_FILE_CONFIG_MODEL = InstanceOptionsPanelModel.class.getName();
    public static final String LOCAL_DATABASE_REPAIR_MODEL = LocalDatabaseRepairPanelModel.class.getName();
    public static final String NETWORK_ADDRESS_REPAIR_MODEL = NetworkAddressRepairPanelModel.class.getName();
    public static final String PARTITION_REPLICA_REPAIR_MODEL = PartitionOrReplicaRepairPanelModel.class.getName();
    public static final String SINGLE_OBJECT_REPAIR_MODEL = SingleObjectRepairPanelModel.class.getName();
    public static final String TIME_SYNCHRONIZATION_STATUS_REPAIR_MODEL = TimeSynchronizationStatusRepairPanelModel.class.getName();
    public static final String TIME_SYNCHRONIZATION_STATUS_REPORT_MODEL = TimeSynchronizationStatusReportPanelModel.class.getName();
    public static final String UNATTENDED_FULL_REPAIR_MODEL = UnattendedFullRepairPanelModel.class.getName();
    public static final String KNOWN_SERVERS_LIST_MODEL = KnownServersListModel.class.getName();
    public static final String PARTITION_REPLICA_OPERATIONS_LIST_MODEL = PartitionOrReplicaOperationListModel.class.getName();
    public static final String PARTITION_LIST_MODEL = PartitionListModel.class.getName();
    public static final String REPLICA_LIST_MODEL = ReplicaListModel.class.getName();
    
    /**
     * Holds only successfully created BaseModel instances; a name whose creation failed is not
     * stored, so each later request tries to create it again.
     */
    private static HashMap<String, BaseModel> models = new HashMap<String, BaseModel>();

    private static BaseModel createModel(String className) {
        Object obj = null;
        try {
            // Any exception from loading or instantiating is logged at SEVERE and null is
            // returned; a class that is not a BaseModel also yields null without being cached.
            obj = Class.forName(className).newInstance();
            if (obj instanceof BaseModel) {
                models.put(className, (BaseModel) obj);
                return (BaseModel) obj;
            } else {
                obj = null;
            }
        } catch (Exception ex) {
            Logger.getLogger("ModelFactory").log(Level.SEVERE, null, ex);
        }
        return (BaseModel) obj;
    }

    /**
     * Returns null when creation fails, so callers receive null rather than an exception.
     */
    public static BaseModel getModel(String className) {
        BaseModel model = models.get(className);

        if (model == null) {
            model = createModel(className);
        }
        return model;
    }
}
