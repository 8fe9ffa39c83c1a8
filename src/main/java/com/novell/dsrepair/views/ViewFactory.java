/*
 * Keeps one lazily created instance of each view, keyed by fully qualified class name. The public
 * constants are those names, so getView(ADVANCED_REPAIR_PANEL_VIEW) builds an
 * AdvancedRepairPanelView by reflection on the first request and returns that same instance
 * afterwards.
 */
package com.novell.dsrepair.views;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * ViewFactory.java<br> Maintain a collection of all the View classes used.
 */
public class ViewFactory {


    public static final String LOCAL_DATABASE_REPAIR_FRAME_VIEW = LocalDatabaseRepairPanelView.class.getName();
    public static final String HEADER_PANEL_VIEW = InstanceOptionsPanelVew.class.getName();
    public static final String INDEXED_HELP_TREE_FRAME_VIEW = IndexedHelpContentsFrameView.class.getName();
    public static final String NETWORK_ADDRESS_REPAIR_PANEL_VIEW = NetworkAddressRepairPanelView.class.getName();
    public static final String GLOBAL_SCHEMA_REPAIR_PANEL_VIEW = GlobalSchemaRepairPanelView.class.getName();
    public static final String PARTITION_REPLICA_REPAIR_PANEL_VIEW = PartitionsReplicaRepairPanelView.class.getName();
    public static final String ADVANCED_REPAIR_PANEL_VIEW = AdvancedRepairPanelView.class.getName();
    public static final String VIEW_LOG_FRAME_VIEW = ViewLogFrameView.class.getName();
    public static final String VIEW_LOG_PANEL_VIEW = ViewLogPanelView.class.getName();
    public static final String EXTERNAL_REF_CHECK_PANEL_VIEW = ExternalReferencesCheckPanelView.class.getName();
    public static final String UNATTENDED_FULL_REPAIR_PANEL_VIEW = UnAttendedFullRepairPanelView.class.getName();
    public static final String SINGLE_OBJECT_REPAIR_PANEL_VIEW = SingleObjectRepairPanelView.class.getName();
    public static final String TIME_SYNCHRONIZATION_STATUS_REPAIR_PANEL_VIEW
        = TimeSynchronizationStatusRepairPanelView.class.getName();
    public static final String TIME_SYNCHRONIZATION_STATUS_REPORT_PANEL_VIEW
        = TimeSynchronizationStatusReportPanelView.class.getName();
    /**
     * Cache shared by all callers; only createView() adds entries.
     */
    private static HashMap<String,BaseView> views = new HashMap<>();

    /**
     * Needs a public no-argument constructor. An object that is not a BaseView is dropped, and any
     * exception is logged; both cases return null and cache nothing for that name.
     */
    private static BaseView createView(String viewName) {
        Object view=null;
        try {
            view = Class.forName(viewName).newInstance();
            if(view instanceof BaseView) {
                views.put(viewName, (BaseView)view);
                return (BaseView)view;
            }
            view = null;
        } catch (Exception ex) {
            Logger.getLogger("ViewFactory").log(Level.SEVERE, null, ex);
        }
        return (BaseView)view;
    }

    //Get the stored view instance
    //If the view does not exist yet, create and store it
    public static BaseView getView(String viewName) {

        BaseView view = views.get(viewName);
        // A failed creation leaves no entry, so the next call for the same name tries again.
        if (view == null) {
            view = createView(viewName);
        }
        return view;
    }

    /**
     * Returns the cache map itself, so a caller's changes to it affect later getView() results.
     */
    public static HashMap<String, BaseView> getViewList(){
        return views;
    }
}
