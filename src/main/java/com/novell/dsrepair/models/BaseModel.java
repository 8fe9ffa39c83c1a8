package com.novell.dsrepair.models;

import com.novell.dsrepair.DSRApplication;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Base class for models which will define some specific methods interaction
 * between models and the views
 */
public class BaseModel extends Observable implements Observer {

    /**
     * Backing store for all properties. Subclasses write to it directly for silent updates that
     * skip canSetFieldValue and notification.
     */
    private HashMap<String, Object> fields = new HashMap<String, Object>();
    /**
     * A single application instance, taken when the class loads, is shared by every model.
     */
    protected static final DSRApplication app = DSRApplication.GetInstance();

    /**
     * Get the value of named property
     * 
     * @param field
     *            property key as string
     * @return property values
     */
    public Object getFieldValue(String field) {
        return getFields().get(field);
    }

    /**
     * Set a property to value
     * 
     * @param field
     *            property key
     * @param val
     *            property value
     */
    public void setFieldValue(String field, Object val) {
        // Observers are notified with the field name only after the value is stored.
        if (canSetFieldValue(field)) {
            getFields().put(field, val);
            onSetFieldValue(field);
        }
    }

    /**
     * Method called after setting a property value
     * 
     * @param field
     *            field name
     */
    protected void onSetFieldValue(String field) {
        OnChange(field);
    }

    /**
     * Determine if a property value can be set
     * 
     * @return true or false
     */
    protected boolean canSetFieldValue(String field) {
        return true;
    }

    /**
     * Notify observers of a change
     */
    public void OnChange(Object obj) {
        // notifyObservers does nothing unless the changed flag is set. It clears the flag after
        // delivering, so each call needs its own setChanged.
        this.setChanged();
        notifyObservers(obj);
    }

    /**
     * Start observing the given object
     * 
     * @param o
     *            observable object
     */
    public void startObserving(Observable o) {
        o.addObserver(this);
    }

    /**
     * Stop observing the given object
     * 
     * @param o
     *            observable object
     */
    public void stopObserving(Observable o) {
        o.deleteObserver(this);
    }

    /**
     * Method which will be called by the observable object when their status
     * change
     * 
     * @param o
     *            observable object which had been changed
     */
    public void update(Observable o, Object arg) {
        // DO nothing
    }

    /**
     * Return all the properties of the model
     * 
     * @return properties as a map
     */
    protected HashMap<String, Object> getFields() {
        // Returns the live map, so writes through it change the model without a notice.
        return fields;
    }

    /**
     * Set properties of the model
     * 
     * @param fields
     *            properties which will replace existing properties
     */
    protected void setFields(HashMap<String, Object> fields) {
        // Replaces the reference, and later reads and writes use the new map.
        this.fields = fields;
    }

    /**
     * Add a property to the model
     * 
     * @param field
     *            property key
     * @param val
     *            property value
     */
    protected void addField(String field, Object val) {
        this.fields.put(field, val);
    }

    /**
     * Remove a property from the model
     * 
     * @param field
     *            property key
     */
    protected void removeField(String field) {
        this.fields.remove(field);
    }

}
