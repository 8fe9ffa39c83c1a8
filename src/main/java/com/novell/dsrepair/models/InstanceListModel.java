package com.novell.dsrepair.models;

/**
 * Implementation of ListModel for Instance
 */
public class InstanceListModel extends BaseComboboxListModel
{
	public void addElement(Object instanceObject)
	{
		super.addElement(instanceObject);

		OnChange("Instance");
	}

	public void setSelectedItem(Object anItem)
	{
		selectedItem = anItem; // selectedItem is protected in super class
		// Notifies "Instance" even when the same item is selected again.
		OnChange("Instance");
	}
}
