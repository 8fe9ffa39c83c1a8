/*
 * Creates and caches one event handler per class name. getHandler returns the cached instance or
 * builds one by reflection, so all callers asking for the same name share one handler and its
 * listeners. The constants are fully qualified class names used as the keys.
 */
package com.novell.dsrepair.eventhandlers;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventHandlerFactory {

    public static final String ADVANCED_OPTIONS_DIALOG_HANDLER = AdvancedOptionsDalogPanelViewEventHandler.class.getName();
    public static final String RELOAD_LOG_PANEL_HANDLER = ReloadLogfilePanelViewEventHandler.class.getName();
    public static final String INDEXED_HELP_TREE_VIEW_HANDLER = IndexedHelpContentsPanelViewEventHandler.class.getName();
    public static final String HEADER_PANEL_HANDLER = InstanceOptionsPanelViewEventHandler.class.getName();
    public static final String ADVANCED_REPAIR_PANEL_HANDLER = AdvancedRepairPanelViewEventHandler.class.getName();
    public static final String EVENT_HANDLER = EventHandler.class.getName();
    public static final String LOCAL_DATABASE_REPAIR_PANEL_HANDLER = LocalDatabaseRepairPanelViewEventHandler.class.getName();
    public static final String REPAIR_MENU_BAR_EVENT_HANDLER = RepairMenuBarEventHandler.class.getName();
    public static final String SINGLE_OBJECT_REPAIR_PANEL_HANDLER = SingleObjectRepairPanelViewEventHandler.class.getName();
    public static final String GLOBAL_SCHEMA_REPAIR_PANEL_HANDLER = GlobalSchemaRepairPanelViewEventHandler.class.getName();
    public static final String NETWORK_ADDRESS_REPAIR_PANEL_HANDLER = NetworkAddressRepairPanelViewEventHandler.class.getName();
    public static final String PARTITION_REPALICA_REPAIR_PANEL_HANDLER = PartitionReplicaRepairPanelViewEventHandler.class.getName();
    private static HashMap<String, EventHandler> handlers = new HashMap<String, EventHandler>();

    /**
     * Instantiates the class through its no-argument constructor and caches the result only when
     * it is an EventHandler. A class of another type gives null without logging. A failure to load
     * or construct the class is logged and also gives null. Calling this directly replaces any
     * cached instance for that name.
     */
    public static EventHandler createHandler(String name) {
        Object obj = null;
        try {
            obj = Class.forName(name).newInstance();

            if (obj instanceof EventHandler) {
                handlers.put(name, (EventHandler) obj);
                return (EventHandler) obj;
            } else {
                obj = null;
            }
        } catch (Exception ex) {
            Logger.getLogger("EventHandlerFactory").log(Level.SEVERE, null, ex);
        }

        return (EventHandler) obj;
    }

    public static EventHandler getHandler(String name) {
        EventHandler eh = handlers.get(name);

        // A null result is never cached, so a name that failed is tried again on every call.
        if (eh == null) {
            eh = createHandler(name);
        }
        return eh;
    }

}
