package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.ModelFactory;

public class LocalDatabaseRepairPanelViewEventHandler extends EventHandler {

    /**
     * Each component name maps to setFieldValue on the local database repair model, naming the
     * field of the same name. The model is fetched once here and kept by the handler.
     */
    public LocalDatabaseRepairPanelViewEventHandler() {
        String field;
        BaseModel model = ModelFactory.getModel(ModelFactory.LOCAL_DATABASE_REPAIR_MODEL);
        SetFieldValueCommandHandler handler = new SetFieldValueCommandHandler(model);

        field = "Lock Database";
        addCommand(field, new CommandParams(handler, "setFieldValue", "Lock Database"));

        field = "Use Temp DIB";
        addCommand(field, new CommandParams(handler, "setFieldValue", "Use Temp DIB"));

        field = "Keep Oig DIB";
        addCommand(field, new CommandParams(handler, "setFieldValue", "Keep Oig DIB"));

        field = "Free Space";
        addCommand(field, new CommandParams(handler, "setFieldValue", "Free Space"));

        field = "Perform Struct Index Check";
        addCommand(field, new CommandParams(handler, "setFieldValue", "Perform Struct Index Check"));

        field = "Perform Tree Struc Check";
        addCommand(field, new CommandParams(handler, "setFieldValue", "Perform Tree Struc Check"));

        field = "Rebuild DIB";
        addCommand(field, new CommandParams(handler, "setFieldValue", "Rebuild DIB"));

        field = "Repair Replica";
        addCommand(field, new CommandParams(handler, "setFieldValue", "Repair Replica"));

        field = "Rebuild Schema";
        addCommand(field, new CommandParams(handler, "setFieldValue", "Rebuild Schema"));

        field = "Perform Local Ref Check";
        addCommand(field, new CommandParams(handler, "setFieldValue", "Perform Local Ref Check"));

        field = "Validate Dir Files";
        addCommand(field, new CommandParams(handler, "setFieldValue", "Validate Dir Files"));

        // Only this entry uses a RepairCommandHandler, so it starts a repair instead of setting a
        // field. The key must equal the repair component's name.
        field = "Local Database Repair";
        addCommand(field, new CommandParams(new RepairCommandHandler(), "Local Database Repair", "Local Database Repair"));
    }
}
