/*
 * Registers one command per local database repair option, each writing to the local database
 * repair model through one shared field-setting handler. A further command runs the repair itself.
 * The inherited listeners dispatch by component name, so each key must match its component's name
 * exactly, spelling included.
 */
package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.ModelFactory;

public class LocalDatabaseRepairPanelViewEventHandler extends EventHandler {

    public LocalDatabaseRepairPanelViewEventHandler() {
        BaseModel model = ModelFactory.getModel(ModelFactory.LOCAL_DATABASE_REPAIR_MODEL);
        SetFieldValueCommandHandler handler = new SetFieldValueCommandHandler(model);

        addCommand("Lock Database", new CommandParams(handler, "setFieldValue", "Lock Database"));

        addCommand("Use Temp DIB", new CommandParams(handler, "setFieldValue", "Use Temp DIB"));

        addCommand("Keep Oig DIB", new CommandParams(handler, "setFieldValue", "Keep Oig DIB"));

        addCommand("Free Space", new CommandParams(handler, "setFieldValue", "Free Space"));

        addCommand("Perform Struct Index Check", new CommandParams(handler, "setFieldValue", "Perform Struct Index Check"));

        addCommand("Perform Tree Struc Check", new CommandParams(handler, "setFieldValue", "Perform Tree Struc Check"));

        addCommand("Rebuild DIB", new CommandParams(handler, "setFieldValue", "Rebuild DIB"));

        addCommand("Repair Replica", new CommandParams(handler, "setFieldValue", "Repair Replica"));

        addCommand("Rebuild Schema", new CommandParams(handler, "setFieldValue", "Rebuild Schema"));

        addCommand("Perform Local Ref Check", new CommandParams(handler, "setFieldValue", "Perform Local Ref Check"));

        addCommand("Validate Dir Files", new CommandParams(handler, "setFieldValue", "Validate Dir Files"));

        // Uses a separate RepairCommandHandler with the repair name as both command and param.
        // Dispatch adds the event's value as the third argument.
        addCommand("Local Database Repair", new CommandParams(new RepairCommandHandler(), "Local Database Repair", "Local Database Repair"));
    }
}
