/*
 * Holds three strings for one list entry: an entry label, a help label and a view class name, set
 * through the constructor or setters and read back unchanged.
 */
package com.novell.dsrepair.models;

/**
 * Implementation of Model for ListToView Map Entry.
 */
public class ListToViewMapEntryModel extends BaseModel
{
	private String entryLabel;
	private String helpLabel;
	private String viewClass;
	
	/** Creates a new instance of ListToViewMapEntryModel */
	public ListToViewMapEntryModel()
	{
		// All three fields start null until their setters are called.
		this(null, null, null);
	}
	
	public ListToViewMapEntryModel(String entryLabel, String helpLabel, String viewClass)
	{
		this.entryLabel = entryLabel;
		this.helpLabel = helpLabel;
		this.viewClass = viewClass;
	}

	public String getEntryLabel()
	{
		return entryLabel;
	}

	public void setEntryLabel(String label)
	{
		entryLabel = label;
	}

	public String getHelpLabel()
	{
		return helpLabel;
	}

	public void setHelpLabel(String label)
	{
		helpLabel = label;
	}

	public String getViewClass()
	{
		return viewClass;
	}

	public void setViewClass(String viewClassName)
	{
		viewClass = viewClassName;
	}
}
