package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.component.JBaseButton;
import com.novell.dsrepair.eventhandlers.EventHandler;
import com.novell.dsrepair.eventhandlers.EventHandlerFactory;

import java.awt.Component;
import java.util.Observable;

import javax.swing.JSeparator;
import javax.swing.JToolBar;

/**
 * The Class RepairToolbarView.
 */
public class RepairToolbarView extends JToolBar implements BaseView
{
	/**
	 * Instantiates a new repair toolbar view.
	 */
	public RepairToolbarView()
	{
		// There is no generated layout; the buttons are added in code below.
		initComponents2();
	}

	/**
	 * This method is called whenever the observed object is changed. An application calls an <tt>Observable</tt>
	 * object's <code>notifyObservers</code> method to have all the object's observers notified of the change.
	 * 
	 * @param o
	 *            the observable object.
	 * @param arg
	 *            an argument passed to the <code>notifyObservers</code> method.
	 */
	public void update(Observable o, Object arg)
	{
		// Only "View Toolbar" is handled. A null argument would throw in equals.
		if (o instanceof DSRApplication && arg.equals("View Toolbar"))
		{
			setVisible(app.isView_toolbar());
		}
	}

	/**
	 * Update repair in progress state.
	 */
	private void updateRepairInProgressState()
	{
		// Every child that is not a separator must be a JBaseButton, or the cast throws a
		// ClassCastException. The flag is set once, so buttons added later do not get it.
		Component[] buttons = getComponents();

		for (Component button_I : buttons)
		{
			// Ignore separators
			if (!(button_I instanceof JSeparator))
				((JBaseButton) button_I).setDisableOnRepairProgress(true);
		}
	}

	/**
	 * Inits the components2.
	 */
	private void initComponents2()
	{
		JBaseButton button = null;
		// All toolbar buttons share this one handler's action listener.
		EventHandler handler = EventHandlerFactory.getHandler(EventHandlerFactory.REPAIR_MENU_BAR_EVENT_HANDLER);

		button = new JBaseButton("MSG_HEADER_LABEL", "Local Database Repair", "MSG_TAB_LOCAL_DATABASE_REPAIR_SHORT_HELP",
				"localrepair.gif", handler.getActionListener());

		add(button);

		button = new JBaseButton("MSG_HEADER_LABEL", "Unattened Database Repair", "MSG_TAB_UNATTENDED_FULL_REPAIR_SHORT_HELP",
				"fullrepair.gif", handler.getActionListener());
		add(button);

		addSeparator();

		button = new JBaseButton("MSG_HEADER_LABEL", "Time Synchronization Repair", "MSG_TAB_TIME_SYNCHRONIZATION_REPAIR_SHORT_HELP",
				"timesync.gif", handler.getActionListener());
		add(button);

		button = new JBaseButton("MSG_HEADER_LABEL", "Time Synchronization Status", "MSG_TAB_TIME_SYNCHRONIZATION_STATUS_REPAIR_SHORT_HELP",
				"timesyncstat.gif", handler.getActionListener());
		add(button);

		button = new JBaseButton("MSG_HEADER_LABEL", "Check External References", "MSG_ADV_CHECK_EXTERNAL_REFERENCES_SHORT_HELP",
				"repair.gif", handler.getActionListener());
		add(button);

		// The visibility flag is read once here; later changes arrive through update.
		app.addObserver(this);
		updateRepairInProgressState();
		setVisible(app.isView_toolbar());
	}
}
