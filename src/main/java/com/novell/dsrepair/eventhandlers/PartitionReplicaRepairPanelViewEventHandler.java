/*
 * Turns Swing events from the partition and replica repair panel into model updates and a repair
 * launch. The model is fetched once in the constructor. Each combo box is told apart by its action
 * command, and its selected index is written under the matching field name. A button whose text
 * equals the localized repair label starts the repair.
 */
package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.ModelFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;

public class PartitionReplicaRepairPanelViewEventHandler extends EventHandler
{
   BaseModel model;
  
   public PartitionReplicaRepairPanelViewEventHandler()
   {
      model = ModelFactory.getModel( ModelFactory.PARTITION_REPLICA_REPAIR_MODEL );
      super.setActionListener( new PartitionReplicaRepairActionEventListener() );
   }
   
   private class PartitionReplicaRepairActionEventListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         if( e.getSource() instanceof JComboBox )
         {
            JComboBox source = (JComboBox) e.getSource();
            // The index is read before the command is checked, so a combo box with an unknown
            // command is read but writes nothing.
            int index = source.getSelectedIndex();

            // The whole command must match, so "repair_option_x" would fall through every branch.
            if( e.getActionCommand().matches( "repair_option" ))
            {
               model.setFieldValue( "Repair Option", index);
            }
            else if( e.getActionCommand().matches( "replica_option" ))
            {
               model.setFieldValue( "Replica Option", index);
            }
            else if( e.getActionCommand().matches( "partition_option" ))
            {
               model.setFieldValue( "Partition Option", index);
            }
         }
         else if( e.getSource() instanceof JButton && ((JButton)e.getSource()).getText().equals( app.getLocalizedMessage( "MSG_REPAIR_BUTTON" ) ) )
         {
            onRepairButtonClicked( e );
         }
      }
      private void onRepairButtonClicked( ActionEvent event )
      {
         // Runs asynchronously through RepairCommandHandler, so this returns before the repair
         // finishes.
         new RepairCommandHandler().execute( "Partition and Replica Repair", null, null );
      }
   }

}
