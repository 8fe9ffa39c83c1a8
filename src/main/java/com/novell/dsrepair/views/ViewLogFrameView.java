/*
 * Shows the repair log text of the instance currently selected in the application's instance list,
 * with a hidden alert row that asks whether to reload when the file changes on disk. The
 * constructor builds the Swing layout first and then wires the inherited model and app fields as
 * observed subjects. update reacts to "Logfile Path", "Reload Log" and "Logfile Changed" from
 * InstanceOptionsPanelModel and "Locale" from DSRApplication, refreshing the text, the labels or
 * the alert's visibility. The Reload and Cancel buttons both report to one action listener
 * obtained from EventHandlerFactory.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.component.Instance;
import com.novell.dsrepair.component.JPopupCopyMenu;
import com.novell.dsrepair.component.NdsRepairLogfile;
import com.novell.dsrepair.eventhandlers.EventHandler;
import com.novell.dsrepair.eventhandlers.EventHandlerFactory;
import com.novell.dsrepair.models.InstanceOptionsPanelModel;
import com.novell.dsrepair.models.ModelFactory;

import java.awt.Dimension;
import java.awt.Font;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ViewLogFrameView extends BaseFrameView
{

   /**
    * Creates new form ViewLogFrameView
    */
   public ViewLogFrameView()
   {
      initComponents();
      // Must follow initComponents, because it reads and configures the widgets that method
      // creates.
      initComponents2();
   }

   @Override
   public void setHandler(EventHandler handler)
   {
      // Both buttons get the same listener, so that listener serves both; each call adds listeners
      // rather than replacing earlier ones.
      reload_button.addActionListener(handler.getActionListener());
      cancel_button.addActionListener(handler.getActionListener());
   }

   private void updateLogTrace()
   {
      // With no selected instance the text area keeps whatever it showed before.
      Instance instance = app.getInstanceList().getSelectedInstance();
      if (instance != null)
      {
         // Runs the instance's log file initialisation on every refresh, before the log text is
         // fetched.
         instance.initRepairLogFile();
         NdsRepairLogfile logFile = instance.getRepairLogFile();
         viewLogTextArea.setText(logFile.getLogFileText());
         // Placing the caret at the end makes the scroll pane show the newest lines instead of the
         // top of the log.
         viewLogTextArea.setCaretPosition(viewLogTextArea.getText().length());
      }
   }

   public void update(Observable o, Object arg)
   {
      if (o instanceof InstanceOptionsPanelModel && arg.equals("Logfile Path"))
      {
         // A path change reloads the text and also relabels, because the title and the alert label
         // both embed the path.
         updateLogTrace();
         updateLabels();
      }
      else if (o instanceof InstanceOptionsPanelModel && arg.equals("Reload Log"))
      {
         // A reload request refreshes only the text; labels and title keep the same path.
         updateLogTrace();
      }
      else if (o instanceof InstanceOptionsPanelModel && arg.equals("Logfile Changed"))
      {
         // The model field is cast to Boolean and unboxed, so the alert row follows the model's
         // flag each time it is reported.
         reloadAlertPanel.setVisible((Boolean)model.getFieldValue("Logfile Changed"));
      }
      else if(o instanceof DSRApplication && arg.equals("Locale"))
      {
         // A locale change only re-reads the localized strings; the log text is left as it is.
         updateLabels();
      }
   }

   public void updateLabels()
   {
      // update buttons
      reload_button.setText(app.getLocalizedMessage("MSG_RELOAD_BUTTON"));
      cancel_button.setText(app.getLocalizedMessage("MSG_CANCEL_BUTTON"));

      reloadPromptLabel.setText(app.getLocalizedMessage("MSG_RELOAD_FILE_PROMPT"));

      // format changed logfile label inserting name of filechanged
      MessageFormat formatter = new MessageFormat(app.getLocalizedMessage("MSG_FILE_CHANGED"),app.getLocale());
      // The single argument fills {0} in the pattern, e.g. "The file {0} changed on disk." with
      // path /tmp/a.log gives "The file /tmp/a.log changed on disk."; the title that follows
      // appends the same path to the view-log message.
      String[] messageArgs = new String[1];
      messageArgs[0] = (String) model.getFieldValue("Logfile Path");
      logfileLabel.setText(formatter.format(messageArgs));

      // dialog title
      this.setTitle(app.getLocalizedMessage("MSG_VIEW_LOG")+model.getFieldValue("Logfile Path"));
   }

   private void initComponents2()
   {
      model = ModelFactory.getModel(ModelFactory.INSTANCE_LOG_FILE_CONFIG_MODEL);
      // The frame observes both the shared log model and the application, which is what routes
      // every update call.
      this.model.addObserver(this);
      app.addObserver(this);

      loadIcon();

      // Replaces the EXIT_ON_CLOSE set by initComponents, so closing this frame hides it instead
      // of ending the application.
      this.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
      viewLogTextArea.setFont(new Font(Font.MONOSPACED,Font.PLAIN,12));
      new JPopupCopyMenu().setTextComponent(viewLogTextArea);
      setHandler(EventHandlerFactory.getHandler(EventHandlerFactory.RELOAD_LOG_PANEL_HANDLER));
      // The alert row stays hidden until the model reports that the log file changed.
      reloadAlertPanel.setVisible(false);
      updateLabels();
      // Labels are set before the text is loaded, so the title and alert label are already
      // localized.
      updateLogTrace();
      // pack() has already run inside initComponents, so this size takes effect only on a later
      // pack.
      this.setPreferredSize(new Dimension(800,510));
   }         

   private void loadIcon()
   {
      String iconFileName = "logflopt.gif";
      try
      {
         // A missing image surfaces as FileNotFoundException, handled below.
         setIconImage(app.getIconMangager().getImageIcon(iconFileName).getImage());
      }
      catch (FileNotFoundException ex)
      {
         // On failure the frame keeps the default window icon and construction continues.
         Logger.getLogger(ViewLogFrameView.class.getName()).log(Level.SEVERE, null, ex);
      }
   }
   
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {

      jScrollPane1 = new javax.swing.JScrollPane();
      viewLogTextArea = new javax.swing.JTextArea();
      reloadAlertPanel = new javax.swing.JPanel();
      logfileLabel = new javax.swing.JLabel();
      reloadPromptLabel = new javax.swing.JLabel();
      reload_button = new javax.swing.JButton();
      cancel_button = new javax.swing.JButton();

      // Overridden with HIDE_ON_CLOSE by initComponents2.
      setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

      viewLogTextArea.setColumns(20);
      viewLogTextArea.setEditable(false);
      viewLogTextArea.setLineWrap(true);
      viewLogTextArea.setRows(5);
      viewLogTextArea.setWrapStyleWord(true);
      viewLogTextArea.setAutoscrolls(true);
      // Non-opaque, so the area's own background is not painted.
      viewLogTextArea.setOpaque(false);
      jScrollPane1.setViewportView(viewLogTextArea);

      // Placeholder texts; updateLabels replaces them with localized strings.
      logfileLabel.setText("The file {0} changed on disk.");

      reloadPromptLabel.setText("Do you want to reload the file?");

      reload_button.setText("Reload");

      cancel_button.setText("Cancel");

      // Puts the path label across the top and the prompt with both buttons on one baseline row
      // beneath it.
      javax.swing.GroupLayout reloadAlertPanelLayout = new javax.swing.GroupLayout(reloadAlertPanel);
      reloadAlertPanel.setLayout(reloadAlertPanelLayout);
      reloadAlertPanelLayout.setHorizontalGroup(
         reloadAlertPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, reloadAlertPanelLayout.createSequentialGroup()
            .addComponent(reloadPromptLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 506, Short.MAX_VALUE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(reload_button)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(cancel_button))
         .addComponent(logfileLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 628, Short.MAX_VALUE)
      );
      reloadAlertPanelLayout.setVerticalGroup(
         reloadAlertPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(reloadAlertPanelLayout.createSequentialGroup()
            .addComponent(logfileLabel)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(reloadAlertPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
               .addComponent(reloadPromptLabel)
               .addComponent(cancel_button)
               .addComponent(reload_button)))
      );

      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 628, Short.MAX_VALUE)
         .addComponent(reloadAlertPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
      // The alert panel keeps its preferred height above the scroll pane, which takes all
      // remaining vertical space; GroupLayout gives a hidden panel no space.
      layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addComponent(reloadAlertPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE))
      );

      pack();
   }// </editor-fold>//GEN-END:initComponents


   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JButton cancel_button;
   private javax.swing.JScrollPane jScrollPane1;
   private javax.swing.JLabel logfileLabel;
   /**
    * Visible only while the model's "Logfile Changed" value is true.
    */
   private javax.swing.JPanel reloadAlertPanel;
   private javax.swing.JLabel reloadPromptLabel;
   private javax.swing.JButton reload_button;
   private javax.swing.JTextArea viewLogTextArea;
   // End of variables declaration//GEN-END:variables

}
