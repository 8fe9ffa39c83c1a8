/*
 * Routes repair output to the panel of the running repair and, when enabled, to a log file. The
 * constructor reads the log path and the output and append flags from the log file config model.
 * setRepairType then swaps in the panel model whose "Append Log" and "Log Text" fields receive
 * screen output, and clears that log. appendMessage sorts each message by prefix into screen, file
 * or both, and every file write opens, writes, flushes and closes the file on its own.
 */
package com.novell.dsrepair.task;

import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.ModelFactory;

import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NdsRepairLogger {

    /**
     * Starts as the log file config model and is replaced by setRepairType for every code except
     * OTHER_REPAIR and unknown codes.
     */
    BaseModel model;
    /**
     * Defaults to 0, OTHER_REPAIR, so screen output is dropped until setRepairType picks a code
     * from 1 to 9; any other code drops it as well.
     */
    private int repairCD;

    public static final int OTHER_REPAIR = 0;
    public static final int SINGLE_OBJECT_REPAIR = 1;
    public static final int LOCAL_DATABASE_REPAIR = 2;
    public static final int UNATTENDED_REPAIR = 3;
    public static final int TIME_SYNC_REPAIR = 4;
    public static final int TIME_SYNC_REPORT = 5;
    public static final int CHECK_EXTERNAL_REFERENCES = 6;
    public static final int SCHEMA_REPAIR = 7;
    public static final int NETWORK_ADDRESS_REPAIR = 8;
    public static final int PARTITION_REPLICA_REPAIR = 9;


    private boolean logOutput;
    private FileWriter outputStream = null;
    private String logFilePath;
    private boolean appendLog;


    public NdsRepairLogger() {
        this.model = ModelFactory.getModel(ModelFactory.INSTANCE_LOG_FILE_CONFIG_MODEL);
        logFilePath = (String) model.getFieldValue("Logfile Path");
        logOutput = (Boolean) model.getFieldValue("Log Output");
        appendLog = (Boolean) model.getFieldValue("Append Log File");

        // When not appending, opening with append false truncates the file once here, and
        // appendLog is then set so every later write in this run appends.
        if (logOutput && !appendLog){
            openFileLogging();
            closeFileLogging();
            appendLog = true;
        }
    }

    private void openFileLogging() {
        try {
        	
            if (logOutput) {
                // Stays null when logging is off or the open fails, which turns appendLogFile into
                // a no-op.
                outputStream = new FileWriter(logFilePath,appendLog);
            }
        } catch (IOException e) {
            Logger.getLogger(NdsRepairLogger.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    private void closeFileLogging() {
        try {
            if (outputStream != null) {
                outputStream.close();
                // Reset to null so a later open starts fresh and a second close does nothing.
                outputStream = null;
            }
        } catch (IOException e) {
            Logger.getLogger(NdsRepairLogger.class.getName()).log(Level.SEVERE, null, e);
        }
    }


    public void setRepairType(int repairCD) {
        this.repairCD = repairCD;
        switch (this.repairCD) {
            case SINGLE_OBJECT_REPAIR:
                model = ModelFactory.getModel(ModelFactory.SINGLE_OBJECT_REPAIR_MODEL);
                break;
            case LOCAL_DATABASE_REPAIR:
                model = ModelFactory.getModel(ModelFactory.LOCAL_DATABASE_REPAIR_MODEL);
                break;
            case UNATTENDED_REPAIR:
                model = ModelFactory.getModel(ModelFactory.UNATTENDED_FULL_REPAIR_MODEL);
                break;
            case TIME_SYNC_REPAIR:
                model = ModelFactory.getModel(ModelFactory.TIME_SYNCHRONIZATION_STATUS_REPAIR_MODEL);
                break;
            case TIME_SYNC_REPORT:
                model = ModelFactory.getModel(ModelFactory.TIME_SYNCHRONIZATION_STATUS_REPORT_MODEL);
                break;
            case CHECK_EXTERNAL_REFERENCES:
                model = ModelFactory.getModel(ModelFactory.EXTERNAL_REFERENCES_CHECK_MODEL);
                break;
            case SCHEMA_REPAIR:
                model = ModelFactory.getModel(ModelFactory.GLOBAL_SCHEMA_REPAIR_MODEL);
                break;
            case NETWORK_ADDRESS_REPAIR:
                model = ModelFactory.getModel(ModelFactory.NETWORK_ADDRESS_REPAIR_MODEL);
                break;
            case PARTITION_REPLICA_REPAIR:
                model = ModelFactory.getModel(ModelFactory.PARTITION_REPLICA_REPAIR_MODEL);
                break;
            case OTHER_REPAIR:
            default:
                break;
        }

        // The clear uses the newly chosen model, so the previous panel's log text is left
        // untouched.
        clearUILog(this.repairCD);
    }


    public void appendMessage(String message) {

        if (message.startsWith("__SCREENANDFILE__")) {
            // 17 is the length of "__SCREENANDFILE__" and 12 below is that of "__FILEONLY__";
            // messages with neither prefix reach only the screen.
            String sub = message.substring(17);
            // A newline is added only when none exists past index 0: "done" becomes "done\n" and
            // "\n" becomes "\n\n", while "a\nb" is passed on without a trailing newline.
            if (sub.lastIndexOf("\n") <= 0) {
                appendUILog(sub + "\n");
                appendLogFile(sub + "\n");
            } else {
                appendUILog(sub);
                appendLogFile(sub);
            }
        }else if (message.startsWith("__FILEONLY__")){
            String sub = message.substring(12);
            if (sub.lastIndexOf("\n") <= 0) {
                appendLogFile(sub + "\n");
            } else {
                appendLogFile(sub);
            }
            
        } else {
            if (message.lastIndexOf("\n") <= 0) {
                appendUILog(message + "\n");
            } else {
                appendUILog(message);
            }
        }
    }


    private void appendUILog(String text) {
        switch (repairCD) {
            case OTHER_REPAIR:

                break;
            case SINGLE_OBJECT_REPAIR:
            case LOCAL_DATABASE_REPAIR:
            case UNATTENDED_REPAIR:
            case TIME_SYNC_REPAIR:
            case TIME_SYNC_REPORT:
            case CHECK_EXTERNAL_REFERENCES:
            case SCHEMA_REPAIR:
            case NETWORK_ADDRESS_REPAIR:
            case PARTITION_REPLICA_REPAIR:
                // Screen text goes to the "Append Log" field, while setUILog and clearUILog write
                // "Log Text".
                model.setFieldValue("Append Log", text);
                break;
        }
    }

    public void setUILog(String text) {
        switch (repairCD) {
            case OTHER_REPAIR:

                break;
            case SINGLE_OBJECT_REPAIR:
            case LOCAL_DATABASE_REPAIR:
            case UNATTENDED_REPAIR:
            case TIME_SYNC_REPAIR:
            case TIME_SYNC_REPORT:
            case CHECK_EXTERNAL_REFERENCES:
            case SCHEMA_REPAIR:
            case NETWORK_ADDRESS_REPAIR:
            case PARTITION_REPLICA_REPAIR:
                model.setFieldValue("Log Text", text);
                break;

        }
    }

    private void appendLogFile(String text) {
        try {
            // Reopening for each message keeps no file handle between writes; the finally closes
            // the file even after a failed write.
            openFileLogging();
            if (outputStream != null) {
                outputStream.write(text);
                outputStream.flush();
            }
        } catch (IOException e) {
            Logger.getLogger(NdsRepairLogger.class.getName()).log(Level.SEVERE, null, e);
        } finally {
            closeFileLogging();
        }
    }

    private void clearUILog(int type) {
        switch (type) {
            case OTHER_REPAIR:

                break;
            case SINGLE_OBJECT_REPAIR:
            case LOCAL_DATABASE_REPAIR:
            case UNATTENDED_REPAIR:
            case TIME_SYNC_REPAIR:
            case TIME_SYNC_REPORT:
            case CHECK_EXTERNAL_REFERENCES:
            case SCHEMA_REPAIR:
            case NETWORK_ADDRESS_REPAIR:
            case PARTITION_REPLICA_REPAIR:
                model.setFieldValue("Log Text", "");
                break;
        }
    }


}
