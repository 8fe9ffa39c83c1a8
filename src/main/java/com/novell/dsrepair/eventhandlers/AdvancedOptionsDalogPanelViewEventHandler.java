/*
 * Routes three option commands to one field-setting handler bound to the advanced options model.
 * Each command's stored param is the same string as its key.
 */
package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.ModelFactory;

public class AdvancedOptionsDalogPanelViewEventHandler extends EventHandler {

    BaseModel model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);

    public AdvancedOptionsDalogPanelViewEventHandler() {
        SetFieldValueCommandHandler handler = new SetFieldValueCommandHandler(model);

        addCommand("Advanced Mode", new CommandParams(handler, "setFieldValue", "Advanced Mode"));
        
        addCommand("Lagecy Mode", new CommandParams(handler, "setFieldValue", "Lagecy Mode"));
        
        addCommand("Advanced Mode None", new CommandParams(handler, "setFieldValue", "Advanced Mode None"));

    }

    @Override
    public void processEvent(String command, Object param) {
        CommandParams command_params = getCommandMap().get(command);
        // Passes true as the controller argument in place of the event's param, so the value the
        // view sends never reaches the handler, only the stored field name.
        command_params.getHandler().execute(command_params.getCommand(), command_params.getParam(), true);
    }

}
