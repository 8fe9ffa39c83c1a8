/*
 * Swing action that selects a repair tab by function key. The key code is fixed when the action is
 * built. On each action the tabbed panel model is fetched and cast, and F2 through F8 each select
 * one named tab.
 */
package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.models.TabbedPanelListModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class TabSelectAction extends AbstractAction
{
   DSRApplication app = DSRApplication.GetInstance();

   /**
    * A KeyEvent virtual key code, compared against the cases below.
    */
   private int key;

   public TabSelectAction(int key)
   {
      this.key = key;
   }

   public void actionPerformed(ActionEvent e)
   {
      String tab = "";
      // The cast runs for every key, including keys with no matching case.
      TabbedPanelListModel model = (TabbedPanelListModel) ModelFactory
            .getModel(ModelFactory.TABBED_PANEL_MODEL);
      switch (key)
      {
      // For example, new TabSelectAction(KeyEvent.VK_F4) selects "Unattended Full Repair".
      case KeyEvent.VK_F2:
         tab = "Single Object Repair";
         model.setSelectedTab(tab);
         break;
      case KeyEvent.VK_F3:
         tab = "Local Database Repair";
         model.setSelectedTab(tab);
         break;
      case KeyEvent.VK_F4:
         tab = "Unattended Full Repair";
         model.setSelectedTab(tab);
         break;
      case KeyEvent.VK_F5:
         tab = "Time Synchronization Repair";
         model.setSelectedTab(tab);
         break;
      case KeyEvent.VK_F6:
         tab = "Time Synchronization Status";
         model.setSelectedTab(tab);
         break;
      case KeyEvent.VK_F7:
         tab = "Advanced Repair";
         model.setSelectedTab(tab);
         break;
      case KeyEvent.VK_F8:
         tab = "View Log File";
         model.setSelectedTab(tab);
         break;
      // Any other key leaves the current tab unchanged.
      default:
         break;
      }
   }

}
