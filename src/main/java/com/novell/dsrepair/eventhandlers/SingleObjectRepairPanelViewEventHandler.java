/*
 * Registers the single object panel's two commands: entering an entry ID stores it in the model's
 * "Object Id" field, and the repair command starts a background repair.
 */
package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.ModelFactory;

public class SingleObjectRepairPanelViewEventHandler extends EventHandler 
{
   public SingleObjectRepairPanelViewEventHandler()
   {
      BaseModel model = ModelFactory.getModel( ModelFactory.SINGLE_OBJECT_REPAIR_MODEL );
      SetFieldValueCommandHandler fieldValueCommandHandler = new SetFieldValueCommandHandler(model);
      addCommand( "Input Object Entry ID", new CommandParams( fieldValueCommandHandler, "setFieldValue", "Object Id") );
      // A fresh RepairCommandHandler is created for this entry alone.
      addCommand( "Single Object Repair", new CommandParams( new RepairCommandHandler(), "SingleObjectRepair", "SingleObjectRepair") );
   }
}
