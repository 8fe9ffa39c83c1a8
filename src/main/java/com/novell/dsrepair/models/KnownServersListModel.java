package com.novell.dsrepair.models;

import com.novell.dsrepair.DSRApplication;

import java.util.Observable;

/**
 * List model of the known servers.
 */
public class KnownServersListModel extends BaseComboboxListModel
{

	/** Creates a new instance of KnownServersListModel */
	public KnownServersListModel()
	{
		super();

		// Register with application model to register for events
		app.addObserver(this);

		// The bundle label string for the first item in the contentModel
		label = "MSG_KNOWN_SERVERS_LABEL";

		// Reset the list
		clearList();
	}

	public void update(Observable obs, Object arg)
	{
		if ((obs instanceof DSRApplication) && arg.equals("Locale"))
		{
			// Language has changed, relocalize the label item
			list.remove(0);
			list.add(0, app.getLocalizedMessage(label));
			fireContentsChanged();
		}
		else if ((obs instanceof DSRApplication) && arg.equals("Instance"))
		{
			// The Instance has changed--rebuild the list
			clearList();
		}
	}
}
