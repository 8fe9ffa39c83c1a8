package com.novell.dsrepair.models;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.component.Instance;
import com.novell.dsrepair.component.NdsRepairLogfile;

import java.io.File;
import java.util.Observable;

/*
 * Model for the instance options panel.
 */
public class InstanceOptionsPanelModel extends BaseRepairPanelModel
{
	/** Creates a new instance of InstanceOptionsPanelModel */
	public InstanceOptionsPanelModel()
	{
		super();

		// Register with application model to register for events
		app.addObserver(this);

		initFields();
	}

	private void initFields()
	{
		// Set the default model fields for this ViewModel
		getFields().put("Header Label", "MSG_INSTANCE");
		getFields().put("Instance Label", "MSG_INSTANCE");
		getFields().put("Logfile Config Panel Label", "MSG_LOG_FILE_CONFIG");
		getFields().put("Logfile Path Label", "MSG_LOG_FILE_PATH");
		getFields().put("Logfile Size Label", "MSG_LOG_FILE_SIZE");
		getFields().put("Log Output Label", "MSG_LOG_OUTPUT");
		getFields().put("Append Log Label", "MSG_APPEND_LOG_FILE");
		getFields().put("Logfile Path", "");
		getFields().put("Logfile Size", 0);
		getFields().put("Log Output", true);
		getFields().put("Append Log File", true);
		getFields().put("Log Output Tooltip Label", "MSG_LOG_OUTPUT_TOOLTIP");
		getFields().put("Append Log Tooltip Label", "MSG_APPEND_LOG_FILE_TOOLTIP");
		getFields().put("Log File Path Tooltip Label", "MSG_LOG_FILE_PATH_TOOLTIP");
		getFields().put("Log File Size Tooltip Label", "MSG_LOG_FILE_SIZE_TOOLTIP");
		getFields().put("Logfile Changed", false);
		getFields().put("Reload Log", false);
	}

	/**
	 * Reloads the log file when its path is set, then notifies observers.
	 */
	protected void onSetFieldValue(String fieldId)
	{
		// onLogFileChange writes the path and size straight into the fields, bypassing
		// setFieldValue, so this does not recurse.
		if (fieldId.equals("Logfile Path"))
		{
			// The Logfile was changed in the UI
			onLogFileChange();
		}

		OnChange(fieldId);
	}

	/**
	 * Handles the log related fields and passes the rest to the super class.
	 */
	public void setFieldValue(String fieldId, Object newValue)
	{
		if (canSetFieldValue(fieldId))
		{
			if (fieldId.equals("Append Log"))
			{
				getFields().put("Append Log", newValue);

				// Append the log messages to the current log text.
				String currentText = getFields().get("Log Text").toString();
				currentText += newValue;
				getFields().put("Log Text", currentText);
			}
			else if (fieldId.equals("Logfile Changed"))
			{
				getFields().put(fieldId, newValue);
				updateLogFileInfo(true);
			}
			else if (fieldId.equals("Log Output"))
			{
				getFields().put(fieldId, newValue);

				// These branches need a selected instance and a Boolean value, or they throw.
				app.getInstanceList().getSelectedInstance().setLogOptput(((Boolean)newValue).booleanValue());
			}
			else if (fieldId.equals("Append Log File"))
			{
				getFields().put(fieldId, newValue);

				app.getInstanceList().getSelectedInstance().setAppendLog(((Boolean)newValue).booleanValue());
			}
			else if (fieldId.equals("Logfile Path"))
			{
				getFields().put(fieldId, newValue);

				// The instance gets the full path first. onSetFieldValue then splits it into
				// directory and file name.
				app.getInstanceList().getSelectedInstance().setLogFilePath(newValue.toString());
			}
			else
			{
				super.setFieldValue(fieldId, newValue);
			}

			onSetFieldValue(fieldId);
		}
	}

	public void update(Observable obs, Object arg)
	{
		if (obs instanceof DSRApplication && arg.equals("Instance"))
		{
			// The Instance changed.
			updateLogFileInfo(false);
			resetLogFileOptInfo();
		}
		else if (obs instanceof DSRApplication && arg.equals("Log"))
		{
			// The log file parameters changed
			updateLogFileInfo(true);
		}
		else
		{
			super.update(obs, arg);
		}
	}

	public void resetLogFileOptInfo()
	{
		// The log options of the selected instance
		Instance instance = app.getInstanceList().getSelectedInstance();

		setFieldValue("Log Output", instance.isLogOptput());
		setFieldValue("Append Log File", instance.isAppendLog());
		// This set goes through onSetFieldValue, so the log file is reinitialized again from this
		// path.
		setFieldValue("Logfile Path", instance.getRepairLogFile().getLogFilePath());

		// Notify the header panel
		OnChange("HeaderPanelModel");
    	}

	public void updateLogFileInfo(boolean logFileChanged)
	{
		Instance instance = app.getInstanceList().getSelectedInstance();
		if (logFileChanged)
		{
			// The Log file changed
			onLogFileChange();
		}
		else
		{
			instance.initRepairLogFile();
		}

		// The log file size and name
		NdsRepairLogfile logFile = instance.getRepairLogFile();
		setFieldValue("Logfile Path", logFile.getLogFilePath());
		setFieldValue("Logfile Size", (int) logFile.getLogFileSize());

		// Notify the header panel
		OnChange("HeaderPanelModel");
    	}

	/**
	 * Reads the "Logfile Path" field, so that field must be set before this call. "/var/log/x.log"
	 * gives directory "/var/log" and name "x.log". A path without "/" is a file name in the
	 * directory that the instance's log file is in.
	 */
	private void onLogFileChange()
	{
		Instance instance = app.getInstanceList().getSelectedInstance();
		String path = (String)getFieldValue("Logfile Path");
		instance.setLogFilePath(path.lastIndexOf("/") < 0 ? new File(instance.getRepairLogFile().getLogFilePath()).getParent()
				: path.substring(0, path.lastIndexOf("/")));
		instance.setLogfilename(path.substring(path.lastIndexOf("/") + 1));

		// Reinitialize the repair log file
		instance.initRepairLogFile();

		// Update the Log file info.
		NdsRepairLogfile logFile = instance.getRepairLogFile();
		getFields().put("Logfile Path", logFile.getLogFilePath());
		getFields().put("Logfile Size", (int) logFile.getLogFileSize());

		// Notify the header panel
		OnChange("HeaderPanelModel");
	}
}
