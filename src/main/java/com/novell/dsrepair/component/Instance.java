/*
 * Describes one server instance by its tree and server names and its file paths, and links its
 * repair log file to a log monitor. The constructor creates both of these objects.
 * initRepairLogFile keeps them in step by taking the old path off the monitor before recording and
 * adding the new one. Log output and appending both default to true.
 */
package com.novell.dsrepair.component;

import com.novell.dsrepair.task.NdsRepairLogMonitor;

import java.io.File;

public class Instance {

    private String tree_name; //The tree name
    private String server_name; //The server name
    private String confFilePath; //Path to config file
    private String logFilePath; //Path to the log file
    private String dibDirPath; //Path to the DIB directory
    private String varDirPath;
    private NdsRepairLogfile repairlogFile;
    private String logfilename = "ndsrepair.log";
    private NdsRepairLogMonitor logMonitor;
    private boolean logOptput;
    private boolean appendLog;

    public Instance() {
        this.repairlogFile = new NdsRepairLogfile();
        this.logMonitor = new NdsRepairLogMonitor();
        this.logOptput = true;
        this.appendLog = true;
    }

    /**
     * Joins the server name and tree name with a dot; for example, server "srv1" and tree "CORP"
     * give "srv1.CORP". A name not yet set appears as "null".
     */
    public String getInstance_name() {
        return this.getServer_name() + "." + this.getTree_name();
    }

    public String getTree_name() {
        return tree_name;
    }

    public void setTree_name(String name) {
        this.tree_name = name;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getConfFilePath() {
        return confFilePath;
    }

    public void setConfFilePath(String confFilePath) {
        this.confFilePath = confFilePath;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public void setLogFilePath(String logFilePath) {
        this.logFilePath = logFilePath;
    }

    public String getDibDirPath() {
        return dibDirPath;
    }

    public void setDibDirPath(String dibDirPath) {
        this.dibDirPath = dibDirPath;
    }

    public String getVarDirPath() {
        return varDirPath;
    }

    public void setVarDirPath(String varDirPath) {
        this.varDirPath = varDirPath;
    }

    public NdsRepairLogfile getRepairLogFile() {
        return this.repairlogFile;
    }

    /**
     * Builds the path from the log directory and the file name, so "/var/log" becomes
     * "/var/log/ndsrepair.log". If setLogFilePath has not been called, the path begins with
     * "null".
     */
    public void initRepairLogFile() {
        this.initRepairLogFile(this.logFilePath + "/" + this.logfilename);
    }

    public void initRepairLogFile(String linuxPath) {
        // Removing the previous file first means that switching paths does not leave the old file
        // registered with the monitor. When the log file has no path yet, this step is skipped.
        if (null != this.repairlogFile.getLogFilePath()) {
            this.logMonitor.removeFile(new File(this.repairlogFile.getLogFilePath()));
        }
        this.repairlogFile.setLogFilePath(linuxPath);
        this.logMonitor.addFile(new File(linuxPath));
    }

    public NdsRepairLogMonitor getLogMonitor() {
        return logMonitor;
    }

    public void startLogMonitor() {
    }

    public void stopLogMonitor() {
        this.logMonitor.stop();
    }

    public String getLogfilename() {
        return logfilename;
    }

    public void setLogfilename(String logfilename) {
        this.logfilename = logfilename;
    }

    public boolean isLogOptput() {
        return logOptput;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
     * setAppendLog behaves the same way.
     */
    public void setLogOptput(Boolean logOptput) {
        this.logOptput = logOptput;
    }

    public boolean isAppendLog() {
        return appendLog;
    }

    public void setAppendLog(Boolean appendLog) {
        this.appendLog = appendLog;
    }
}
