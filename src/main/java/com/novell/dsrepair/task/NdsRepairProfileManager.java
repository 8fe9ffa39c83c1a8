/*
 * Saves and restores the user's display and repair preferences in .ndsrepair.profile under $HOME.
 * The file is plain text with [Tabs], [Local Database Options] and [Options] sections of key=value
 * lines. saveProfile reads the current values from the tabbed panel, local database and advanced
 * options models and from the application. loadProfile queues do_loadProfile on the Swing event
 * thread, which first shows every tab and then pushes each value it reads back into the same
 * models, so written keys must match the names the loader compares or uses as field names.
 */
package com.novell.dsrepair.task;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.LocalDatabaseRepairPanelModel;
import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.models.TabModel;
import com.novell.dsrepair.models.TabbedPanelListModel;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class NdsRepairProfileManager {
    public NdsRepairProfileManager() {

    }

    public void saveProfile() {
        // HOME comes from the environment; if it is unset, concatenation gives the path
        // "null/.ndsrepair.profile".
        String userHome = System.getenv().get("HOME");
        String filePath = userHome + "/.ndsrepair.profile";
        FileWriter fileWriter = null;
        
        try {
            // Opening without append replaces any previous profile in full.
            fileWriter = new FileWriter(filePath);


       //Tabs
            fileWriter.write("[Tabs]"+"\n");
            TabbedPanelListModel tablist = (TabbedPanelListModel) ModelFactory.getModel(ModelFactory.TABBED_PANEL_MODEL);
            for (TabModel tabModel : tablist.getAllTabList()) {
                String line =
                        tabModel.getLocalizedString("name") + (tabModel.getBooleanField("visibility")?"=true":"=false");
                fileWriter.write(line+"\n");
            }

       //Local Database Options

            fileWriter.write("[Local Database Options]"+"\n");

            LocalDatabaseRepairPanelModel localDB =(LocalDatabaseRepairPanelModel) ModelFactory.getModel(ModelFactory.LOCAL_DATABASE_REPAIR_MODEL);
            // Each option is written with its field name as key, because the loader passes the key
            // straight to setFieldValue on the same model.
            String line =
                    "Lock Database="+ localDB.getFieldValue("Lock Database").toString();
            fileWriter.write(line+"\n");
                        line =
                    "Use Temp DIB="+localDB.getFieldValue("Use Temp DIB").toString();
            fileWriter.write(line+"\n");
                        line =
                    "Keep Oig DIB="+localDB.getFieldValue("Keep Oig DIB").toString();
            fileWriter.write(line+"\n");
             line =
                    "Perform Struct Index Check="+localDB.getFieldValue("Perform Struct Index Check").toString();
            fileWriter.write(line+"\n");
            line =
                    "Free Space="+localDB.getFieldValue("Free Space").toString();
            fileWriter.write(line+"\n");
            line =
                    "Rebuild DIB="+localDB.getFieldValue("Rebuild DIB").toString();
            fileWriter.write(line+"\n");
            line =
                    "Perform Tree Struc Check="+localDB.getFieldValue("Perform Tree Struc Check").toString();
            fileWriter.write(line+"\n");
            line =
                    "Rebuild Schema="+localDB.getFieldValue("Rebuild Schema").toString();
            fileWriter.write(line+"\n");
            line =
                    "Repair Replica="+localDB.getFieldValue("Repair Replica").toString();
            fileWriter.write(line+"\n");
            line =
                    "Validate Dir Files="+localDB.getFieldValue("Validate Dir Files").toString();
            fileWriter.write(line+"\n");
            line =
                    "Perform Local Ref Check="+localDB.getFieldValue("Perform Local Ref Check").toString();
            fileWriter.write(line+"\n");

        //Options
            fileWriter.write("[Options]"+"\n");

            BaseModel advOptModel = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
            line =
                    "Advanced Option="+advOptModel.getFieldValue("Advanced Option").toString();
            fileWriter.write(line+"\n");
            line =
                    "Wrap Tab Layout="+(DSRApplication.GetInstance().getTablayout()==0?true:false);
            fileWriter.write(line+"\n");

            line =
                    "Toolbar="+(DSRApplication.GetInstance().isView_toolbar()?true:false);
            // The last line has no newline, which the loader accepts since readLine returns the
            // final line without one.
            fileWriter.write(line);

        } catch (IOException e) {
            // A write failure is logged and leaves the file with only the lines written before it;
            // the finally still closes it.
            Logger.getLogger(Logger.GLOBAL_LOGGER_NAME).log(Level.SEVERE, null, e);
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    Logger.getLogger(Logger.GLOBAL_LOGGER_NAME).log(Level.SEVERE, null, e);
                }
            }

        }
    }

    private void do_loadProfile() {
        FileReader fileReader = null;
        String userHome = System.getenv().get("HOME");
        String filePath = userHome + "/.ndsrepair.profile";

        DSRApplication app = DSRApplication.GetInstance();

        // enable all the tabs

        setAllTabsVisible();

        // Tabs were all made visible just before, so a tab missing from the profile, or a missing
        // profile file, leaves that tab shown.
        try {
            fileReader = new FileReader(filePath);

            BufferedReader bufferedReader = new BufferedReader(fileReader);

            String nextLine;

            // Section in force: 0 before any header, 1 tabs, 2 local database options, 3 options;
            // an unknown header such as "[Foo]" leaves it unchanged, so the lines under it are
            // read as the previous section.
            int type = 0;

            // reading ends with the RuntimeException thrown at end of file
            while (true) {
                nextLine = bufferedReader.readLine().trim();

                if (nextLine.length() == 0) {
                    continue;
                }

                if (nextLine.charAt(0) == '[') {
                    if (nextLine.equals("[Tabs]")) {
                        type = 1;
                    } else if (nextLine.equals("[Local Database Options]")) {
                        type = 2;
                    } else if (nextLine.equals("[Options]")) {
                        type = 3;
                    }
                    continue;
                }

                // A line with no value, such as "Toolbar" or "Toolbar=", throws
                // NoSuchElementException on the second token and ends loading there without a log
                // entry, just like end of file.
                StringTokenizer st = new StringTokenizer(nextLine, "=");

                String key = st.nextToken().trim();
                String value = st.nextToken().trim();


                switch (type) {
                    case 1:

                        //Tabs
                        TabbedPanelListModel tablist = (TabbedPanelListModel) ModelFactory.getModel(ModelFactory.TABBED_PANEL_MODEL);

                        if (key.equals("Single Object Repair")) {
                            // Unlisted keys are ignored.
                            tablist.setVisisble(TabbedPanelListModel.SINGLE_OBJECT_REPAIR_TAB,value.equals("true"));
                        } else if (key.equals("Local Database Repair")) {
                            tablist.setVisisble(TabbedPanelListModel.LOCAL_DATABASE_REPAIR_TAB,value.equals("true"));
                        } else if (key.equals("Unattended Full Repair")) {
                            tablist.setVisisble(TabbedPanelListModel.UNATTENDED_FULL_REPAIR_TAB,value.equals("true"));
                        } else if (key.equals("Time Synchronization Repair")) {
                            tablist.setVisisble(TabbedPanelListModel.TIME_SYNCHRONIZATION_REPAIR_TAB,value.equals("true"));
                        } else if (key.equals("Time Synchronization Status")) {
                            tablist.setVisisble(TabbedPanelListModel.TIME_SYNCHRONIZATION_REPORT_TAB,value.equals("true"));
                        } else if (key.equals("Advanced Repair")) {
                            tablist.setVisisble(TabbedPanelListModel.ADVANCED_REPAIR_TAB,value.equals("true"));
                        }else if (key.equals("View Log File")) {
                            tablist.setVisisble(TabbedPanelListModel.LOG_FILE_VIEW_TAB,value.equals("true"));
                        }                      
                        break;
                    case 2:
                        BaseModel localDatabaseModel = ModelFactory.getModel(ModelFactory.LOCAL_DATABASE_REPAIR_MODEL);


                        // The key is used as the field name, and only the exact text "true" gives
                        // true, so "Free Space=TRUE" sets false.
                        localDatabaseModel.setFieldValue(key, value.equals("true"));

                        break;
                    case 3:

                        //options

                        if (key.equals("Advanced Option")) {
                            BaseModel advOptModel = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);

                            // The saved value, not the key, names the field set to true; "Advanced
                            // Option=X" sets field X.
                            advOptModel.setFieldValue(value, true);
                        } else if (key.equals("Wrap Tab Layout")) {
                            app.setTablayout(value.equals("true")?0:1);
                        } else if (key.equals("Toolbar")) {
                            app.setView_toolbar(value.equals("true"));
                        }

                        break;
                    default:
                        // Reached for a key line while no known header has been seen; the length
                        // check is always true here because blank lines were skipped, so loading
                        // stops.
                        if (nextLine.length() > 0)
                            return;
                        break;
                }
            }
        } catch (FileNotFoundException e) {
            Logger.getLogger(Logger.GLOBAL_LOGGER_NAME).log(Level.SEVERE, null, e);
        } catch (IOException ie) {
            Logger.getLogger(Logger.GLOBAL_LOGGER_NAME).log(Level.SEVERE, null, ie);
        } catch (RuntimeException w) {

        } catch (Exception e) {
            Logger.getLogger(Logger.GLOBAL_LOGGER_NAME).log(Level.SEVERE, null, e);
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    Logger.getLogger(Logger.GLOBAL_LOGGER_NAME).log(Level.SEVERE, null, e);
                }
            }

        }
    }

    private void setAllTabsVisible() {
        TabbedPanelListModel tablist = (TabbedPanelListModel) ModelFactory.getModel(ModelFactory.TABBED_PANEL_MODEL);

        // Visibility is set by list position, from 0 up to the tab count minus one.
        for (int i = 0; i < tablist.getAllTabList().size(); i++)        {
            tablist.setVisisble(i,true);
        }
    }

    public void loadProfile() {
        // do_loadProfile runs later on the Swing event thread, so this call returns before any
        // value is applied.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                do_loadProfile();
            }
        });
    }
}
