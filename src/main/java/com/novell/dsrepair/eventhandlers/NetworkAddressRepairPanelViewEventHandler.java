/*
 * Turns Swing events from the network address repair panel into model updates and a repair launch.
 * The constructor fetches the shared model and installs an inner listener. Combo-box selections
 * store their index under a field name picked by the action command, and the repair button starts
 * the repair.
 */
package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.ModelFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;

public class NetworkAddressRepairPanelViewEventHandler extends EventHandler
{
   BaseModel model;
  
   public NetworkAddressRepairPanelViewEventHandler()
   {
      model = ModelFactory.getModel( ModelFactory.NETWORK_ADDRESS_REPAIR_MODEL );
      super.setActionListener( new NetworkAddressRepairActionEventListener() );
   }
   
   private class NetworkAddressRepairActionEventListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         if( e.getSource() instanceof JComboBox )
         {
            JComboBox source = (JComboBox) e.getSource();
            // getSelectedIndex gives -1 when nothing is selected, and that -1 is stored unchanged.
            int index = source.getSelectedIndex();

            // matches tests a regular expression against the whole command; with no special
            // characters it acts as an exact comparison.
            if( e.getActionCommand().matches( "repair_option" ))
            {
               model.setFieldValue( "Repair Option", index);
            }
            else if( e.getActionCommand().matches( "server_option" ))
            {
               model.setFieldValue( "Server Option", index);
            }
         }
         else if( e.getSource() instanceof JButton && ((JButton)e.getSource()).getText().equals( app.getLocalizedMessage( "MSG_REPAIR_BUTTON" ) ) )
         {
            onRepairButtonClicked( e );
         }
      }
      private void onRepairButtonClicked( ActionEvent event )
      {
         // Both extra arguments are null; RepairCommandHandler.execute ignores them and passes
         // only the command name to the repair service.
         new RepairCommandHandler().execute( "Network Address Repair", null, null );
      }
   }

}
