/*
 * Handles button presses on the reload-logfile panel by setting flags on the instance log file
 * configuration model. The model is looked up on each press rather than held in a field.
 */
package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.ModelFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class ReloadLogfilePanelViewEventHandler extends EventHandler
{

   public ReloadLogfilePanelViewEventHandler()
   {
      super.setActionListener( new ReloadLogfileActionEventListener() );
   }  
   
   private class ReloadLogfileActionEventListener implements ActionListener
   {
      public void actionPerformed( ActionEvent event )
      {
         if( event.getSource() instanceof JButton )
         {
            BaseModel model = ModelFactory.getModel( ModelFactory.INSTANCE_LOG_FILE_CONFIG_MODEL );

            // Cleared for every button before the label check, so any button resets the changed
            // flag, but only the reload button raises "Reload Log".
            model.setFieldValue("Logfile Changed", Boolean.FALSE);

            if( ((JButton) event.getSource()).getText().equals(app.getLocalizedMessage( "MSG_RELOAD_BUTTON" ))) {
               model.setFieldValue("Reload Log", Boolean.TRUE);
            }
         }
      }
   }


  
}
