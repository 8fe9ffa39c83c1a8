/*
 * Checks how the Local Database Repair model builds its -R switch string from boolean fields, and
 * how setting one field forces others. Each test starts with defaults on and the lock off, sets
 * fields, then reads back the switches or the fields it expects to have changed.
 */
package com.novell.dsrepair.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules by which the Local Database Repair options build the -R switches.
 */
public class LocalDatabaseOptionsTest {

    private BaseModel model;

    @Before
    public void reset() {
        model = ModelFactory.getModel(ModelFactory.LOCAL_DATABASE_REPAIR_MODEL);
        model.setFieldValue("Default Options", true);
        model.setFieldValue("Lock Database", false);
    }

    @Test
    public void defaultsGiveEveryOptionExplicitly() {
        // All twelve switches appear with an explicit yes or no, each followed by a space, the
        // last one too.
        assertEquals("-l no -u no -m no -z no -i yes -f no -d yes -t yes -o no -r yes -v yes -c no ",
                model.getFieldValue("All Repair Options"));
    }

    @Test
    public void tempDatabaseAndSchemaRebuildForceTheLock() {
        model.setFieldValue("Use Temp DIB", true);
        assertTrue(((String) model.getFieldValue("All Repair Options")).startsWith("-l yes -u yes "));
        // the lock cannot be cleared while the temporary database is on
        model.setFieldValue("Lock Database", false);
        assertEquals(Boolean.TRUE, model.getFieldValue("Lock Database"));

        model.setFieldValue("Default Options", true);
        model.setFieldValue("Rebuild Schema", true);
        assertTrue(((String) model.getFieldValue("All Repair Options")).contains("-l yes "));
        // The command line is expected to go from -l yes straight to -o yes, so the switches that
        // All Repair Options lists between them are left out here.
        assertTrue(((String) model.getFieldValue("Commandline")).startsWith("ndsrepair -R -l yes -o yes"));
    }

    @Test
    public void rebuildImpliesTheIndexCheck() {
        model.setFieldValue("Perform Struct Index Check", false);
        model.setFieldValue("Rebuild DIB", false);
        assertTrue(((String) model.getFieldValue("All Repair Options")).contains("-i no -f no -d no "));
        // Turning on the rebuild alone flips -i and -d to yes, although the index check field was
        // set to false.
        model.setFieldValue("Rebuild DIB", true);
        assertTrue(((String) model.getFieldValue("All Repair Options")).contains("-i yes -f no -d yes "));
    }

    @Test
    public void structureAndIndexChecksExcludeEachOther() {
        model.setFieldValue("Perform DB Struct Check", true);
        assertEquals(Boolean.TRUE, model.getFieldValue("Perform DB Struct Check"));
        assertEquals(Boolean.FALSE, model.getFieldValue("Perform Struct Index Check"));
        // Turning on either check clears the other.
        model.setFieldValue("Perform Struct Index Check", true);
        assertEquals(Boolean.FALSE, model.getFieldValue("Perform DB Struct Check"));
    }
}
