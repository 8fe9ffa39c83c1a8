/*
 * Builds the menu bar's command table in its constructor. Each menu command name is registered
 * with a CommandParams holding a handler and two strings. View entries share one
 * SetFieldValueCommandHandler bound to the tabbed panel model, toolbar and layout entries share
 * one bound to the menu bar model, repair entries share one RepairCommandHandler, and file, option
 * and help entries share one MenuActionCommandHandler. Nothing is dispatched here; the table only
 * maps names to handlers.
 */
package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.ModelFactory;

public class RepairMenuBarEventHandler extends EventHandler
{
   public RepairMenuBarEventHandler()
   {
      // Every tab entry uses the string "setFieldValue", which passes the suffix check in
      // SetFieldValueCommandHandler.execute, and the third string differs per entry.
      BaseModel tab_model = ModelFactory.getModel( ModelFactory.TABBED_PANEL_MODEL );
      SetFieldValueCommandHandler fieldValueCommandHandler1 = new SetFieldValueCommandHandler(tab_model);
      addCommand( "View Single Object Repair Tab", new CommandParams( fieldValueCommandHandler1, "setFieldValue", "Single Object Repair Tab") );
      addCommand( "View Local Database Repair Tab", new CommandParams( fieldValueCommandHandler1, "setFieldValue", "Local Database Repair Tab") );
      addCommand( "View Unattended Repair Tab", new CommandParams( fieldValueCommandHandler1, "setFieldValue", "Unattened Database Repair Tab") );
      addCommand( "View Time Synchronization Repair Tab", new CommandParams( fieldValueCommandHandler1, "setFieldValue", "Time Synchronization Repair Tab") );
      addCommand( "View Time Synchronization Status Tab", new CommandParams( fieldValueCommandHandler1, "setFieldValue", "Time Synchronization Report Tab") );
      addCommand( "View Advanced Repair Tab", new CommandParams( fieldValueCommandHandler1, "setFieldValue", "Advanced Repair Tab") );
      addCommand( "View Logfile Tab", new CommandParams( fieldValueCommandHandler1, "setFieldValue", "View Logfile Tab") );

      // A second handler instance, so these two entries write to the menu bar model rather than
      // the tab model.
      BaseModel menubar_model = ModelFactory.getModel( ModelFactory.REPAIR_MENU_BAR_MODEL );
      SetFieldValueCommandHandler fieldValueCommandHandler2 = new SetFieldValueCommandHandler(menubar_model);
      addCommand( "View Tool Bar", new CommandParams( fieldValueCommandHandler2, "setFieldValue", "View Tool Bar") );
      addCommand( "Option Tab Layout", new CommandParams( fieldValueCommandHandler2, "setFieldValue", "Option Tab Layout") );

      // One handler instance serves all five entries; RepairCommandHandler keeps no per-command
      // state, so sharing it is harmless. Each entry repeats the same name in both string slots.
      RepairCommandHandler commandHandler1 = new RepairCommandHandler();
      addCommand( "Local Database Repair", new CommandParams( commandHandler1, "Local Database Repair", "Local Database Repair") );
      addCommand( "Unattened Database Repair", new CommandParams( commandHandler1, "Unattened Database Repair", "Unattened Database Repair") );
      addCommand( "Time Synchronization Repair", new CommandParams( commandHandler1, "Time Synchronization Repair", "Time Synchronization Repair") );
      addCommand( "Time Synchronization Status", new CommandParams( commandHandler1, "Time Synchronization Status", "Time Synchronization Status") );
      addCommand( "Check External References", new CommandParams( commandHandler1, "Check External References", "Check External References") );

      // Shared by the file, option and help entries.
      MenuActionCommandHandler commandHandler3 = new MenuActionCommandHandler();
      addCommand( "Open Log File", new CommandParams( commandHandler3, "Open Log File", "Open Log File") );
      addCommand( "Exit Repair", new CommandParams( commandHandler3, "Exit Repair", "Exit Repair") );

      addCommand( "Option Login Credential", new CommandParams( commandHandler3, "Option Login Credential", "Option Login Credential") );
      addCommand( "Option Advanced Settings", new CommandParams( commandHandler3, "Option Advanced Settings", "Option Advanced Settings") );

      addCommand( "Help Contents", new CommandParams( commandHandler3, "Help Contents", "Help Contents") );
      addCommand( "Help About", new CommandParams( commandHandler3, "Help About", "Help About") );
   }
   
}
