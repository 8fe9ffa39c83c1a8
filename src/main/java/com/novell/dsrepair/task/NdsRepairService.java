package com.novell.dsrepair.task;

import com.novell.dsrepair.Config;
import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.component.AdvanceSwitch;
import com.novell.dsrepair.component.LoginDetail;
import com.novell.dsrepair.jni.n4uSocket;
import com.novell.dsrepair.models.BaseComboboxListModel;
import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.KnownServersListModel;
import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.models.PartitionListModel;
import com.novell.dsrepair.models.ReplicaListModel;
import com.novell.dsrepair.models.TabbedPanelListModel;
import com.novell.dsrepair.views.LoginDialogView;
import com.novell.dsrepair.views.ReplicaRepairConfirmationDialogView;
import com.novell.dsrepair.views.SaveOrDiscardTempDIBDialogView;
import com.novell.dsrepair.views.WarningDialogView;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.StringTokenizer;

/**
 * Runs one repair session at a time over the instance's command socket: connect, confirm the
 * server is ready, load dsr, send the switches, then exchange line-based commands and markers. The
 * socket, streams, switch and logger are fields shared by all methods of one instance.
 */
public class NdsRepairService
{
	public static final String STATUS_QUERY_NDSD = "status query ndsd";
	public static final String HEADER_UI_BEGIN = "headerBegin";
	public static final String HEADER_UI_END = "headerEnd";
	public static final String END_OPTION = "end";
	public static final String ENABLE_INTR = "enbIntr";
	public static final String END_DSREPAIR = "endDsrepair";
	/**
	 * The marker text is replicaListCount; the line after it is read as the partition count.
	 */
	public static final String PARTITION_LIST_COUNT = "replicaListCount";
	public static final String ERROR_UI_END = "errorEnd";
	public static final String SERVER_LIST_COUNT = "serverListCount";
	public static final String REPLICA_RING_LIST_COUNT = "replicaRingListCount";
	public static final int MAX_CONNECTION_RETRY = 3;

	private DSRApplication app;
	private n4uSocket commandSocket;
	private n4uSocket.n4uSocketInputStream in;
	private n4uSocket.n4uSocketOutputStream out;
	private AdvanceSwitch adv_switch;
	private NdsRepairLogger logservice;
	/**
	 * Constructor
	 * 
	 */
	public NdsRepairService()
	{
		super();
		app = DSRApplication.GetInstance();
	}

	/**
	 * This method determines the type of repair to run.
	 * 
	 * @param action
	 *            a value which identifies the type of repair
	 */
	public void do_execute(String action)
	{
		// Action strings are compared exactly as written, so callers must pass these literals
		// unchanged. An unmatched action runs nothing but still toggles tab 0.
		TabbedPanelListModel tp_model = (TabbedPanelListModel) ModelFactory.getModel(ModelFactory.TABBED_PANEL_MODEL);
		if (action.equals("SingleObjectRepair"))
			single_object_repair();
		else if (action.equals("Local Database Repair"))
		{
			tp_model.setVisisble(TabbedPanelListModel.LOCAL_DATABASE_REPAIR_TAB, true);
			tp_model.setSelectedTab("Local Database Repair");
			local_database_repair();
		}
		else if (action.equals("Unattened Database Repair"))
		{
			tp_model.setVisisble(TabbedPanelListModel.UNATTENDED_FULL_REPAIR_TAB, true);
			tp_model.setSelectedTab("Unattended Full Repair");
			unattended_repair();
		}
		else if (action.equals("Time Synchronization Repair"))
		{
			tp_model.setVisisble(TabbedPanelListModel.TIME_SYNCHRONIZATION_REPAIR_TAB, true);
			tp_model.setSelectedTab("Time Synchronization Repair");
			time_sync_repair();
		}
		else if (action.equals("Time Synchronization Status"))
		{
			tp_model.setVisisble(TabbedPanelListModel.TIME_SYNCHRONIZATION_REPORT_TAB, true);
			tp_model.setSelectedTab("Time Synchronization Status");
			replica_sync_status();
		}
		else if (action.equals("Check External References"))
		{
			tp_model.setVisisble(TabbedPanelListModel.ADVANCED_REPAIR_TAB, true);
			tp_model.setSelectedTab("Advanced Repair");
			((BaseComboboxListModel) ModelFactory.getModel(ModelFactory.ADVANCED_REPAIR_LIST_MODEL)).setSelectedIndex(0);
			check_external_references();
		}
		else if (action.equals("Network Address Repair"))
			network_address_repair();
		else if (action.equals("Partition and Replica Repair"))
			partition_replica_repair();
		else if (action.equals("Global Schema Repair"))
			schema_repair();
		else if (action.equals("Load Partions"))
			loadPartitionList();
		else if (action.equals("Load Servers"))
			loadKnownServerList();
		app.toggleTabBusyStatus(NdsRepairLogger.OTHER_REPAIR);
	}

	/**
	 * Execute th single object repair option
	 */
	public void single_object_repair()
	{
		logservice = new NdsRepairLogger();
		logservice.setRepairType(NdsRepairLogger.SINGLE_OBJECT_REPAIR);
		// The busy state is toggled here and toggled back in the finally block, so both calls must
		// use the same repair type number.
		app.toggleTabBusyStatus(NdsRepairLogger.SINGLE_OBJECT_REPAIR);
		BaseModel model;
		try
		{
			model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
			// Every repair sends the user's advanced switch, after forcing the network address
			// time to 60.
			adv_switch = (AdvanceSwitch) model.getFieldValue("Advanced Switch");
			adv_switch.setNetAddrTime(60);
			init_repair();
			send_commandln("-J " + getLogFileOpts());
			// Each repair follows the same order: the command with log options, output up to
			// enbIntr, any option-specific answers, output up to the end marker, then end_repair.
			read_response_until(ENABLE_INTR);
			send_commandln(getObjEntryId().trim());
			read_response_until(END_OPTION);
			end_repair();
		}
		catch (IOException ioe)
		{
			logservice.appendMessage(ioe.getMessage());
		}
		finally
		{
			disconnect_from_server();
			logservice.appendMessage(app.getLocalizedMessage("MSG_REPAIR_PROCESS_COMPLETED"));
			app.setRepair_in_progress(false);
			app.toggleTabBusyStatus(NdsRepairLogger.SINGLE_OBJECT_REPAIR);
		}
	}

	/**
	 * Execute th local database repair option
	 */
	public void local_database_repair()
	{
		logservice = new NdsRepairLogger();
		logservice.setRepairType(NdsRepairLogger.LOCAL_DATABASE_REPAIR);
		BaseModel model = ModelFactory.getModel(ModelFactory.LOCAL_DATABASE_REPAIR_MODEL);
		model.setFieldValue("Progressbar Status", true);
		app.toggleTabBusyStatus(NdsRepairLogger.LOCAL_DATABASE_REPAIR);
		BaseModel adv_model;
		try
		{
			adv_model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
			adv_switch = (AdvanceSwitch) adv_model.getFieldValue("Advanced Switch");
			adv_switch.setNetAddrTime(60);
			init_repair();
			String cmd = "-R " + model.getFieldValue("All Repair Options");
			send_commandln(cmd + getLogFileOpts());
			read_response_until(ENABLE_INTR);

			if (((Boolean) model.getFieldValue("Use Temp DIB")).booleanValue() == true)
			{
				// With a temporary DIB the server may stop at GET_OPTION for a choice. If the end
				// marker comes first there is no prompt and nothing more is read.
				boolean timeout = read_response_until_ex("GET_OPTION", END_OPTION);
				if (timeout == false)
				{
					SaveOrDiscardTempDIBDialogView dialog = new SaveOrDiscardTempDIBDialogView();
					Boolean b_choice = (Boolean) dialog.getDialogResponse();
					if (b_choice.booleanValue() == true)
						send_commandln("1");
					else
						send_commandln("0");
					dialog.dispose();
					read_response_until(END_OPTION);
				}
			}
			else
				read_response_until(END_OPTION);
			end_repair();
		}
		catch (IOException ioe)
		{
			logservice.appendMessage(ioe.getMessage());

		}
		finally
		{
			disconnect_from_server();
			logservice.appendMessage(app.getLocalizedMessage("MSG_REPAIR_PROCESS_COMPLETED"));
			model.setFieldValue("Progressbar Status", false);
			app.setRepair_in_progress(false);
			app.toggleTabBusyStatus(NdsRepairLogger.LOCAL_DATABASE_REPAIR);
		}
	}

	/**
	 * Execute th unattended full repair option
	 */
	public void unattended_repair()
	{
		logservice = new NdsRepairLogger();
		logservice.setRepairType(NdsRepairLogger.UNATTENDED_REPAIR);
		app.toggleTabBusyStatus(NdsRepairLogger.UNATTENDED_REPAIR);
		BaseModel model = ModelFactory.getModel(ModelFactory.UNATTENDED_FULL_REPAIR_MODEL);
		model.setFieldValue("Progressbar Status", true);
		BaseModel adv_model;
		try
		{
			adv_model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
			adv_switch = (AdvanceSwitch) adv_model.getFieldValue("Advanced Switch");
			adv_switch.setNetAddrTime(60);
			init_repair();
			send_commandln("-U " + getLogFileOpts());
			read_response_until(ENABLE_INTR);
			read_response_until(END_OPTION);
			end_repair();
		}
		catch (IOException ioe)
		{
			logservice.appendMessage(ioe.getMessage());
		}
		finally
		{
			disconnect_from_server();
			logservice.appendMessage(app.getLocalizedMessage("MSG_REPAIR_PROCESS_COMPLETED"));
			app.setRepair_in_progress(false);
			model.setFieldValue("Progressbar Status", false);
			app.toggleTabBusyStatus(NdsRepairLogger.UNATTENDED_REPAIR);
		}
	}

	/**
	 * Execute th time synchronization repair option
	 */
	public void time_sync_repair()
	{
		logservice = new NdsRepairLogger();
		logservice.setRepairType(NdsRepairLogger.TIME_SYNC_REPAIR);
		app.toggleTabBusyStatus(NdsRepairLogger.TIME_SYNC_REPAIR);
		BaseModel adv_model;
		try
		{
			adv_model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
			adv_switch = (AdvanceSwitch) adv_model.getFieldValue("Advanced Switch");
			adv_switch.setNetAddrTime(60);
			init_repair();
			send_commandln("-T " + getLogFileOpts());
			read_response_until(ENABLE_INTR);
			read_response_until(END_OPTION);
			end_repair();
		}
		catch (IOException ioe)
		{
			logservice.appendMessage(ioe.getMessage());
		}
		finally
		{
			disconnect_from_server();
			logservice.appendMessage(app.getLocalizedMessage("MSG_REPAIR_PROCESS_COMPLETED"));
			app.setRepair_in_progress(false);
			app.toggleTabBusyStatus(NdsRepairLogger.TIME_SYNC_REPAIR);
		}
	}

	/**
	 * Execute th time synchronization status option
	 */
	public void replica_sync_status()
	{
		logservice = new NdsRepairLogger();
		logservice.setRepairType(NdsRepairLogger.TIME_SYNC_REPORT);
		app.toggleTabBusyStatus(NdsRepairLogger.TIME_SYNC_REPORT);
		BaseModel adv_model;
		try
		{
			adv_model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
			adv_switch = (AdvanceSwitch) adv_model.getFieldValue("Advanced Switch");
			adv_switch.setNetAddrTime(60);
			init_repair();
			send_commandln("-E " + getLogFileOpts());
			read_response_until(ENABLE_INTR);
			read_response_until(END_OPTION);
			end_repair();
		}
		catch (IOException ioe)
		{
			logservice.appendMessage(ioe.getMessage());
		}
		finally
		{
			disconnect_from_server();
			logservice.appendMessage(app.getLocalizedMessage("MSG_REPAIR_PROCESS_COMPLETED"));
			app.setRepair_in_progress(false);
			app.toggleTabBusyStatus(NdsRepairLogger.TIME_SYNC_REPORT);
		}
	}

	/**
	 * Execute th check external references option
	 */
	public void check_external_references()
	{
		logservice = new NdsRepairLogger();
		logservice.setRepairType(NdsRepairLogger.CHECK_EXTERNAL_REFERENCES);
		BaseModel model = ModelFactory.getModel(ModelFactory.EXTERNAL_REFERENCES_CHECK_MODEL);
		model.setFieldValue("Progressbar Status", true);
		app.toggleTabBusyStatus(NdsRepairLogger.CHECK_EXTERNAL_REFERENCES);
		BaseModel adv_model;
		try
		{
			adv_model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
			adv_switch = (AdvanceSwitch) adv_model.getFieldValue("Advanced Switch");
			adv_switch.setNetAddrTime(60);
			init_repair();
			send_commandln("-C " + getLogFileOpts());
			read_response_until(ENABLE_INTR);
			read_response_until(END_OPTION);
			end_repair();
		}
		catch (IOException ioe)
		{
			logservice.appendMessage(ioe.getMessage());
		}
		finally
		{
			disconnect_from_server();
			logservice.appendMessage(app.getLocalizedMessage("MSG_REPAIR_PROCESS_COMPLETED"));
			model.setFieldValue("Progressbar Status", false);
			app.setRepair_in_progress(false);
			app.toggleTabBusyStatus(NdsRepairLogger.CHECK_EXTERNAL_REFERENCES);
		}
	}

	/**
	 * Execute th Network Address repair option
	 */
	public void network_address_repair()
	{
		logservice = new NdsRepairLogger();
		logservice.setRepairType(NdsRepairLogger.NETWORK_ADDRESS_REPAIR);
		app.toggleTabBusyStatus(NdsRepairLogger.NETWORK_ADDRESS_REPAIR);
		BaseModel model = ModelFactory.getModel(ModelFactory.NETWORK_ADDRESS_REPAIR_MODEL);
		model.setFieldValue("Progressbar Status", true);
		try
		{
			BaseModel adv_model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
			adv_switch = (AdvanceSwitch) adv_model.getFieldValue("Advanced Switch");
			adv_switch.setNetAddrTime(60);
			init_repair();
			send_commandln("-N " + getLogFileOpts());
			read_response_until(ENABLE_INTR);
			// The line after SERVER_LIST_COUNT is the server count, followed by one line per
			// server. Reaching the end marker first aborts with an empty message.
			boolean timeout = read_response_until_ex(SERVER_LIST_COUNT, END_OPTION);
			if (timeout == true)
				throw new IOException("");
			String count = read_response();
			logservice.appendMessage("Total Servers " + count);
			int nSeverCount = Integer.parseInt(count);

			logservice
					.appendMessage("\nSERVER NAME                                       LOCAL STATUS     LOCAL ID\n");
			getServerList(nSeverCount);
			logservice.appendMessage("");

			int naOption = ((Integer) model.getFieldValue("Server Option")).intValue();
			// A positive server option sends the server number followed by the repair option.
			// Otherwise an empty line answers the prompt.
			if (naOption > 0)
			{
				send_commandln(Integer.toString(naOption));
				naOption = ((Integer) model.getFieldValue("Repair Option")).intValue();
				send_commandln(Integer.toString(naOption));
			}
			else
				send_commandln("");
			read_response_until(END_OPTION);
			end_repair();
		}
		catch (IOException ioe)
		{
			logservice.appendMessage(ioe.getMessage());
		}
		finally
		{
			disconnect_from_server();
			logservice.appendMessage(app.getLocalizedMessage("MSG_REPAIR_PROCESS_COMPLETED"));
			model.setFieldValue("Progressbar Status", false);
			app.setRepair_in_progress(false);
			app.toggleTabBusyStatus(NdsRepairLogger.NETWORK_ADDRESS_REPAIR);
		}
	}

	/**
	 * Execute th Schema Repair repair option
	 */
	public void schema_repair()
	{
		logservice = new NdsRepairLogger();
		logservice.setRepairType(NdsRepairLogger.SCHEMA_REPAIR);
		BaseModel model = ModelFactory.getModel(ModelFactory.GLOBAL_SCHEMA_REPAIR_MODEL);
		model.setFieldValue("Progressbar Status", true);
		app.toggleTabBusyStatus(NdsRepairLogger.SCHEMA_REPAIR);
		BaseModel adv_model;
		try
		{
			adv_model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
			adv_switch = (AdvanceSwitch) adv_model.getFieldValue("Advanced Switch");
			adv_switch.setNetAddrTime(60);
			init_repair();
			send_commandln("-S " + getLogFileOpts());
			read_response_until(ENABLE_INTR);
			// The admin login exchange happens before the schema option is sent.
			loginToServer();
			int optSchema = getSchemaOption();
			String sCmdSchema = Integer.toString(optSchema);
			send_commandln(sCmdSchema);
			// For option 5 the server asks for a tree. The tree structure is written and the
			// option number is sent a second time.
			if (optSchema == 5)
			{
				read_response_until("Request schema from Tree :");
				writeTreeStruct();
				send_commandln(sCmdSchema);
			}
			read_response_until(END_OPTION);
			end_repair();
		}
		catch (IOException ioe)
		{
			logservice.appendMessage(ioe.getMessage());
		}
		finally
		{
			disconnect_from_server();
			logservice.appendMessage(app.getLocalizedMessage("MSG_REPAIR_PROCESS_COMPLETED"));
			model.setFieldValue("Progressbar Status", false);
			app.setRepair_in_progress(false);
			app.toggleTabBusyStatus(NdsRepairLogger.SCHEMA_REPAIR);
		}
	}

	/**
	 * Execute th Partion/Replica Repair repair option
	 */
	public void partition_replica_repair()
	{
		logservice = new NdsRepairLogger();
		logservice.setRepairType(NdsRepairLogger.PARTITION_REPLICA_REPAIR);
		BaseModel model = ModelFactory.getModel(ModelFactory.PARTITION_REPLICA_REPAIR_MODEL);
		model.setFieldValue("Progressbar Status", true);
		app.toggleTabBusyStatus(NdsRepairLogger.PARTITION_REPLICA_REPAIR);
		BaseModel adv_model;

		try
		{
			// The partition choice is checked before any connection is made, so an empty choice
			// opens no socket. The finally block still logs completion and clears the busy state.
			int prOption = getPartitionOption();
			if (prOption < 1)
			{
				logservice.appendMessage("Please Select a partition to repair!");
				throw new IOException("Please select a partition!");
			}
			adv_model = ModelFactory.getModel(ModelFactory.ADVANCED_OPTIONS_MODEL);
			adv_switch = (AdvanceSwitch) adv_model.getFieldValue("Advanced Switch");
			adv_switch.setNetAddrTime(60);
			init_repair();
			send_commandln("-P " + getLogFileOpts());
			read_response_until(ENABLE_INTR);
			read_response_until(PARTITION_LIST_COUNT);
			String pCount = read_response();
			logservice.appendMessage("Total Partitions: " + pCount);
			int nCount = Integer.parseInt(pCount);
			// With no partitions, 0 is sent to answer the partition prompt before aborting.
			if (nCount == 0)
			{
				send_commandln("0");
				throw new IOException("no partitions on this server");
			}
			logservice
					.appendMessage("\nPARTITION NAME                         REPLICA TYPE    REPLICA STATE");

			for (int i = 1; i <= nCount; i++)
			{
				String partition = read_response();
				logservice.appendMessage(partition);
			}
			logservice.appendMessage("");
			// The partition number is the 1-based position in the list just logged.
			send_commandln(Integer.toString(prOption));
			if (prOption > 0)
			{
				int rOption = getReplicaOption();
				String sRCmd = Integer.toString(rOption);
				if (rOption > 0)
				{
					// 10 requests the replica ring list. The replica number sent after it is the
					// 1-based position in that list.
					send_commandln("10");
					read_response_until(REPLICA_RING_LIST_COUNT);
					pCount = read_response();
					nCount = Integer.parseInt(pCount);
					if (nCount == 0)
					{
						throw new IOException("no server found on this partition");
					}
					logservice
							.appendMessage("SERVER NAME                           REPLICA TYPE     REPLICA STATE");
					for (int i = 1; i <= nCount; i++)
					{
						String server = read_response();
						logservice.appendMessage(server);
					}
					logservice.appendMessage("");
					send_commandln(sRCmd);
					rOption = getReplicaOperation();
					send_commandln(Integer.toString(rOption));
					// Operations 2, 3, 4 and 6 are followed by the admin login exchange.
					if (rOption == 2 || rOption == 3 || rOption == 4 || rOption == 6)
					{
						loginToServer();
					}
					if (rOption == 6)
					{
						String warning_msg = read_response_until("END_OF_WARNING");
						WarningDialogView warn_dialog = new WarningDialogView(warning_msg);
						boolean choice = ((Boolean) warn_dialog.getDialogResponse()).booleanValue();
						// "I Agree" goes without a newline, while a refusal sends a single space
						// with a newline.
						if (choice)
							send_command("I Agree");
						else
							send_commandln(" ");
					}
				}
				else
				{
					prOption = getPartitionOperation();
					String sPrCmd = Integer.toString(prOption);
					if (prOption == 1 || prOption == 8 || prOption == 9)
					{
						send_commandln(sPrCmd);
						// One prompt line is consumed here before the user's yes (1) or no (0) is
						// sent.
						String confirm_msg = read_response();
						ReplicaRepairConfirmationDialogView confirm_dialog = new ReplicaRepairConfirmationDialogView();
						boolean choice = ((Boolean) confirm_dialog.getDialogResponse()).booleanValue();
						if (choice)
							send_commandln("1");
						else
							send_commandln("0");
						confirm_dialog.dispose();
					}
					else if (prOption == 4 || prOption == 7)
					{
						// Operations 4 and 7 are followed by the admin login exchange right after
						// the choice.
						send_commandln(sPrCmd);
						loginToServer();
					}
					else if (prOption == 12)
					{
						send_commandln(sPrCmd);
						String warning_msg = read_response_until("END_OF_WARNING");
						WarningDialogView warn_dialog = new WarningDialogView(warning_msg);
						boolean choice = ((Boolean) warn_dialog.getDialogResponse()).booleanValue();
						if (choice)
						{
							send_commandln("1");
							loginToServer();
						}
						send_commandln("0");
					}
					else if (prOption == 13)
					{
						send_commandln(sPrCmd);
						String warning_msg = read_response_until("END_OF_WARNING");
						WarningDialogView warn_dialog = new WarningDialogView(warning_msg);
						boolean choice = ((Boolean) warn_dialog.getDialogResponse()).booleanValue();
						if (choice)
						{
							send_commandln("1");
							loginToServer();
						}
						send_commandln("0");
					}
					else if (prOption == 14)
					{
						// Operation 14 shows the warning and answers 1 or 0 without a login.
						send_commandln(sPrCmd);
						String warning_msg = read_response_until("END_OF_WARNING");
						WarningDialogView warn_dialog = new WarningDialogView(warning_msg);
						boolean choice = ((Boolean) warn_dialog.getDialogResponse()).booleanValue();
						if (choice)
						{
							send_commandln("1");
						}
						else
							send_commandln("0");
					}
					else
						send_commandln(sPrCmd);
				}
			}
			read_response_until(END_OPTION);
			end_repair();
		}

		catch (IOException ioe)
		{
			logservice.appendMessage(ioe.getMessage());
		}
		finally
		{
			disconnect_from_server();
			logservice.appendMessage(app.getLocalizedMessage("MSG_REPAIR_PROCESS_COMPLETED"));
			model.setFieldValue("Progressbar Status", false);
			app.setRepair_in_progress(false);
			app.toggleTabBusyStatus(NdsRepairLogger.PARTITION_REPLICA_REPAIR);
		}

	}

	/**
	 * This method connects to the server socket
	 * 
	 * @throws IOException
	 *             , if the server socket connection failed
	 */
	private void connect_to_server() throws IOException
	{
		// A var directory of "/opt/inst/var" gives the bind point "/opt/inst/var/s-n4ucmd".
		String socketFile = app.getInstanceList().getSelectedInstance().getVarDirPath()
				+ "/" + Config.COMMAND_SOCKET_NAME;
		
		// Creates a socket for the given bind point
		commandSocket = new n4uSocket(socketFile);
		try
		{
			// Opens the socket or connects to the given bind point
			commandSocket.open();
			// The streams are assigned only when the socket is open. A failed open surfaces as an
			// IOException carrying the localized connection-failure message, and the original
			// detail is dropped.
			if (commandSocket.isOpen())
			{
				in = commandSocket.getInputStram();
				out = commandSocket.getOutputStream();
			}
		}
		catch (IOException ioe)
		{
			throw new IOException(app.getLocalizedMessage("MSG_CONNECTION_FAILURE_ERROR"));
		}
	}

	/**
	 * This method check for the server status
	 * 
	 * @throws IOException
	 *             , if the server socket connection failed
	 */
	private boolean query_ndsd_server_status() throws IOException
	{

		// if the ndsrepair server socket is not open then return false
		if (!commandSocket.isOpen())
			return false;

		//check the server status to see if its up and ready
		send_command(STATUS_QUERY_NDSD);
		String line = in.readln();

		// When the server reports ready, a new connection replaces the one used for the status
		// query, so the repair commands run over a fresh socket. Otherwise the status line is
		// logged and false is returned.
		if (isSeverStatusReady(line))
		{
			connect_to_server();
			return true;
		}
		else
		{
			logservice.appendMessage(line);
			return false;
		}
	}

	/**
	 * This method checks whether the status response reports the server as
	 * ready
	 */
	private boolean isSeverStatusReady(String status)
	{
		// A line such as "status response query ndsd ready" or "status response query dhost ready"
		// yields true. "status response query dhost busy" yields false. An empty line yields false
		// without reading any token.
		boolean bVal = true;
		StringTokenizer stoken = new StringTokenizer(status);
		if (!stoken.hasMoreTokens())
			return false;
		if (!stoken.nextToken().equals("status"))
		{
			if (!stoken.hasMoreTokens())
				return false;
		}
		if (!stoken.nextToken().equals("response"))
		{
			if (!stoken.hasMoreTokens())
				return false;
		}
		if (!stoken.nextToken().equals("query"))
		{
			if (!stoken.hasMoreTokens())
				return false;
		}
		String sValue = stoken.nextToken();
		if (!sValue.equals("ndsd"))
		{
			if (!sValue.equals("dhost"))
			{
				if (!stoken.hasMoreTokens())
					return false;
			}
		}
		if (!stoken.nextToken().equals("ready"))
			bVal = false;
		return bVal;
	}

	/**
	 * This method loads the dsr module on the server
	 * 
	 * @throws IOException
	 *             , if the server socket is not open or the module could not
	 *             be loaded
	 */
	private void load_dsr() throws IOException
	{
		// if the ndsrepair server socket is not open
		// throw a IOException
		if (!commandSocket.isOpen())
			throw new IOException(app.getLocalizedMessage("MSG_CONNECTION_FAILURE_ERROR"));

		// Sent without a newline, unlike the repair commands.
		send_command("load dsr");
		String line = in.readln();
		check_module_loaded(line);
	}

	/**
	 * Closes the n4uSockets
	 */
	private void disconnect_from_server()
	{
		// Nulling the socket makes repeated calls do nothing. Each repair closes here both in
		// end_repair and again in its finally block.
		if (commandSocket != null && commandSocket.isOpen())
		{
			commandSocket.close();
			commandSocket = null;
		}
	}

	/**
	 * Read console messages from the Server until end option has reached
	 * 
	 * @return the last line read before the end option
	 * @throws IOException
	 *             , if any read operation fails
	 */
	private String read_response_until(String end_option) throws IOException
	{
		// Blocks until a line equal to end_option arrives. The marker itself is never logged. The
		// value returned is the last line before the marker, or "" when the marker is the first
		// line.
		String line = "", prev = "";
		for (;;)
		{
			line = in.readfmtln();
			if (!line.equals(end_option))
			{
				prev = line;
				logservice.appendMessage(line);
			}
			if (line.equals(end_option))
				break;
		}
		return prev;
	}

	/**
	 * This method sends a command to the Server
	 * 
	 * @throws IOException
	 *             , if the write fails
	 */
	private void send_command(String command) throws IOException
	{
		out.wtite(command);
	}

	/**
	 * This method sends a command to the Server followed by a newline
	 * 
	 * @throws IOException
	 *             , if the write fails
	 */
	private void send_commandln(String command) throws IOException
	{
		out.wtite(command + '\n');
	}

	/**
	 * Initiates the repair process by loading repair services
	 * 
	 * 
	 * @throws IOException
	 */
	private void init_repair() throws IOException
	{
		connect_to_server();
		// When the server is not ready, the module is not loaded, no switches are sent and the
		// repair ends with the connection failure. The status line has already been logged.
		if (!query_ndsd_server_status())
		{
			throw new IOException(app.getLocalizedMessage("MSG_CONNECTION_FAILURE_ERROR"));
		}
		load_dsr();
		// The switches must follow the module load. Their reply starts the header block, which is
		// logged up to headerEnd.
		send_advanced_options();

		// The log file path and size from the instance configuration are shown once per session.
		BaseModel model = ModelFactory.getModel(ModelFactory.INSTANCE_LOG_FILE_CONFIG_MODEL);
		MessageFormat msgFmt = new MessageFormat(app.getLocalizedMessage("MSG_LOG_FILE_SIZE_DISPLAY"), app.getLocale());
		Object[] args =
		{
			model.getFieldValue("Logfile Path"),
			model.getFieldValue("Logfile Size").toString()
		};
		logservice.appendMessage(msgFmt.format(args));
	}

	/**
	 * This method returns the log file options defined by the user
	 * 
	 * @return the log file options as a string
	 */
	private String getLogFileOpts()
	{
		BaseModel model = ModelFactory.getModel(ModelFactory.INSTANCE_LOG_FILE_CONFIG_MODEL);
		// With append on, output off and path " /tmp/a.log ", the result is "-A yes -O no -F
		// /tmp/a.log".
		String logOpt = ((Boolean) model.getFieldValue("Append Log File")).booleanValue() ? "-A yes" : "-A no";
		logOpt += ((Boolean) model.getFieldValue("Log Output")).booleanValue() ? " -O yes" : " -O no";
		logOpt += " -F " + model.getFieldValue("Logfile Path").toString().trim();
		return logOpt;
	}

	/**
	 * This method returns the objecd id as set by the user.
	 * 
	 * @return the object entry id as a string
	 */
	private String getObjEntryId()
	{
		BaseModel model = ModelFactory.getModel(ModelFactory.SINGLE_OBJECT_REPAIR_MODEL);
		return (String) model.getFieldValue("Object Id");
	}

	/**
	 * This method sends the advanced switch values to server
	 */
	private void send_advanced_options() throws IOException
	{
		out.writeAdvancedSwitch(adv_switch);
		String membersList = in.readln();
		boolean moduleLoaded = check_module_loaded(membersList);
		if (moduleLoaded)
			read_response_until(HEADER_UI_END);
		else
			read_response_until(ERROR_UI_END);
	}

	/**
	 * This method checks the server's answer after loading the service module
	 * 
	 * @return boolean true, if the header begin marker was received
	 * @throws IOException
	 *             , if the module is already loaded or any other answer was
	 *             received
	 */
	private boolean check_module_loaded(String membersList) throws IOException
	{
		// Returns true only for headerBegin. Every other reply throws: the already-loaded reply
		// gets a localized message, and any other line becomes the message itself.
		if (!membersList.equals(HEADER_UI_BEGIN))
		{
			if (membersList.equals("Module dsr already loaded"))
			{
				throw new IOException(app.getLocalizedMessage("MSG_MODULE_ALREADY_LOADED_ERROR"));
			}
			else
				throw new IOException(membersList);
		}

		return true;
	}

	/**
	 * This method closes process by ending the repair service(ndsrepair) and
	 * disconnecting from the server socket
	 */
	private void end_repair() throws IOException
	{
		// One reply line is read and discarded before the socket is closed.
		send_commandln(END_DSREPAIR);
		in.readln();
		disconnect_from_server();
	}

	/**
	 * This method closes the actual repair process
	 */
	public void cancel_repair()
	{
		// Only closes the socket; the busy tab state and the repair-in-progress flag are left as
		// they are.
		disconnect_from_server();
	}

	/**
	 * Reads console messages until next_option or end_option is reached.
	 * If the end_option is reached this routine will bail out!
	 * 
	 * @return true, if end_option was reached
	 */
	private boolean read_response_until_ex(String next_option, String end_option) throws IOException
	{
		// Returns false when next_option arrives first and true when end_option arrives first;
		// callers name the result timeout. Neither marker is logged, so the caller decides what to
		// read next.
		while (true)
		{
			String line = in.readfmtln();
			if (line.equals(next_option))
			{
				return false;
			}
			else if (line.equals(end_option))
			{
				return true;
			}
			else
			{
				logservice.appendMessage(line);
			}
		}
	}

	/**
	 * It returns the Schema Option selected by the user
	 * 
	 * @return Schema option stored in the model
	 */
	private int getSchemaOption()
	{
		BaseModel model = ModelFactory.getModel(ModelFactory.GLOBAL_SCHEMA_REPAIR_MODEL);
		return ((Integer) model.getFieldValue("Repair Option")).intValue();
	}

	/**
	 * Reads response from the server socket
	 * 
	 * @return Reponse as string
	 * @throws IOException
	 */
	private String read_response() throws IOException
	{
		return in.readfmtln();
	}

	/**
	 * Writes the struct of tree object based on the selected Tree
	 * 
	 * @throws IOException
	 */
	private void writeTreeStruct() throws IOException
	{
		BaseModel model = ModelFactory.getModel(ModelFactory.GLOBAL_SCHEMA_REPAIR_MODEL);
		// The tree name is upper-cased and trimmed before writing, so " myTree " goes out as
		// "MYTREE".
		String sTree = ((String) model.getFieldValue("Tree Name")).toUpperCase();
		out.writeTreeStruct(sTree.trim());
	}

	/**
	 * Used for Login to the server.
	 * 
	 * @return boolean value which indicates weather the Login is successfull or
	 *         not
	 * @throws IOException
	 */
	private boolean loginToServer() throws IOException
	{
		// The cached login is reused for every later prompt in the session. The dialog appears
		// only when none is cached.
		LoginDetail loginDetail = app.getLoginDetail();
		if (loginDetail == null)
		{
			LoginDialogView login_dialog = new LoginDialogView(app.getMainRepairWindow(),
					app.getLocalizedMessage("MSG_ENTER_ADMIN_LOGIN_DETAILS"), true);
			loginDetail = (LoginDetail) login_dialog.getDialogResponse();
			app.setLoginDetail(loginDetail);
			login_dialog.dispose();
		}
		// The exchange is fixed: discard a prompt line, send the admin DN, discard the next
		// prompt, then send the password with a newline.
		read_response();
		out.writeAdminDn(loginDetail.getAdminDn());
		read_response();
		send_commandln(loginDetail.getPassword());
		// If the end marker arrives before the success marker, the cached login is cleared so the
		// next attempt asks again, and the repair aborts with an IOException. Whenever the method
		// returns normally it returns true.
		boolean timeout = read_response_until_ex("sucessfullLogin", END_OPTION);
		if (timeout == true)
		{
			app.setLoginDetail(null);
			throw new IOException(app.getLocalizedMessage("MSG_LOGIN_FAILURE_ERROR"));
		}
		return !timeout;
	}

	/**
	 * Prepares the list of servers from Server response
	 * 
	 * @param count
	 *            which is the number of servers.
	 * @throws IOException
	 */
	private void getServerList(int count) throws IOException
	{
		String serverName = "";
		// A count of zero or less reads no lines.
		if (count > 0)
		{
			for (int i = 1; i <= count; i++)
			{
				serverName = read_response();
				logservice.appendMessage(serverName);
			}
		}
	}

	/**
	 * Fills the known-server list from the network address option's server listing. Nothing is
	 * done while a repair is in progress.
	 */
	public void loadKnownServerList()
	{
		// return, if the process is already in progress
		if (app.isRepair_in_progress() == true)
			return;

		logservice = new NdsRepairLogger();
		// Clears the network address repair log, then switches to OTHER_REPAIR for the listing.
		// The catch block switches back, so an error appears in the network address repair log.
		logservice.setRepairType(NdsRepairLogger.NETWORK_ADDRESS_REPAIR);
		logservice.setUILog("");
		logservice.setRepairType(NdsRepairLogger.OTHER_REPAIR);

		try
		{
			adv_switch = new AdvanceSwitch();
			adv_switch.setNetAddrTime(60);
			// The list loaders build their own switch in legacy mode instead of using the
			// user's settings.
			adv_switch.setAdvancedMode(AdvanceSwitch.ADV_MODE_LEGACY);

			// Initilize the repair process establish the socket connection
			init_repair();

			// Send the command and advanced switch to the server
			send_commandln("-N " + getLogFileOpts());
			read_response_until(ENABLE_INTR);
			boolean timeout = read_response_until_ex(SERVER_LIST_COUNT, END_OPTION);
			if (timeout == true)
				throw new IOException("");
			// Read the number of servers are in the list
			String count = read_response();

			int nSeverCount = Integer.parseInt(count);
			KnownServersListModel list_model = (KnownServersListModel) ModelFactory
					.getModel(ModelFactory.KNOWN_SERVERS_LIST_MODEL);
			list_model.clearList();
			if (nSeverCount > 0)
			{
				String server;

				for (int i = 1; i <= nSeverCount; i++)
				{
					server = read_response();
					// Keeps the text before the first space, so "SRV1 Up 0x01" becomes "SRV1".
					list_model.addElement(server.substring(0, server.indexOf(" "))); // add each element
				}
			}
			list_model.setSelectedItem(list_model.getElementAt(0)); // select the default first value
			end_repair();
		}
		catch (IOException ioe)
		{
			logservice.setRepairType(NdsRepairLogger.NETWORK_ADDRESS_REPAIR);
			logservice.appendMessage(ioe.getMessage());
		}
		finally
		{
			disconnect_from_server();
		}
	}

	/**
	 * This method gets the list of the partitions to repair from the server.It
	 * also checks if any previous repair process is running.If so,it will avoid
	 * initializing new repair process.
	 */
	public void loadPartitionList()
	{
		// return, if the process is already in progress
		if (app.isRepair_in_progress() == true)
			return;
		// Unlike the other loaders, this one marks a repair as in progress while the list is read.
		// The finally block clears the flag.
		app.setRepair_in_progress(true);
		logservice = new NdsRepairLogger();
		logservice.setRepairType(NdsRepairLogger.PARTITION_REPLICA_REPAIR);
		logservice.setUILog("");
		logservice.setRepairType(NdsRepairLogger.OTHER_REPAIR);

		try
		{
			adv_switch = new AdvanceSwitch();
			adv_switch.setNetAddrTime(60);
			adv_switch.setAdvancedMode(AdvanceSwitch.ADV_MODE_LEGACY);

			// Initilize the repair process establish the socket connection
			init_repair();

			// Send the command and advanced switch to the server
			send_commandln("-P " + getLogFileOpts());
			read_response_until(ENABLE_INTR);
			

			// Read the number of partitions are in the list
			read_response_until(PARTITION_LIST_COUNT);
			String pCount = read_response();
			int nCount = Integer.parseInt(pCount);
			if (nCount == 0)
			{
				send_commandln("0");
				throw new IOException("");
			}

			PartitionListModel list_model = (PartitionListModel) ModelFactory
					.getModel(ModelFactory.PARTITION_LIST_MODEL);
			list_model.clearList();
			String partition;
		
			for (int i = 1; i <= nCount; i++)
			{
				partition = read_response();
				list_model.addElement(partition.substring(0, partition.indexOf(" "))); // add each element
			}
			list_model.setSelectedItem(list_model.getElementAt(0)); // select the default first value

			// Answers the partition prompt with 0 so the option ends without repairing anything.
			send_commandln("0"); // Since we are not repairing, istead we are
									// getting the partition list
			end_repair();
		}
		catch (IOException ioe)
		{
			logservice.setRepairType(NdsRepairLogger.PARTITION_REPLICA_REPAIR);
			logservice.appendMessage(ioe.getMessage());
		}
		finally
		{
			disconnect_from_server();
			app.setRepair_in_progress(false);

		}
	}

	/**
	 * Fills the replica list for the partition chosen in the repair model. Nothing is done while a
	 * repair is in progress or when no partition is chosen.
	 */
	public void loadReplicaList()
	{
		// return, if the process is already in progress
		if (app.isRepair_in_progress() == true)
			return;
		logservice = new NdsRepairLogger();
		logservice.setRepairType(NdsRepairLogger.PARTITION_REPLICA_REPAIR);
		logservice.setUILog("");
		logservice.setRepairType(NdsRepairLogger.OTHER_REPAIR);

		try
		{
			adv_switch = new AdvanceSwitch();
			adv_switch.setNetAddrTime(60);
			adv_switch.setAdvancedMode(AdvanceSwitch.ADV_MODE_LEGACY);

			// Initilize the repair process establish the socket connection
			init_repair();

			// Send the command and advanced switch to the server
			send_commandln("-P " + getLogFileOpts());
			read_response_until(ENABLE_INTR);

			// Read the number of partitions are in the list
			read_response_until(PARTITION_LIST_COUNT);
			String pCount = read_response();
			int nCount = Integer.parseInt(pCount);
			if (nCount == 0)
			{
				send_commandln("0");
				throw new IOException("");
			}

			// skip the partition list
			for (int i = 1; i <= nCount; i++)
			{
				read_response();
			}
			int prOption = getPartitionOption();
			if (prOption <= 0)
				throw new IOException();
			send_commandln(Integer.toString(prOption));
			// Option 10 asks for the replica ring of the chosen partition.
			send_commandln("10");
			read_response_until(REPLICA_RING_LIST_COUNT);
			nCount = Integer.parseInt(read_response());
			if (nCount == 0)
			{
				throw new IOException("");
			}
			ReplicaListModel list_model = (ReplicaListModel) ModelFactory
					.getModel(ModelFactory.REPLICA_LIST_MODEL);
			list_model.clearList();
			for (int i = 1; i <= nCount; i++)
			{
				String repl_str = read_response();
				StringTokenizer stoken = new StringTokenizer(repl_str);
				String repl_name = stoken.nextToken();
				// A leading dot is dropped, so ".SRV1.ORG" becomes "SRV1.ORG".
				if (repl_name.charAt(0) == '.')
					list_model.addElement(repl_name.substring(1));
				else
					list_model.addElement(repl_name);
			}
			list_model.setSelectedItem(list_model.getElementAt(0)); // select the default first value
			// 0 answers the replica prompt so the option ends without an operation.
			send_commandln("0");
			end_repair();
		}
		catch (IOException ioe)
		{
			logservice.setRepairType(NdsRepairLogger.PARTITION_REPLICA_REPAIR);
			logservice.appendMessage(ioe.getMessage());
		}
		finally
		{
			disconnect_from_server();
		}
	}

	/**
	 * Gets the Partition option.
	 * 
	 * @return integer value of Partition Option.
	 */
	private int getPartitionOption()
	{
		BaseModel pr_model = ModelFactory.getModel(ModelFactory.PARTITION_REPLICA_REPAIR_MODEL);
		return ((Integer) pr_model.getFieldValue("Partition Option")).intValue();

	}

	private int getReplicaOption()
	{
		BaseModel pr_model = ModelFactory.getModel(ModelFactory.PARTITION_REPLICA_REPAIR_MODEL);
		return ((Integer) pr_model.getFieldValue("Replica Option")).intValue();

	}

	private int getReplicaOperation()
	{
		BaseModel pr_model = ModelFactory.getModel(ModelFactory.PARTITION_REPLICA_REPAIR_MODEL);
		return ((Integer) pr_model.getFieldValue("Repair Option")).intValue();
	}

	/**
	 * Reads the same "Repair Option" field as getReplicaOperation. The value means a partition
	 * operation here and a replica operation there, depending on whether a replica was chosen.
	 */
	private int getPartitionOperation()
	{
		BaseModel pr_model = ModelFactory.getModel(ModelFactory.PARTITION_REPLICA_REPAIR_MODEL);
		return ((Integer) pr_model.getFieldValue("Repair Option")).intValue();
	}

}// end NdsRepairService
