/*
 * Renders combo box rows with the default look and sets a tooltip on the list, taken from a
 * separate list of texts matched by row position. The add, remove, insert and clear methods edit
 * that tooltip list, so callers must keep it in step with the combo box items.
 */
package com.novell.dsrepair.utils;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;

public class ComboboxToolTipRenderer extends DefaultListCellRenderer {

    ArrayList tooltips = new ArrayList();

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        JComponent comp = (JComponent) super.getListCellRendererComponent(
                list, value, index, isSelected, cellHasFocus);


        // JComboBox renders its closed display cell with index -1, so no tooltip is set for it. A
        // row past the end of the tooltip list, such as row 4 when there are three tooltips,
        // leaves the list's previous tooltip in place.
        if (-1 < index && null != value && null != tooltips) {
            if (index < tooltips.size()) {
                list.setToolTipText(tooltips.get(index).toString());
            }
        }

        return comp;
    }

    public void setTooltips(ArrayList tooltips) {
        this.tooltips = tooltips;
    }

    public void addElement(Object element) {
        tooltips.add(element);
    }

    public void removeElement(Object element) {
        tooltips.remove(element);
    }

    public void clearList() {
        tooltips.clear();
    }

    public void insertElementAt(int index, Object element) {
        tooltips.add(index, element);
    }

    public void removeElementAt(int index) {
        tooltips.remove(index);
    }
}
