/*
 * Builds the application's menu bar of File, View, Repair, Options and Help menus and binds plain
 * F2 to F8 keys that select tabs. Every menu item gets its listener from the one repair menu bar
 * event handler, so clicks and checkbox toggles all go to that handler. The View, Repair and
 * Options menus define update methods that compare the notice argument against fixed strings and
 * re-sync checkmarks or enabled states from the app reference and the tabbed panel model. Any
 * notice they do not match goes on to the base menu's update.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.component.JBaseMenu;
import com.novell.dsrepair.component.JRepairCheckBoxMenuItem;
import com.novell.dsrepair.component.JRepairMenuItem;
import com.novell.dsrepair.eventhandlers.EventHandler;
import com.novell.dsrepair.eventhandlers.EventHandlerFactory;
import com.novell.dsrepair.eventhandlers.TabSelectAction;
import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.models.TabModel;
import com.novell.dsrepair.models.TabbedPanelListModel;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/**
 * The MenuBar for DSRepair.
 *
 */
public class JRepairMenuBar extends JMenuBar implements BaseView
{
	/**
	 * Menus are added left to right in the order File, View, Repair, Options, Help. Each gets a
	 * key code at construction and a mnemonic key string afterwards.
	 */
	public JRepairMenuBar()
	{
		JBaseMenu	fileMenu = new JFileMenu( "MSG_MENU_FILE", KeyEvent.VK_F );
		fileMenu.setMnemonic( "MNEMONIC_FILE_MENU" );
		add( fileMenu );
		
		JBaseMenu	viewMenu = new JViewMenu( "MSG_MENU_VIEW", KeyEvent.VK_V );
		viewMenu.setMnemonic( "MNEMONIC_VIEW_MENU" );
		add( viewMenu );
		
		JBaseMenu	repairMenu = new JRepairDSMenu( "MSG_MENU_REPAIR", KeyEvent.VK_P );
		repairMenu.setMnemonic( "MNEMONIC_REPAIR_MENU" );
		add( repairMenu );
		
		JBaseMenu	optionsMenu = new JOptionsMenu( "MSG_MENU_OPTION", KeyEvent.VK_O );
		optionsMenu.setMnemonic( "MNEMONIC_OPTIONS_MENU" );
		add( optionsMenu );
		
		JBaseMenu	helpMenu = new JHelpMenu( "MSG_MENU_HELP", KeyEvent.VK_H );
		helpMenu.setMnemonic( "MNEMONIC_HELP_MENU" );
		add( helpMenu );
		
		setHotKeys();
	}
	
	/**
	 * The bar reacts to no notices itself; each submenu handles its own through its update method.
	 */
	public void update(java.util.Observable o, Object args)
	{
	}
	
	/**
	 * Each of F2 through F8, pressed without modifiers, maps to a named action whose
	 * TabSelectAction holds that same key code. WHEN_IN_FOCUSED_WINDOW makes the bindings fire
	 * whenever the window holding this bar has focus, not only when the bar does.
	 */
	private void setHotKeys()	{		
		// Each input-map name must match an action-map key exactly; e.g. F2 resolves to
		// "selectSingleObjectRepair", which finds the TabSelectAction built with VK_F2.
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "selectSingleObjectRepair");
		getActionMap().put("selectSingleObjectRepair", new TabSelectAction(KeyEvent.VK_F2));		
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "localDatabaseRepair");
		getActionMap().put("localDatabaseRepair", new TabSelectAction(KeyEvent.VK_F3));		
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "fullRepair");
		getActionMap().put("fullRepair", new TabSelectAction(KeyEvent.VK_F4));		
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "timeSyncRepair");
		getActionMap().put("timeSyncRepair", new TabSelectAction(KeyEvent.VK_F5));		
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "timeSyncStatus");
		getActionMap().put("timeSyncStatus", new TabSelectAction(KeyEvent.VK_F6));		
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "advancedRepair");
		getActionMap().put("advancedRepair", new TabSelectAction(KeyEvent.VK_F7));		
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "viewRepairLog");
		getActionMap().put("viewRepairLog", new TabSelectAction(KeyEvent.VK_F8));
	}
	
	/**
	 * Help menu with Help Contents, given an F1 key stroke, and Help About, split by a separator;
	 * both share the handler's action listener.
	 */
	class JHelpMenu extends JBaseMenu
	{
		JHelpMenu( String menuLabel, int mnemonic )
		{
			super( menuLabel, mnemonic );
			
			EventHandler handler = EventHandlerFactory.getHandler( EventHandlerFactory.REPAIR_MENU_BAR_EVENT_HANDLER );
			
			JRepairMenuItem	jm_helpcontents = new JRepairMenuItem("MSG_MENU_HELP_CONTENTS","Help Contents", handler.getActionListener(), KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0) );
			jm_helpcontents.setMnemonic( "MNEMONIC_HELP_CONTENTS_MENU" );
			add(  jm_helpcontents );
			
			addSeparator();
			
			JRepairMenuItem	jm_helpAbout = new JRepairMenuItem("MSG_MENU_HELP_ABOUT","Help About", handler.getActionListener(), KeyEvent.VK_A);
			jm_helpAbout.setMnemonic( "MNEMONIC_HELP_ABOUT_MENU" );
			add(  jm_helpAbout );
		}
	}
	
	/**
	 * Options menu with two plain actions and one checkbox whose check state mirrors the app's tab
	 * layout value.
	 */
	class JOptionsMenu extends JBaseMenu
	{
		JOptionsMenu( String menuLabel, int mnemonic )
		{
			super( menuLabel, mnemonic );
			EventHandler handler = EventHandlerFactory.getHandler( EventHandlerFactory.REPAIR_MENU_BAR_EVENT_HANDLER );
			
			add( new JRepairMenuItem( "MSG_MENU_OPTION_LOGIN_CREDENTIALS", "Option Login Credential", handler.getActionListener()) );
			add( new JRepairMenuItem( "MSG_MENU_ADVANED_OPTION_DIALOG", "Option Advanced Settings", handler.getActionListener()) );
			// The checkbox takes the handler's item listener rather than its action listener, so
			// changes of its selected state reach the handler.
			add( new JRepairCheckBoxMenuItem( "MSG_MENU_OPTION_WRAP_TAB_LAYOUT", "Option Tab Layout", handler.getItemListener()) );
			// Checked from the start when the layout starts as wrap (0)
			super.setMenuChecked( "Option Tab Layout", app.getTablayout() == 0 );
		}
		
		/**
		 * On a "Tab Layout" notice from the application the layout is re-read; e.g. a layout of 0
		 * checks the item and any other value clears it.
		 */
		public void update(java.util.Observable o, Object args)
		{
			if( o instanceof DSRApplication && args.equals( "Tab Layout" ) )		
			{
				super.setMenuChecked( "Option Tab Layout", app.getTablayout() == 0 );
			}
			else
				super.update( o, args );
		}	
	}
	
	/**
	 * Repair menu of five repair actions, each with a short-help key and an icon file, whose items
	 * are disabled while a repair runs.
	 */
	class JRepairDSMenu extends JBaseMenu
	{
		JRepairDSMenu( String menuLabel, int mnemonic )
		{
			super( menuLabel, mnemonic );
			// Registering with the app is what lets the "RepairInProgress" notice reach update
			// below.
			app.addObserver( this );
			EventHandler handler = EventHandlerFactory.getHandler( 	EventHandlerFactory.REPAIR_MENU_BAR_EVENT_HANDLER );
			add( new JRepairMenuItem( "MSG_MENU_REAPIR_LOCAL_DATABASE", "MSG_TAB_LOCAL_DATABASE_REPAIR_SHORT_HELP",
								"Local Database Repair", handler.getActionListener(), null, "localrepair.gif" ) );
			add( new JRepairMenuItem( "MSG_MENU_REPAIR_UNATTENED", "MSG_TAB_UNATTENDED_FULL_REPAIR_SHORT_HELP",
								"Unattened Database Repair", handler.getActionListener(), null, "fullrepair.gif" ) );
			addSeparator();

			add( new JRepairMenuItem( "MSG_MENU_TIME_SYNC_REPAIR", "MSG_TAB_TIME_SYNCHRONIZATION_REPAIR_SHORT_HELP",
								"Time Synchronization Repair", handler.getActionListener(), null, "timesync.gif" ) );
			add( new JRepairMenuItem( "MSG_MENU_TIME_SYNC_STATUS", "MSG_TAB_TIME_SYNCHRONIZATION_STATUS_REPAIR_SHORT_HELP",
								"Time Synchronization Status", handler.getActionListener(), null, "timesyncstat.gif" ) );

			add( new JRepairMenuItem( "MSG_MENU_EXTERNALREF_CHECK", "MSG_ADV_CHECK_EXTERNAL_REFERENCES_SHORT_HELP",
								"Check External References", handler.getActionListener(), null, "repair.gif" ) );
		}
		
		/**
		 * On "RepairInProgress" each item's enabled state is set to the opposite of the app's
		 * repair flag, so items go grey while a repair runs and come back once the flag clears.
		 */
		public void update(java.util.Observable o, Object args)
		{
			if( o instanceof DSRApplication && args.equals( "RepairInProgress" ) )	
			{
				Component[] c = super.getMenuComponents();
				for( int i = 0; i < c.length; i++)
				{
					// Separators are skipped because they are not JMenuItem and the cast below
					// would throw.
					if( !( c[i] instanceof JSeparator) )
					{
						( (JMenuItem)c[i] ).setEnabled( !( app.isRepair_in_progress() ) );
					}					
				}
			}
			else
				super.update( o, args );
		}	
	}
	
	/**
	 * View menu of checkboxes for the tool bar and seven tabs, kept in step with the app and the
	 * tabbed panel model.
	 */
	class JViewMenu extends JBaseMenu
	{
		/**
		 * Fetched once per menu; the same model instance is observed in the constructor and read
		 * in update.
		 */
		TabbedPanelListModel tabListModel = 
			( TabbedPanelListModel )ModelFactory.getModel( ModelFactory.TABBED_PANEL_MODEL );
		
		/**
		 * These entries are the same strings passed as the tab checkboxes' second argument, and
		 * update hands them to setMenuChecked, so both must stay identical and in tab list order.
		 */
		String[] menuNames = {"View Single Object Repair Tab", "View Local Database Repair Tab", "View Unattended Repair Tab",
				"View Time Synchronization Repair Tab", "View Time Synchronization Status Tab", 
				"View Advanced Repair Tab", "View Logfile Tab" };
		
		JViewMenu( String menuLabel, int mnemonic )
		{
			super( menuLabel, mnemonic );
			// Observing both the app and the tab model lets update receive toolbar and tab
			// visibility notices.
			app.addObserver( this );
			tabListModel.addObserver( this );		
			
			EventHandler handler = EventHandlerFactory.getHandler( EventHandlerFactory.REPAIR_MENU_BAR_EVENT_HANDLER );
			
			add( new JRepairCheckBoxMenuItem( "MSG_MENU_VIEW_TOOLBAR", "View Tool Bar", handler.getItemListener() ) );
			// Starts checked if the app already shows the tool bar, so the menu matches the
			// initial state before any notice arrives.
			super.setMenuChecked( "View Tool Bar", app.isView_toolbar() );
			addSeparator();
			// Tab items get Shift+F2 through Shift+F8 key strokes, distinct from the plain F2
			// through F8 bindings made in setHotKeys.
			add( new JRepairCheckBoxMenuItem( "MSG_MENU_VIEW_SINGLE_OBJECT_REPAIR", "View Single Object Repair Tab",
						handler.getItemListener(), KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.SHIFT_MASK )) );
			add( new JRepairCheckBoxMenuItem( "MSG_MENU_VIEW_LOCAL_DS_REPAIR", "View Local Database Repair Tab",
						handler.getItemListener(), KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_MASK )) );
			add( new JRepairCheckBoxMenuItem( "MSG_MENU_VIEW_UNATTENDED_FULL_REPAIR", "View Unattended Repair Tab", 
						 handler.getItemListener(), KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.SHIFT_MASK)) );
			add( new JRepairCheckBoxMenuItem( "MSG_MENU_VIEW_TIME_SYNCHRONIZATION_REPAIR", "View Time Synchronization Repair Tab",
						handler.getItemListener(), KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.SHIFT_MASK )) );
			add( new JRepairCheckBoxMenuItem( "MSG_MENU_VIEW_TIME_SYNCHRONIZATION_STATUS_REPAIR", "View Time Synchronization Status Tab",
						handler.getItemListener(), KeyStroke.getKeyStroke(KeyEvent.VK_F6, InputEvent.SHIFT_MASK )) );
			add( new JRepairCheckBoxMenuItem( "MSG_MENU_VIEW_ADVANCED_REPAIR", "View Advanced Repair Tab",
						handler.getItemListener(), KeyStroke.getKeyStroke(KeyEvent.VK_F7, InputEvent.SHIFT_MASK )) );
			add( new JRepairCheckBoxMenuItem( "MSG_MENU_VIEW_LOG", "View Logfile Tab",
						handler.getItemListener(), KeyStroke.getKeyStroke(KeyEvent.VK_F8, InputEvent.SHIFT_MASK )) );
		}
		
		/**
		 * A "Visibility" notice from the tab model re-checks every tab item, and "View Toolbar"
		 * from the app re-reads the toolbar flag.
		 */
		public void update(java.util.Observable o, Object args)
		{
			if( o instanceof TabbedPanelListModel && args.equals( "Visibility" ) )
			{
				List allTabList = tabListModel.getAllTabList();
				// Index i of the tab list pairs with menuNames[i]; e.g. a tab at index 2 whose
				// visibility field is false clears "View Unattended Repair Tab". The tab list must
				// hold no more than seven entries, or menuNames runs out.
				for( int i = 0; i < allTabList.size(); i++ )
				{
					//menu items are in the order of tab list					
					super.setMenuChecked( menuNames[ i ], ( (TabModel)allTabList.get( i ) ).getBooleanField( "visibility" ) );
				}
			}
			else if( o instanceof DSRApplication && args.equals( "View Toolbar" ) )
			{
				super.setMenuChecked( "View Tool Bar", app.isView_toolbar() );
			}
			else
				super.update( o, args );
		}	
	}
	
	/**
	 * File menu with Open Log File and Exit Repair, split by a separator.
	 */
	class JFileMenu extends JBaseMenu
	{
		JFileMenu( String menuLabel, int mnemonic )
		{
			super( menuLabel, mnemonic );
			EventHandler handler = EventHandlerFactory.getHandler( EventHandlerFactory.REPAIR_MENU_BAR_EVENT_HANDLER );
			// Besides the key code VK_O this item carries an F9 key stroke and an icon file.
			JRepairMenuItem jm_open = new JRepairMenuItem( "MSG_MENU_VIEW_LOG_WINDOW", "Open Log File", handler.getActionListener(),
											 KeyEvent.VK_O, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "browse.png" );
			jm_open.setMnemonic( "MNEMONIC_FILE_OPEN_MENU" );
			add( jm_open );			
			addSeparator();
			JRepairMenuItem	jm_exit = new JRepairMenuItem( "MSG_MENU_FILE_EXIT", "Exit Repair", handler.getActionListener(), KeyEvent.VK_X );
			jm_exit.setMnemonic( "MNEMONIC_FILE_EXIT_MENU" );
			add( jm_exit );
		}	
	}	
}
