/*
 * Starts a named repair in the background. It marks the application as repairing, wraps the repair
 * service call in a Task whose cancel stops that repair, and registers the task before starting
 * it.
 */
package com.novell.dsrepair.eventhandlers;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.task.Task;

public class RepairCommandHandler implements CommandHandler
{
   public void execute( String command, Object param1, Object param2 )
   {
      final DSRApplication app = DSRApplication.GetInstance();

      app.setRepair_in_progress(true);
      
      Task task = new Task() {
                      public void run()
                      {
                         app.getRepairService().do_execute(command);
                      }
                      public void cancel()
                      {
                         app.getRepairService().cancel_repair();
                      }
                      };

      // Registered before start so a cancel request can reach the task as soon as it is running.
      app.setRepairTask(task);
      task.start();
   }

   
   
}
