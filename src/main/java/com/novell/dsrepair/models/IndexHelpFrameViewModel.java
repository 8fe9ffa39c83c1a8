/*
 * Builds the help index for a help frame: a tree of localized topic titles and a map from each
 * title to its localized details text. Every title that initTreeModel places in the tree has a
 * matching key put by initializeHelp. A title picked from the tree can therefore be passed to
 * setFieldValue("Help", title) to store its details in the "Help" field. Both structures are built
 * from the application's current locale and rebuilt when the application reports a "Locale"
 * change.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.DSRApplication;

import java.util.HashMap;
import java.util.Observable;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Implementation of Model for Help View.
 */
public class IndexHelpFrameViewModel extends BaseModel
{
	/**
	 * Root of the help tree; each node's user object is a localized title string. initTreeModel
	 * replaces it with a new node rather than clearing it, so anything holding the old root keeps
	 * the old tree until it calls getRootNode again.
	 */
	private DefaultMutableTreeNode rootNode;
	/**
	 * Maps a localized topic title to its localized details text. Titles whose text is identical
	 * share one key, so the later put wins.
	 */
	HashMap<String, String> helpIndex = new HashMap<String, String>();

	/** Creates a new instance of IndexHelpFrameViewModel */
	public IndexHelpFrameViewModel()
	{
		// Set the default fields for this ViewModel
		getFields().put("Help", "");

		// The two builders do not depend on each other, so their order here and in update does not
		// matter.
		initializeHelp();
		initTreeModel();

		// Registered last, so rootNode and helpIndex are both filled before any notification from
		// the application can reach update.
		app.addObserver(this);
	}

	public void update(Observable obs, Object arg)
	{
		// Only a "Locale" notification from DSRApplication is handled; any other observable or
		// argument is ignored.
		if (obs instanceof DSRApplication && arg.equals("Locale"))
		{
			// Both are rebuilt so that the tree labels and the map keys come from the same locale,
			// and lookups by a selected node's text keep finding an entry.
			initTreeModel();
			initializeHelp();
		}
	}

	/**
	 * Only the "Help" field gets special handling: the new value is a topic title, not the text to
	 * store. For example, passing the localized text of MSG_HELP_FILE_EXIT stores the localized
	 * text of MSG_HELP_FILE_EXIT_DETAILS in "Help".
	 */
	public void setFieldValue(String fieldId, Object newValue)
	{
		if (canSetFieldValue(fieldId))
		{
			if (fieldId.equals("Help"))
			{
				// A title with no key in helpIndex stores null as the field value.
				getFields().put("Help", helpIndex.get(newValue));
			}
			else
			{
				super.setFieldValue(fieldId, newValue);
			}

			// Runs after either branch, and only when canSetFieldValue allowed the change.
			onSetFieldValue(fieldId);
		}
	}

	/**
	 * Tree shape: the root, then five menu branches in order (file, view, repair, options, help).
	 * The view branch holds one nested branch, the advanced repair tab, with four children, placed
	 * before the log view tab.
	 */
	private void initTreeModel()
	{
		// The root label MSG_HELP_INDEX also has a details entry, so selecting the root shows help
		// too.
		setRootNode(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_INDEX")));

        	DefaultMutableTreeNode fileMenu = new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_FILE_MENU"));
		fileMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_FILE_OPEN_LOG_FILE")));
		fileMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_FILE_EXIT")));
		getRootNode().add(fileMenu);
        	DefaultMutableTreeNode viewMenu = new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_VIEW_MENU"));
		viewMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_TOOLBAR")));
		viewMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_SINGLE_OBJ_TAB")));
		viewMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_LOCAL_REPAIR_TAB")));
		viewMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_UNATTENDED_REAPAIR_TAB")));
		viewMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_TIME_SYNC_REPAIR_TAB")));
		viewMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_SYNC_STATUS_TAB")));

		// The advanced repair tab is the only third-level branch. It is added to viewMenu before
		// its children, which works because DefaultMutableTreeNode links children by reference.
		DefaultMutableTreeNode advRepairTab = new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_ADVANCED_REAPAIR_TAB"));
		viewMenu.add(advRepairTab);
		advRepairTab.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_ADVANCED_REAPAIR_CHECK_EXTERNAL_REF_TAB")));
		advRepairTab.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_ADVANCED_REAPAIR_NETWORK_ADDRESS_REPAIR_TAB")));
		advRepairTab.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_ADVANCED_REAPAIR_PARTITION_REPLICA_REPAIR_TAB")));
		advRepairTab.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_ADVANCED_REAPAIR_SCHEMA_REPAIR_TAB")));

		viewMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_LOG_VIEW_TAB")));

		getRootNode().add(viewMenu);
        	DefaultMutableTreeNode repairMenu = new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_REPAIR_MENU"));
		repairMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_REPAIR_MENU_LOCAL_REPAIR")));
		repairMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_REPAIR_MENU_UNATTENDED_REPAIR")));
		repairMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_REPAIR_MENU_TIME_SYNC_REPAIR")));
		repairMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_REPAIR_MENU_SYNC_STATUS")));
		repairMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_REPAIR_MENU_EXTERNAL_REF_CHECK")));

		getRootNode().add(repairMenu);
        	DefaultMutableTreeNode toolsMenu = new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_OPTIONS_MENU"));
		toolsMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_OPTIONS_MENU_LOGIN_OPTION")));
		toolsMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_OPTIONS_MENU_ADVANCED_OPTION")));
		toolsMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_OPTIONS_MENU_TAB_LAYOUT_OPTION")));
		getRootNode().add(toolsMenu);
        	DefaultMutableTreeNode helpMenu = new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_HELP_MENU"));
		helpMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_HELP_MENU_CONTENTS")));
		helpMenu.add(new DefaultMutableTreeNode(app.getLocalizedMessage("MSG_HELP_HELP_MENU_ABOUT")));
		getRootNode().add(helpMenu);
	}

	/**
	 * Build the map of help topics in this frame view.
	 */
	private void initializeHelp()
	{
		// Each key is a localized title that initTreeModel also uses as a node label, so both
		// methods must change together when a topic is added or renamed; the value is the matching
		// *_DETAILS message.
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_INDEX"), app.getLocalizedMessage("MSG_HELP_INDEX_DETAILS"));

		helpIndex.put(app.getLocalizedMessage("MSG_HELP_FILE_MENU"), app.getLocalizedMessage("MSG_HELP_FILE_MENU_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_FILE_OPEN_LOG_FILE"), app.getLocalizedMessage("MSG_HELP_FILE_OPEN_LOG_FILE_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_FILE_EXIT"), app.getLocalizedMessage("MSG_HELP_FILE_EXIT_DETAILS"));

		helpIndex.put(app.getLocalizedMessage("MSG_HELP_VIEW_MENU"), app.getLocalizedMessage("MSG_HELP_VIEW_MENU_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_TOOLBAR"), app.getLocalizedMessage("MSG_HELP_VIEW_MENU_TOOLBAR_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_SINGLE_OBJ_TAB"), app.getLocalizedMessage("MSG_HELP_VIEW_MENU_SINGLE_OBJ_TAB_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_LOCAL_REPAIR_TAB"), app.getLocalizedMessage("MSG_HELP_VIEW_MENU_LOCAL_REPAIR_TAB_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_UNATTENDED_REAPAIR_TAB"), app.getLocalizedMessage("MSG_HELP_VIEW_MENU_UNATTENDED_REAPAIR_TAB_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_TIME_SYNC_REPAIR_TAB"), app.getLocalizedMessage("MSG_HELP_VIEW_MENU_TIME_SYNC_REPAIR_TAB_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_SYNC_STATUS_TAB"), app.getLocalizedMessage("MSG_HELP_VIEW_MENU_SYNC_STATUS_TAB_DETAILS"));

		helpIndex.put(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_ADVANCED_REAPAIR_TAB"), app.getLocalizedMessage("MSG_HELP_VIEW_MENU_ADVANCED_REAPAIR_TAB_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_ADVANCED_REAPAIR_CHECK_EXTERNAL_REF_TAB"), app.getLocalizedMessage("MSG_HELP_VIEW_MENU_ADVANCED_REAPAIR_CHECK_EXTERNAL_REF_TAB_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_ADVANCED_REAPAIR_NETWORK_ADDRESS_REPAIR_TAB"), app.getLocalizedMessage("MSG_HELP_VIEW_MENU_ADVANCED_REAPAIR_NETWORK_ADDRESS_REPAIR_TAB_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_ADVANCED_REAPAIR_PARTITION_REPLICA_REPAIR_TAB"), app.getLocalizedMessage("MSG_HELP_VIEW_MENU_ADVANCED_REAPAIR_PARTITION_REPLICA_REPAIR_TAB_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_ADVANCED_REAPAIR_SCHEMA_REPAIR_TAB"), app.getLocalizedMessage("MSG_HELP_VIEW_MENU_ADVANCED_REAPAIR_SCHEMA_REPAIR_TAB_DETAILS"));

		helpIndex.put(app.getLocalizedMessage("MSG_HELP_VIEW_MENU_LOG_VIEW_TAB"), app.getLocalizedMessage("MSG_HELP_VIEW_MENU_LOG_VIEW_TAB_DETAILS"));

		helpIndex.put(app.getLocalizedMessage("MSG_HELP_REPAIR_MENU"), app.getLocalizedMessage("MSG_HELP_REPAIR_MENU_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_REPAIR_MENU_LOCAL_REPAIR"), app.getLocalizedMessage("MSG_HELP_REPAIR_MENU_LOCAL_REPAIR_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_REPAIR_MENU_UNATTENDED_REPAIR"), app.getLocalizedMessage("MSG_HELP_REPAIR_MENU_UNATTENDED_REPAIR_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_REPAIR_MENU_TIME_SYNC_REPAIR"), app.getLocalizedMessage("MSG_HELP_REPAIR_MENU_TIME_SYNC_REPAIR_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_REPAIR_MENU_SYNC_STATUS"), app.getLocalizedMessage("MSG_HELP_REPAIR_MENU_SYNC_STATUS_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_REPAIR_MENU_EXTERNAL_REF_CHECK"), app.getLocalizedMessage("MSG_HELP_REPAIR_MENU_EXTERNAL_REF_CHECK_DETAILS"));

		helpIndex.put(app.getLocalizedMessage("MSG_HELP_OPTIONS_MENU"), app.getLocalizedMessage("MSG_HELP_OPTIONS_MENU_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_OPTIONS_MENU_LOGIN_OPTION"), app.getLocalizedMessage("MSG_HELP_OPTIONS_MENU_LOGIN_OPTION_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_OPTIONS_MENU_ADVANCED_OPTION"), app.getLocalizedMessage("MSG_HELP_OPTIONS_MENU_ADVANCED_OPTION_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_OPTIONS_MENU_TAB_LAYOUT_OPTION"), app.getLocalizedMessage("MSG_HELP_OPTIONS_MENU_TAB_LAYOUT_OPTION_DETAILS"));

		helpIndex.put(app.getLocalizedMessage("MSG_HELP_HELP_MENU"), app.getLocalizedMessage("MSG_HELP_HELP_MENU_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_HELP_MENU_CONTENTS"), app.getLocalizedMessage("MSG_HELP_HELP_MENU_CONTENTS_DETAILS"));
		helpIndex.put(app.getLocalizedMessage("MSG_HELP_HELP_MENU_ABOUT"), app.getLocalizedMessage("MSG_HELP_HELP_MENU_ABOUT_DETAILS"));
	}

	/**
	 * @param rootNode The rootNode to set.
	 */
	public void setRootNode(DefaultMutableTreeNode rootNode)
	{
		// Replaces the reference only; nothing here notifies observers of the new tree.
		this.rootNode = rootNode;
	}

	/**
	 * @return Returns the rootNode.
	 */
	public DefaultMutableTreeNode getRootNode()
	{
		// Returns the current root, which is a new object after each locale change.
		return rootNode;
	}
}
