package com.novell.dsrepair.models;

import com.novell.dsrepair.views.ViewFactory;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds all seven tabs by fixed index, and the currently visible ones in display order.
 */
public class TabbedPanelListModel extends BaseModel {

	/**
	 * Visible order is the order in which tabs were shown, not the order of the index constants.
	 */
	private List<TabModel> visibleTabList = new ArrayList<>(10);

	private List<TabModel> alltabList = new ArrayList<>(10);

	private int selectedIndex = 0;

	/**
	 * setSelectedTab accepts only names of tabs that are currently visible.
	 */
	private String selectedTab = "Unattended Full Repair";

	/**
	 * These constants index alltabList. initialize must add tabs in this order, because
	 * ArrayList.add(index, e) needs index <= size.
	 */
	public final static int SINGLE_OBJECT_REPAIR_TAB = 0;

	public final static int LOCAL_DATABASE_REPAIR_TAB = 1;

	public final static int UNATTENDED_FULL_REPAIR_TAB = 2;

	public final static int TIME_SYNCHRONIZATION_REPAIR_TAB = 3;

	public final static int TIME_SYNCHRONIZATION_REPORT_TAB = 4;

	public final static int ADVANCED_REPAIR_TAB = 5;

	public final static int LOG_FILE_VIEW_TAB = 6;

	public TabbedPanelListModel() {
		super();
		initialize();
	}
               
        /**
         * Keys match case-insensitively, and their spelling here must be kept exactly. The value
         * must be a Boolean. Unknown keys are ignored without notification.
         */
        public void setFieldValue(String key, Object value){
                if (canSetFieldValue(key)) {
                        if (key.equalsIgnoreCase("Single Object Repair Tab")){
                                setVisisble(SINGLE_OBJECT_REPAIR_TAB,((Boolean)value).booleanValue());                                
                        } else if (key.equalsIgnoreCase("Local Database Repair Tab")){
                                setVisisble(LOCAL_DATABASE_REPAIR_TAB,((Boolean)value).booleanValue());                                                                
                        } else if (key.equalsIgnoreCase("Unattened Database Repair Tab")){
                                setVisisble(UNATTENDED_FULL_REPAIR_TAB,((Boolean)value).booleanValue());                                                                                                
                        } else if (key.equalsIgnoreCase("Time Synchronization Repair Tab")){
                                setVisisble(TIME_SYNCHRONIZATION_REPAIR_TAB,((Boolean)value).booleanValue());                                                                
                        } else if (key.equalsIgnoreCase("Time Synchronization Report Tab")){
                                setVisisble(TIME_SYNCHRONIZATION_REPORT_TAB,((Boolean)value).booleanValue());                                                                
                        } else if (key.equalsIgnoreCase("Advanced Repair Tab")){
                                setVisisble(ADVANCED_REPAIR_TAB,((Boolean)value).booleanValue());                                                                
                        } else if (key.equalsIgnoreCase("View Logfile Tab")){
                                setVisisble(LOG_FILE_VIEW_TAB,((Boolean)value).booleanValue());                                                                
                        }
                }
        }
	public List<TabModel> getVisibleTabList() {
		return visibleTabList;
	}

	public List<TabModel> getAllTabList() {
		return alltabList;
        }//getAllTabList

	/**
	 * Neither checks for duplicates nor sets the tab's visibility flag. setVisisble keeps both in
	 * step.
	 */
	public void insertTabAt(int index, TabModel tab) {
		visibleTabList.add(index, tab);
		OnChange("Visibility");
	}

	/**
	 * Unlike insertTabAt, this sends no notification.
	 */
	public TabModel removeTabAt(int index) {
                TabModel model = getTabAt(index);
		visibleTabList.remove(index);
                return model;
        }//removeTabAt

	public TabModel getTabAt(int index) {
		return visibleTabList.get(index);
        }//getTabAt

	/**
	 * Every tab starts hidden. Which ones appear is decided later through setFieldValue.
	 */
	public void initialize() {
		TabModel model = new TabModel("Single Object Repair",//Name 
				"singlerepair.gif", //Icon to be used for Icon
				"MSG_TAB_SINGLE_OBJECT_REPAIR_HEADER", //Icon Label
				false, //Detach Button
				true, //Close Button
				ViewFactory.SINGLE_OBJECT_REPAIR_PANEL_VIEW, //Body -> Panel used used for the Tab
				false, //Visibility 
				"MSG_TAB_SINGLE_OBJECT_REPAIR_SHORT_HELP", //ToolTips
                KeyEvent.VK_S);

		alltabList.add(SINGLE_OBJECT_REPAIR_TAB, model);

		model = new TabModel("Local Database Repair", //Name 
				"localrepair.gif", //Icon to be used for Icon
				"MSG_TAB_LOCAL_DATABASE_REPAIR_HEADER", //Icon Label
				false, //Detach Button
				true, //Close Button
				ViewFactory.LOCAL_DATABASE_REPAIR_FRAME_VIEW, //Body -> Panel used used for the Tab
				false, //Visibility 
				"MSG_TAB_LOCAL_DATABASE_REPAIR_SHORT_HELP", //ToolTips
                KeyEvent.VK_L); //Mnemonic

		alltabList.add(LOCAL_DATABASE_REPAIR_TAB, model);

		model = new TabModel("Unattended Full Repair", //Name 
				"fullrepair.gif", //Icon to be used for Icon
				"MSG_TAB_UNATTENDED_FULL_REPAIR_HEADER", //Icon Label
				false, //Detach Button
				true, //Close Button
				ViewFactory.UNATTENDED_FULL_REPAIR_PANEL_VIEW, //Body -> Panel used used for the Tab
				false, //Visibility 
				"MSG_TAB_UNATTENDED_FULL_REPAIR_SHORT_HELP", //ToolTips
                KeyEvent.VK_F4);//Mnemonic

		alltabList.add(UNATTENDED_FULL_REPAIR_TAB, model);

		model = new TabModel("Time Synchronization Repair", //Name
				"timesync.gif", //Icon to be used for Icon
				"MSG_TAB_TIME_SYNCHRONIZATION_REPAIR_HEADER", //Icon Label
				false, //Detach Button
				true, //Close Button
				ViewFactory.TIME_SYNCHRONIZATION_STATUS_REPAIR_PANEL_VIEW, //Body -> Panel used used for the Tab
				false, //Visibility 
				"MSG_TAB_TIME_SYNCHRONIZATION_REPAIR_SHORT_HELP", //ToolTips
                KeyEvent.VK_F5);//Mnemonic

		alltabList.add(TIME_SYNCHRONIZATION_REPAIR_TAB, model);

		model = new TabModel("Time Synchronization Status", //Name
				"timesyncstat.gif", //Icon to be used for Icon
				"MSG_TAB_TIME_SYNCHRONIZATION_STATUS_REPAIR_HEADER", //Icon Label
				false, //Detach Button
				true, //Close Button
				ViewFactory.TIME_SYNCHRONIZATION_STATUS_REPORT_PANEL_VIEW, //Body -> Panel used used for the Tab
				false, //Visibility 
				"MSG_TAB_TIME_SYNCHRONIZATION_STATUS_REPAIR_SHORT_HELP", //ToolTips
                KeyEvent.VK_F6);//Mnemonic

		alltabList.add(TIME_SYNCHRONIZATION_REPORT_TAB, model);

		model = new TabModel("Advanced Repair", //Name
				"advrepair.gif", //Icon to be used for Icon
				"MSG_TAB_ADVANCED_REPAIR_HEADER", //Icon Label
				false, //Detach Button
				true, //Close Button
				ViewFactory.ADVANCED_REPAIR_PANEL_VIEW, //Body -> Panel used used for the Tab
				false, //Visibility 
				"MSG_TAB_ADVANCED_REPAIR_SHORT_HELP", //ToolTips
                KeyEvent.VK_F7);//Mnemonic

		alltabList.add(ADVANCED_REPAIR_TAB, model);
		model = new TabModel("View Log File", //Name
				"logflopt.gif", //Icon to be used for Icon
				"MSG_TAB_VIEW_LOG_HEADER", //Icon Label
				true, //Detach Button
				true, //Close Button
				ViewFactory.VIEW_LOG_PANEL_VIEW, //Body -> Panel used used for the Tab
				false, //Visibility 
				"MSG_TAB_VIEW_LOG_SHORT_HELP", //ToolTips
                KeyEvent.VK_F8);//Mnemonic

		alltabList.add(LOG_FILE_VIEW_TAB, model);
		
	}

	/**
	 * tabIndex is an index constant. Showing appends the tab to the end of the visible list.
	 * Hiding a tab that is not visible only clears its flag and sends no notification.
	 */
	public void setVisisble(int tabIndex, boolean status) {
		TabModel model = alltabList.get(tabIndex);
		TabModel shownTab=null;
		for(int i=0; i < visibleTabList.size() ; i++){
		    if(model.equals(visibleTabList.get(i)))
		        shownTab=visibleTabList.get(i);
		}
		if (status == true) {
			// An already visible tab returns here without notification.
			if(shownTab!=null) return ;
			alltabList.get(tabIndex).setBooleanField("visibility",
					status);
			visibleTabList.add(alltabList.get(tabIndex));

		} else {
		        if(shownTab==null){                    
			    alltabList.get(tabIndex).setBooleanField(
					"visibility", status);			     
			    return;
			}
			visibleTabList.remove(alltabList.get(tabIndex));
			alltabList.get(tabIndex).setBooleanField("visibility",
					status);
                }

		OnChange("Visibility");
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * No range check and no notification.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Matches against the raw tab name, e.g. "Advanced Repair". Unknown or hidden names are
	 * ignored silently.
	 */
	public void setSelectedTab(String selectedTab) {
		for (int i = 0; i < visibleTabList.size(); i++) {
			if (visibleTabList.get(i).getLocalizedString("name")
					.equals(selectedTab)) {
				this.selectedTab = selectedTab;
				OnChange("Selection");
				return;
			}
		}

	}

	public String getSelectedTab() {
		return selectedTab;
	}

}
