/*
 * Keeps instances in a map keyed by name and tracks which one is selected. Selecting an instance
 * sets up its repair log, starts its monitor and then notifies the application.
 */
package com.novell.dsrepair.component;

import com.novell.dsrepair.DSRApplication;

import java.util.HashMap;

public class InstanceList {

    DSRApplication app = DSRApplication.GetInstance();
    HashMap<String, Instance> instanceList;
    private Instance selectedInstance;

    public InstanceList(){
        instanceList = new HashMap<String, Instance>();
    }

    public int getCount(){
        return instanceList.size();
    }

    /**
     * A second put with the same name replaces the earlier instance.
     */
    public void put (String name, Instance instance){
        instanceList.put(name, instance);
    }

    public Instance getInstance(String instance_name){
        return instanceList.get(instance_name);
    }

    /**
     * Indexes into the HashMap's values, whose order is not insertion order and may change as
     * entries are added. An index outside 0 to getCount()-1 throws ArrayIndexOutOfBoundsException.
     */
    public Instance getInstanceAt(int index){
        return (Instance) instanceList.values().toArray()[index];
    }

    public Instance getSelectedInstance() {
        return selectedInstance;
    }

    public void setSelectedInstance(Instance selectedInstance) {
        this.selectedInstance = selectedInstance;
        // Log setup runs before app.OnInstanceChanged, so the instance already has its log path
        // when the application is told. A null instance, such as one looked up by an unknown name
        // in the String overload, is stored as selected and then throws NullPointerException here.
        this.selectedInstance.initRepairLogFile();
        this.selectedInstance.startLogMonitor();
        app.OnInstanceChanged();
    }

    public void setSelectedInstance(String instance_name) {
        this.setSelectedInstance(instanceList.get(instance_name));
    }

}
