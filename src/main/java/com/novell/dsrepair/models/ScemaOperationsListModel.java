/*
 * A combo list of localized schema operation labels taken from
 * Config.GlobalSchemaOperationsList.list. With advanced options on, every entry is offered; with
 * them off, only indices 0 to 4. The list is rebuilt on a locale change or an advanced options
 * toggle, and the previous selection index is kept when it still fits.
 */
package com.novell.dsrepair.models;

import com.novell.dsrepair.Config;
import com.novell.dsrepair.DSRApplication;

import java.util.Observable;

public class ScemaOperationsListModel extends BaseComboboxListModel {

        public ScemaOperationsListModel() {
                super();
                app.addObserver(this);
                updateLabels();
        }

        public void update(Observable observable, Object arg) {
                if (observable instanceof DSRApplication && arg.equals("Locale")) {
                        updateLabels();
                } else if (observable instanceof DSRApplication
                                && arg.equals("Advanced Options Enabled")) {
                        updateLabels();
                }

        }

        private void updateLabels() {
                // The renderer is cleared together with the list so it keeps no labels from before
                // the rebuild.
                list.clear();
                renderer.clearList();
                if (app.isAdvancedOption()) {
                        for (String data : Config.GlobalSchemaOperationsList.list) {
                                addElement(app.getLocalizedMessage(data));
                        }
                        // The previous index is reselected, so selectedIndex must lie inside the
                        // full list.
                        setSelectedItem(list.get(selectedIndex));
                } else {
                        // without advanced options only the first five operations are offered
                        for (int i=0; i<=4; i++) {
                                String data = Config.GlobalSchemaOperationsList.list[i];
                                addElement(app.getLocalizedMessage(data));
                        }
                        // For example, index 7 chosen while advanced options were on falls back to
                        // entry 0 after they are turned off, while index 3 stays selected.
                        if (selectedIndex > 4) {
                                setSelectedItem(list.get(0));
                        } else {
                                setSelectedItem(list.get(selectedIndex));
                        }
                }
                // Observers are notified once, after the whole list has been rebuilt.
                fireContentsChanged();

        }//updateLabels

}//class
