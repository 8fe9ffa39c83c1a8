/*
 * Implements Swing's ComboBoxModel over an ArrayList and keeps a ComboboxToolTipRenderer's element
 * list in step with each add, insert and remove. Selection is stored both as an index and as the
 * item at that index. Every change fires a ListDataEvent to the registered listeners, covering the
 * whole list range. The model also observes the application, though its update does nothing.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.utils.ComboboxToolTipRenderer;

import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Base model class for all the list models used in the application
 */
public class BaseComboboxListModel extends BaseModel implements ComboBoxModel {

    protected ArrayList<Object> list;
    protected ArrayList<ListDataListener> listDataListeners;
    /**
     * A cached copy of list.get(selectedIndex), refreshed only by setSelectedIndex.
     */
    protected Object selectedItem;
    protected int selectedIndex;
    protected String label;
    protected ComboboxToolTipRenderer renderer = new ComboboxToolTipRenderer();

    public BaseComboboxListModel() {
        initComponents();
    }

    public void update(Observable o, Object arg) {
    }

    /**
     * Resets both lists to a single localized placeholder item and selects it, so the list is
     * never empty after clearing.
     */
    public void clearList() {
        this.list.clear();
        this.renderer.clearList();
        this.renderer.addElement(app.getLocalizedMessage(label));
        this.list.add(app.getLocalizedMessage(label));
        this.setSelectedIndex(0);
        this.fireContentsChanged();
    }

    public void addElement(Object val) {
        this.renderer.addElement(val);
        this.list.add(val);
        this.fireIntervalAdded();
    }

    /**
     * Removes the first equal item from each list. If the value is absent, this list is unchanged
     * but listeners still receive an event.
     */
    public void removeElement(Object val) {
        this.list.remove(val);
        this.renderer.removeElement(val);
        this.fireIntervalRemoved();
    }

    public int getSize() {
        return list.size();
    }

    public Object getElementAt(int i) {
        return list.get(i);
    }

    public void addListDataListener(ListDataListener listDataListener) {
        this.listDataListeners.add(listDataListener);
    }

    public void removeListDataListener(ListDataListener listDataListener) {
        this.listDataListeners.remove(listDataListener);
    }

    /**
     * indexOf returns -1 for an item not in the list, and setSelectedIndex(-1) then throws from
     * list.get.
     */
    public void setSelectedItem(Object val) {
        this.setSelectedIndex(this.list.indexOf(val));
    }

    public Object getSelectedItem() {
        return selectedItem;
    }

    /**
     * Requires 0 <= i < size; otherwise list.get throws IndexOutOfBoundsException after
     * selectedIndex has already been overwritten and before any listener is told.
     */
    public void setSelectedIndex(int i) {
        this.selectedIndex = i;
        this.selectedItem = list.get(i);
        this.fireContentsChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void insertElementAt(int i, Object val) {
        this.renderer.insertElementAt(i, val);
        this.list.add(i, val);
        this.fireIntervalAdded();
    }

    public void removeElementAt(int i) {
        this.list.remove(i);
        this.renderer.removeElementAt(i);
        this.fireIntervalRemoved();
    }

    protected void fireIntervalAdded() {
        for (ListDataListener listDataListener : this.listDataListeners) {
            // Each event spans 0 to size-1 rather than the range that actually changed. With an
            // empty list the range is 0 to -1.
            listDataListener.intervalAdded(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, 0, list.size() - 1));
        }
    }

    protected void fireIntervalRemoved() {
        for (ListDataListener listDataListener : this.listDataListeners) {
            listDataListener.intervalRemoved(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, 0, list.size() - 1));
        }
    }

    protected void fireContentsChanged() {
        for (ListDataListener listDataListener : this.listDataListeners) {
            listDataListener.contentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, list.size() - 1));
        }
    }

    public ComboboxToolTipRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(ComboboxToolTipRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Only initializes the model: the list starts empty, and the placeholder label is added only
     * by clearList.
     */
    private void initComponents() {
        app.addObserver(this);
        this.listDataListeners = new ArrayList<ListDataListener>();
        this.list = new ArrayList<Object>();
        this.selectedIndex = 0;
        this.label = "MSG_SELECT_LABEL";
    }

}
