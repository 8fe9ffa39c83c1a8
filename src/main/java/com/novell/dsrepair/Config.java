/*
 * Holds process-wide settings as public static fields, plus parallel string tables of
 * message-bundle keys and ViewFactory view identifiers for menus, help and tabs. The static block
 * at the end runs when Config is first initialized. It builds the profile path from HOME and
 * derives the eDirectory base and instance directories from NDSHOME. NDSInstance forces that block
 * to run during its own setup, so instance_directory ends up NDSHOME-based whichever class is
 * touched first. All fields are mutable and unsynchronized, so a value written by one thread is
 * not guaranteed to be visible to another.
 */
package com.novell.dsrepair;

import com.novell.dsrepair.views.BaseView;
import com.novell.dsrepair.views.ViewFactory;

import java.util.Map;

public class Config {

    /**
     * Anchor class for resource lookup: IconManager resolves image names relative to this class's
     * package through getResource.
     */
    public static final Class imageResourceBase = BaseView.class;

    /**
     * Log settings kept as shared mutable statics; they start at these defaults and nothing in
     * this class resets them.
     */
    public static class LogFile {

        public static Integer size = 0;
        public static Boolean logOutputToFile = true;
        public static String logfilePath = null;
        public static Boolean appendLog = true;
        public static String tempLogLocation = "/tmp/ndsrepair.log";
    }
    public static final String COMMAND_SOCKET_NAME = "s-n4ucmd";
    
    /**
     * Paths of the local eDirectory instance. base_directory stays empty unless NDSHOME contains
     * "/opt" after its first character, and conf_directory is appended to it.
     */
    public static class NDSInstance {
        public static String base_directory = "";
        public static String conf_directory = "/etc/opt/novell/eDirectory/conf";
        // Initializes Config first, so its static block has set base_directory from NDSHOME.
        static { String profile = profileFilePath; }
        /**
         * Computed from base_directory once Config's static block has set it. Config's block also
         * recomputes it, for when Config is initialized first.
         */
        public static String instance_directory = base_directory + conf_directory + "/.edir";
    }

    public static class GlobalSchemaOperationsList {

        public static String[] list = {
            "MSG_SCHEMA_OPTION_0_LABEL",
            "MSG_SCHEMA_OPTION_1_LABEL",
            "MSG_SCHEMA_OPTION_2_LABEL",
            "MSG_SCHEMA_OPTION_3_LABEL",
            "MSG_SCHEMA_OPTION_4_LABEL",
            "MSG_SCHEMA_OPTION_5_LABEL",
            "MSG_SCHEMA_OPTION_6_LABEL",};
    }

    public static class AdvancedOptionsList {

        public static String[] list = {
            "MSG_ADVANCED_OPTION_0_LABEL",
            "MSG_ADVANCED_OPTION_1_LABEL",
            "MSG_ADVANCED_OPTION_2_LABEL",};
    }

    public static class ReplicaOperationsList {

        public static String[] list = {
            "MSG_REPLICA_OPTION_0_LABEL",
            "MSG_REPLICA_OPTION_1_LABEL",
            "MSG_REPLICA_OPTION_2_LABEL",
            "MSG_REPLICA_OPTION_3_LABEL",
            "MSG_REPLICA_OPTION_4_LABEL",
            "MSG_REPLICA_OPTION_5_LABEL",
            "MSG_REPLICA_OPTION_6_LABEL"
        };
    }
    
    public static class NetworkAddressRepairOperationsList {
        
        public static String[] list = {
            "MSG_NETWORK_ADDRESS_REPAIR_OPTION_0_LABEL",
            "MSG_NETWORK_ADDRESS_REPAIR_OPTION_1_LABEL",
            "MSG_NETWORK_ADDRESS_REPAIR_OPTION_2_LABEL",
            "MSG_NETWORK_ADDRESS_REPAIR_OPTION_3_LABEL"
        };
    }
    
    public static class PartitionOperationsList {

        public static String[] list = {
            "MSG_PARTITION_OPTION_0_LABEL",
            "MSG_PARTITION_OPTION_1_LABEL",
            "MSG_PARTITION_OPTION_2_LABEL",
            "MSG_PARTITION_OPTION_3_LABEL",
            "MSG_PARTITION_OPTION_4_LABEL",
            "MSG_PARTITION_OPTION_5_LABEL",
            "MSG_PARTITION_OPTION_6_LABEL",
            "MSG_PARTITION_OPTION_7_LABEL",
            "MSG_PARTITION_OPTION_8_LABEL",
            "MSG_PARTITION_OPTION_9_LABEL",
            "MSG_PARTITION_OPTION_10_LABEL",
            "MSG_PARTITION_OPTION_11_LABEL",
            "MSG_PARTITION_OPTION_12_LABEL",
            "MSG_PARTITION_OPTION_13_LABEL"
        };
    }

    /**
     * Short help keys: entry i names the same topic as entry i of IndexedHelpDetailsList, with
     * twelve entries in each, so keep both lists in step.
     */
    public static class IndexedHelpList {

        /**
         * Package-private, so only classes in com.novell.dsrepair can read it directly.
         */
        static String[] list = {
            "MSG_SINGLE_OBJECT_REPAIR",
            "MSG_UNATTENDED_FULL_REPAIR",
            "MSG_TIME_SYNCHRONIZATION_REPAIR",
            "MSG_TIME_SYNCHRONIZATION_STATUS_REPAIR",
            "MSG_ADVANCED_REPAIR",
            "MSG_ADV_LOG_CONFIG",
            "MSG_ADV_KNOWN_SERVERS",
            "MSG_ADV_REP_PART_OP",
            "MSG_ADV_REPAIR_LOCAL",
            "MSG_ADV_CHECK_EXTERNAL_REFERENCES",
            "MSG_ADV_REPAIR_EXTERNAL_REFERENCES",
            "MSG_ADV_GLOBAL_SCHEMA_OP",
        };
    }

    public static class IndexedHelpDetailsList {

        static String[] list = {
            "MSG_SINGLE_OBJECT_REPAIR_LONG_HELP",
            "MSG_UNATTENDED_FULL_REPAIR_LONG_HELP",
            "MSG_TIME_SYNCHRONIZATION_REPAIR_LONG_HELP",
            "MSG_TIME_SYNCHRONIZATION_STATUS_REPAIR_LONG_HELP",
            "MSG_ADVANCED_REPAIR_LONG_HELP",
            "MSG_ADV_LOG_CONFIG_LONG_HELP",
            "MSG_ADV_KNOWN_SERVERS_LONG_HELP",
            "MSG_ADV_REP_PART_OP_LONG_HELP",
            "MSG_ADV_REPAIR_LOCAL_LONG_HELP",
            "MSG_ADV_CHECK_EXTERNAL_REFERENCES_LONG_HELP",
            "MSG_ADV_REPAIR_EXTERNAL_REFERENCES_LONG_HELP",
            "MSG_ADV_GLOBAL_SCHEMA_OP_LONG_HELP",
        };
    }

    /**
     * Four advanced repair topics; AdvancedRepairHelpList and AdvancedOperationsPanelsList hold
     * the matching short help key and panel view in the same order.
     */
    public static class AdvancedRepairList {

        static String[] list = {
            "MSG_ADV_KNOWN_SERVERS",
            "MSG_ADV_REP_PART_OP",
            "MSG_ADV_CHECK_EXTERNAL_REFERENCES",
            "MSG_ADV_GLOBAL_SCHEMA_OP",};
    }

    public static class AdvancedRepairHelpList {

        static String[] list = {
            "MSG_ADV_KNOWN_SERVERS_SHORT_HELP",
            "MSG_ADV_REP_PART_OP_SHORT_HELP",
            "MSG_ADV_CHECK_EXTERNAL_REFERENCES_SHORT_HELP",
            "MSG_ADV_GLOBAL_SCHEMA_OP_SHORT_HELP"};
    }

    public static class AdvancedOperationsPanelsList {

        static String[] list = {
            ViewFactory.NETWORK_ADDRESS_REPAIR_PANEL_VIEW,
            ViewFactory.PARTITION_REPLICA_REPAIR_PANEL_VIEW,
            ViewFactory.EXTERNAL_REF_CHECK_PANEL_VIEW,
            ViewFactory.GLOBAL_SCHEMA_REPAIR_PANEL_VIEW
        };
    }

    /**
     * Seven fixed English tab names; TabLabelNamesList, TabPanelClassList and TabToolTipsList each
     * hold seven entries in the same tab order, so one tab index selects one entry from each.
     */
    public static class TabNamesList {

        static String[] list = {
            "Single Object Repair",
            "Local Database Repair",
            "Unattended Full Repair",
            "Time Synchronization Repair",
            "Time Synchronization Status",
            "Advanced Repair",
            "View Log File"
        };
    }

    public static class TabLabelNamesList {

        static String[] list = {
            "MSG_TAB_SINGLE_OBJECT_REPAIR_HEADER",
            "MSG_TAB_LOCAL_DATABASE_REPAIR_HEADER",
            "MSG_TAB_UNATTENDED_FULL_REPAIR_HEADER",
            "MSG_TAB_TIME_SYNCHRONIZATION_REPAIR_HEADER",
            "MSG_TAB_TIME_SYNCHRONIZATION_STATUS_REPAIR_HEADER",
            "MSG_TAB_ADVANCED_REPAIR_HEADER",
            "MSG_TAB_VIEW_LOG_HEADER"
        };
    }

    public static class TabPanelClassList {

        static String[] list = {
            ViewFactory.SINGLE_OBJECT_REPAIR_PANEL_VIEW,
            ViewFactory.LOCAL_DATABASE_REPAIR_FRAME_VIEW,
            ViewFactory.UNATTENDED_FULL_REPAIR_PANEL_VIEW,
            ViewFactory.TIME_SYNCHRONIZATION_STATUS_REPAIR_PANEL_VIEW,
            ViewFactory.TIME_SYNCHRONIZATION_STATUS_REPORT_PANEL_VIEW,
            ViewFactory.ADVANCED_REPAIR_PANEL_VIEW,
            ViewFactory.VIEW_LOG_PANEL_VIEW
        };
    }

    public static class TabToolTipsList {

        static String[] list = {
            "MSG_TAB_SINGLE_OBJECT_REPAIR_SHORT_HELP",
            "MSG_TAB_LOCAL_DATABASE_REPAIR_SHORT_HELP",
            "MSG_TAB_UNATTENDED_FULL_REPAIR_SHORT_HELP",
            "MSG_TAB_TIME_SYNCHRONIZATION_REPAIR_SHORT_HELP",
            "MSG_TAB_TIME_SYNCHRONIZATION_STATUS_REPAIR_SHORT_HELP",
            "MSG_TAB_ADVANCED_REPAIR_SHORT_HELP",
            "MSG_TAB_VIEW_LOG_SHORT_HELP"
        };
    }

    /**
     * Default language and country. DSRApplication reads them once, when its singleton is built,
     * so later changes here do not alter its locale.
     */
    public static class Locale {

        public static String language = "en";
        public static String country = "US";
    }
    
    /**
     * Per-user profile path, set by the static block as HOME plus "/.ndsrepair.profile"; if HOME
     * is unset, string concatenation gives "null/.ndsrepair.profile".
     */
    public static String profileFilePath;
    
    static {
        Map<String, String> env = System.getenv();
        profileFilePath  = env.get("HOME") + "/.ndsrepair.profile";
        String ndshome = env.get("NDSHOME");
        // The test indexOf > 0 rejects both a missing "/opt" and one at the very start. For
        // example, NDSHOME "/opt/novell/eDirectory" leaves base_directory empty, while
        // "/data/inst1/opt/novell/eDirectory" gives "/data/inst1".
        if ((ndshome != null) && (ndshome.indexOf("/opt") > 0)) {
            NDSInstance.base_directory = ndshome.substring(0, ndshome.indexOf("/opt"));
            if (NDSInstance.base_directory == null) {
                NDSInstance.base_directory = "";
            }
        }
        // With base "/data/inst1" this yields "/data/inst1/etc/opt/novell/eDirectory/conf/.edir";
        // with no usable NDSHOME it yields "/etc/opt/novell/eDirectory/conf/.edir".
        NDSInstance.instance_directory = NDSInstance.base_directory + NDSInstance.conf_directory + "/.edir";
    }
}
