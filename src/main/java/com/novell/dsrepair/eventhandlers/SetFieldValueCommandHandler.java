/*
 * Writes param2 into the held model under param1's string form, doing nothing unless the command
 * ends with "setFieldValue".
 */
package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.models.BaseModel;

public class SetFieldValueCommandHandler implements CommandHandler
{
   BaseModel model;
   public SetFieldValueCommandHandler( BaseModel model )
   {
      this.model = model;
   }
   public void execute( String command, Object param1, Object param2 )
   {
      // A null param1 would throw here.
      if ( command.endsWith( "setFieldValue"))
         model.setFieldValue( param1.toString(), param2 );
   }

}
