/*
 * Keeps the option state for the local database repair tab in a string-keyed field map and turns
 * it into an ndsrepair command line. The view reads values through getFieldValue, which localizes
 * label, tooltip and help keys, and writes them through setFieldValue, which applies the coupling
 * rules between options before rebuilding "Commandline" and notifying observers. Changes to the
 * application's advanced-option flag and any notification from the shared advanced options model
 * also trigger a rebuild. getAllRepairOpts spells out the full set of switches it covers, while
 * the command line carries only switches that differ from the defaults.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.DSRApplication;

import java.util.Observable;

public class LocalDatabaseRepairPanelModel extends BaseRepairPanelModel {

    /**
     * Shared advanced options model from the factory; field initializers run before the
     * constructor body, so it is ready when the constructor registers as its observer.
     */
    BaseModel model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);

    /**
     * Fields must be seeded before buildCommandLine, which unboxes each option value as a Boolean
     * and would throw on a missing key.
     */
    public LocalDatabaseRepairPanelModel() {
        initFields();
        app.addObserver(this);
        model.addObserver(this);
        buildCommandLine();
    }

    @Override
    public void update(Observable o, Object event) {
        // From the application only the advanced-option toggle matters; any notification from the
        // advanced options model rebuilds as well.
        if (o instanceof DSRApplication && event.equals("Advanced Options Enabled")) {
            buildCommandLine();
        } else if (o instanceof AdvancedOptionsDialogPanelModel) {
            buildCommandLine();
        }
    }

    /**
     * Example with defaults and advanced options off: getRepairOpts returns an empty string, so
     * the command is "ndsrepair -R " followed by one more space. With advanced options on, " -Ad "
     * and the advanced switch are appended instead of that space. The result is stored under
     * "Commandline" and announced through OnChange.
     */
    public final void buildCommandLine() {
        String command = "ndsrepair -R " + getRepairOpts();

        command += (app.isAdvancedOption()) ? " -Ad " + getAdv_switch() : " ";

        getFields().put("Commandline", command);
        OnChange("Commandline");
    }

    /**
     * Seeds the label, tooltip and help entries with message keys that getFieldValue localizes on
     * read, plus the log, progress bar and option values; the option values match those in
     * setDefaultOptions.
     */
    private void initFields() {
        getFields().put("Header Label", "MSG_TAB_LOCAL_DATABASE_REPAIR");
        getFields().put("Lock Database Label", "MSG_LOCK_DS_DURING_REPAIR");
        getFields().put("Use Temp DIB Label", "MSG_USE_TEMP_DB_DURING_REPAIR");
        getFields().put("Keep Oig DIB Label", "MSG_KEEP_RIGINAL_DB_DURING_REPAIR");
        getFields().put("Perform DB Struct Check Label", "MSG_PERFORM_DB_STRUCTURE_CHEKC");
        getFields().put("Perform Struct Index Check Label", "MSG_PERFORM_DB_INDEX_CHECK");
        getFields().put("Free Space Label", "MSG_RECLAIM_DB_SPACE");
        getFields().put("Rebuild DIB Label", "MSG_REBUILD_ENTIRE_DB");
        getFields().put("Perform Tree Struc Check Label", "MSG_PERFORM_TREE_STRUCTURE_CHECK");
        getFields().put("Rebuild Schema Label", "MSG_REBUILD_OPERATIONAL_SCHEMA");
        getFields().put("Repair Replica Label", "MSG_REPAIR_ALL_LOCAL_REPLICAS");
        getFields().put("Validate Dir Files Label", "MSG_VALIDATE_MAIL_DIR_STREAM_FILES");
        getFields().put("Perform Local Ref Check Label", "MSG_PERFORM_LOCAL_REF_CHECK");
        getFields().put("Repair Button Label", "MSG_REPAIR_BUTTON");
        getFields().put("Help String", "MSG_TAB_LOCAL_DATABASE_REPAIR_SHORT_HELP");
        getFields().put("Commandline", "ndsrepair -R");
        getFields().put("Log Text", "");
        getFields().put("Append Log", "");
        getFields().put("Progressbar Value", 0);
        getFields().put("Progressbar Status", false);
        getFields().put("Lock Database Tooltip", "MSG_LOCK_DS_DURING_REPAIR_HINT");
        getFields().put("Use Temp DIB Tooltip", "MSG_USE_TEMP_DB_DURING_REPAIR_HINT");
        getFields().put("Keep Oig DIB Tooltip", "MSG_KEEP_RIGINAL_DB_DURING_REPAIR_HINT");
        getFields().put("Perform DB Struct Check Tooltip", "MSG_PERFORM_DB_STRUCTURE_CHEKC_HINT");
        getFields().put("Perform Struct Index Tooltip", "MSG_PERFORM_DB_INDEX_CHECK_HINT");
        getFields().put("Free Space Tooltip", "MSG_RECLAIM_DB_SPACE_HINT");
        getFields().put("Rebuild DIB Tooltip", "MSG_REBUILD_ENTIRE_DB_HINT");
        getFields().put("Perform Tree Struc Check Tooltip", "MSG_PERFORM_TREE_STRUCTURE_CHECK_HINT");
        getFields().put("Rebuild Schema Tooltip", "MSG_REBUILD_OPERATIONAL_SCHEMA_HINT");
        getFields().put("Repair Replica Tooltip", "MSG_REPAIR_ALL_LOCAL_REPLICAS_HINT");
        getFields().put("Validate Dir Files Tooltip", "MSG_VALIDATE_MAIL_DIR_STREAM_FILES_HINT");
        getFields().put("Perform Local Ref Check Tooltip", "MSG_PERFORM_LOCAL_REF_CHECK_HINT");
        getFields().put("Default Options", true);
        getFields().put("Lock Database", false);
        getFields().put("Use Temp DIB", false);
        getFields().put("Keep Oig DIB", false);
        getFields().put("Perform DB Struct Check", false);
        getFields().put("Perform Struct Index Check", true);
        getFields().put("Free Space", false);
        getFields().put("Rebuild DIB", true);
        getFields().put("Perform Tree Struc Check", true);
        getFields().put("Rebuild Schema", false);
        getFields().put("Repair Replica", true);
        getFields().put("Validate Dir Files", true);
        getFields().put("Perform Local Ref Check", false);
    }

    /**
     * Resets the twelve options to the same values initFields uses; it does not touch "Default
     * Options" itself, and setFieldValue rebuilds the command line afterwards.
     */
    private void setDefaultOptions() {
        getFields().put("Lock Database", false);
        getFields().put("Use Temp DIB", false);
        getFields().put("Keep Oig DIB", false);
        getFields().put("Perform DB Struct Check", false);
        getFields().put("Perform Struct Index Check", true);
        getFields().put("Free Space", false);
        getFields().put("Rebuild DIB", true);
        getFields().put("Perform Tree Struc Check", true);
        getFields().put("Rebuild Schema", false);
        getFields().put("Repair Replica", true);
        getFields().put("Validate Dir Files", true);
        getFields().put("Perform Local Ref Check", false);

    }

    @Override
    public Object getFieldValue(String field) {
        // Message-key entries are returned localized; a key with no entry yields null instead of
        // being passed to localization. "All Repair Options" has no stored entry and is computed
        // on each read.
        if (field.endsWith("Label") || field.endsWith("Tooltip") || field.equals("Help String")) {
            return getFields().get(field) != null ? app.getLocalizedMessage((String) getFields().get(field)) : null;
        } else if (field.equals("All Repair Options")) {
            return getAllRepairOpts();
        }
        return getFields().get(field);

    }

    @Override
    protected boolean canSetFieldValue(String key) {
        // Tooltips cannot be written; every other key follows the base class rule.
        if (key.endsWith("Tooltip")) {
            return false;
        } else {
            return super.canSetFieldValue(key);
        }
    }

    @Override
    public void setFieldValue(String key, Object value) {
        // Option keys go through helpers that enforce dependencies: temp database or schema
        // rebuild force the lock on, the structure check and the index check exclude each other,
        // and rebuilding the database forces the index check on. Example: setting "Rebuild DIB" to
        // true calls setPerformDbStructIndexCheck(true), which clears "Perform DB Struct Check".
        // Every accepted key, including unknown keys stored as given, ends with a rebuild and a
        // change notification.
        if (canSetFieldValue(key)) {
            if (key.equals("Lock Database")) {
                setLockDb((Boolean) value);
            } else if (key.equals("Use Temp DIB")) {
                setUseTempDb((Boolean) value);
            } else if (key.equals("Perform DB Struct Check")) {
                setPerformDbStructCheck((Boolean) value);
            } else if (key.equals("Perform Struct Index Check")) {
                setPerformDbStructIndexCheck((Boolean) value);
            } else if (key.equals("Rebuild DIB")) {
                setRebuildDb((Boolean) value);
            } else if (key.equals("Rebuild Schema")) {
                setRebuildSchema((Boolean) value);
            } else if (key.equals("Keep Oig DIB") || key.equals("Free Space") || key.equals("Perform Tree Struc Check")
                    || key.equals("Repair Replica") || key.equals("Validate Dir Files")
                    || key.equals("Perform Local Ref Check")) {
                getFields().put(key, (Boolean) value);
            } else if (key.equals("Default Options")) {
                // The supplied value is ignored; writing this key restores all option defaults.
                setDefaultOptions();
            } else {
                getFields().put(key, value);
            }
            buildCommandLine();
            onSetFieldValue(key);
        }

    }

    private void setLockDb(boolean locked) {
        // Locking cannot be turned off while the temp database or the schema rebuild is on; the
        // request is then overridden to true. Example: with "Use Temp DIB" true, setting "Lock
        // Database" to false leaves it true.
        if (((Boolean) getFieldValue("Use Temp DIB")) || (Boolean) getFieldValue("Rebuild Schema")) {
            getFields().put("Lock Database", true);
        } else {
            getFields().put("Lock Database", locked);
            buildCommandLine();
        }
    }

    private void setUseTempDb(Boolean useTemp) {
        getFields().put("Use Temp DIB", useTemp);
        // Goes through setFieldValue rather than setLockDb so the lock change also rebuilds and
        // notifies under "Lock Database"; the temp flag is stored first so the lock rule already
        // sees it set.
        if (useTemp) {
            setFieldValue("Lock Database", true);
        }
        buildCommandLine();
    }

    private void setPerformDbStructCheck(boolean perform) {
        // Turning this check on switches the index check off; turning it off leaves the index
        // check as it was.
        if (perform) {
            getFields().put("Perform Struct Index Check", false);
        }
        getFields().put("Perform DB Struct Check", perform);
        buildCommandLine();
    }

    private void setPerformDbStructIndexCheck(boolean perform) {
        // Mirror of the structure check rule: enabling the index check clears the structure check.
        if (perform) {
            getFields().put("Perform DB Struct Check", false);
        }
        getFields().put("Perform Struct Index Check", perform);
        buildCommandLine();
    }

    private void setRebuildDb(boolean rebuild) {
        getFields().put("Rebuild DIB", rebuild);
        // Rebuilding implies the index check and, through it, clears the structure check.
        if (rebuild) {
            setPerformDbStructIndexCheck(true);
        }
        buildCommandLine();
    }

    private void setRebuildSchema(boolean rebuild) {
        getFields().put("Rebuild Schema", rebuild);
        // Same lock coupling as the temp database: a schema rebuild turns the lock on through
        // setFieldValue, after the flag is stored so setLockDb accepts the change.
        if (rebuild) {
            setFieldValue("Lock Database", true);
        }
        buildCommandLine();
    }

    /**
     * Writes each switch it covers with an explicit yes or no in a fixed order, always including
     * "-z no"; it backs the computed "All Repair Options" field. With defaults it returns "-l no
     * -u no -m no -z no -i yes -f no -d yes -t yes -o no -r yes -v yes -c no " with a trailing
     * space.
     */
    public String getAllRepairOpts() {
        String opts = "";
        if ((Boolean) getFieldValue("Lock Database")) {
            opts += "-l yes ";
        } else {
            opts += "-l no ";
        }

        if ((Boolean) getFieldValue("Use Temp DIB")) {
            opts += "-u yes ";
        } else {
            opts += "-u no ";
        }

        if ((Boolean) getFieldValue("Keep Oig DIB")) {
            opts += "-m yes ";
        } else {
            opts += "-m no ";
        }
        opts += "-z no ";
        if ((Boolean) getFieldValue("Perform Struct Index Check")) {
            opts += "-i yes ";
        } else {
            opts += "-i no ";
        }

        if ((Boolean) getFieldValue("Free Space")) {
            opts += "-f yes ";
        } else {
            opts += "-f no ";
        }
        if ((Boolean) getFieldValue("Rebuild DIB")) {
            opts += "-d yes ";
        } else {
            opts += "-d no ";
        }
        if ((Boolean) getFieldValue("Perform Tree Struc Check")) {
            opts += "-t yes ";
        } else {
            opts += "-t no ";
        }
        if ((Boolean) getFieldValue("Rebuild Schema")) {
            opts += "-o yes ";
        } else {
            opts += "-o no ";
        }

        if ((Boolean) getFieldValue("Repair Replica")) {
            opts += "-r yes ";
        } else {
            opts += "-r no ";
        }

        if ((Boolean) getFieldValue("Validate Dir Files")) {
            opts += "-v yes ";
        } else {
            opts += "-v no ";
        }

        if ((Boolean) getFieldValue("Perform Local Ref Check")) {
            opts += "-c yes ";
        } else {
            opts += "-c no ";
        }
        return opts;

    }

    /**
     * Emits only departures from the defaults: "no" for options that default on and "yes" for
     * those that default off, each followed by a space. Example: clearing "Repair Replica" and
     * setting "Free Space" gives "-r no -f yes ".
     */
    private String getRepairOpts() {
        String opts = "";

        if (!((Boolean) getFieldValue("Perform Struct Index Check"))) {
            opts += "-i no ";
        }
        if (!((Boolean) getFieldValue("Rebuild DIB"))) {
            opts += "-d no ";
        }
        if (!((Boolean) getFieldValue("Perform Tree Struc Check"))) {
            opts += "-t no ";
        }
        if (!((Boolean) getFieldValue("Repair Replica"))) {
            opts += "-r no ";
        }
        if (!((Boolean) getFieldValue("Validate Dir Files"))) {
            opts += "-v no ";
        }

        if ((Boolean) getFieldValue("Lock Database")) {
            opts += "-l yes ";
        }

        if ((Boolean) getFieldValue("Use Temp DIB")) {
            opts += "-u yes ";
        }

        if ((Boolean) getFieldValue("Keep Oig DIB")) {
            opts += "-m yes ";
        }
        if ((Boolean) getFieldValue("Free Space")) {
            opts += "-f yes ";
        }
        if ((Boolean) getFieldValue("Rebuild Schema")) {
            opts += "-o yes ";
        }   
        
        if ((Boolean) getFieldValue("Perform Local Ref Check")) {
            opts += "-c yes ";
        }
        return opts;
    }
}
