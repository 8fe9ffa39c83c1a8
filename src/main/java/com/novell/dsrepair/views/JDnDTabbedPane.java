/*
 * Mirrors the visible tabs of the tabbed panel list model as Swing tabs and keeps the two in step
 * in both directions. Model "Visibility" notices rebuild every tab, "Selection" notices select the
 * tab with the matching localized name, and application "Tab Layout" and "Locale" notices change
 * the layout policy or the tooltips. A user's change of tab goes back to the model through the
 * change listener, and a press and release over two different tabs moves the tab inside the model.
 * The rebuilding flag stops the removals and additions of a rebuild from being written back as
 * selections.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.models.TabModel;
import com.novell.dsrepair.models.TabbedPanelListModel;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Tabbed pane that shows the visible tabs of the tabbed panel list model, in its order. A tab can
 * be dragged to another place, which reorders it in the model.
 */
public class JDnDTabbedPane extends JTabbedPane implements BaseView {

    private TabbedPanelListModel model = (TabbedPanelListModel) ModelFactory.getModel(ModelFactory.TABBED_PANEL_MODEL);
    /**
     * One header per tab, kept, since each header registers itself with the application.
     */
    private HashMap<TabModel, TabHeaderPanelView> headers = new HashMap<TabModel, TabHeaderPanelView>();
    /**
     * True only while rebuildTabs runs, so index changes caused by removeAll and addTab are not
     * sent to the model as user selections.
     */
    private boolean rebuilding;
    /**
     * Holds -1 when no press is pending. indexAtLocation gives -1 off the tabs, so a press outside
     * any tab never starts a move.
     */
    private int dragIndex = -1;

    public JDnDTabbedPane() {
        model.addObserver(this);
        app.addObserver(this);
        addChangeListener(e -> {
            // A negative index, as in an empty pane, is never sent to the model.
            if (!rebuilding && getSelectedIndex() >= 0) {
                model.setSelectedIndex(getSelectedIndex());
            }
        });
        MouseAdapter dnd = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                dragIndex = indexAtLocation(e.getX(), e.getY());
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                int target = indexAtLocation(e.getX(), e.getY());
                if (dragIndex >= 0 && target >= 0 && target != dragIndex) {
                    // The tab is removed before it is inserted, so the indexes shift. Dragging tab
                    // 0 onto tab 1 removes the first tab and inserts it at index 1, after the
                    // former second tab. The moved tab is then selected by its localized name.
                    model.insertTabAt(target, model.removeTabAt(dragIndex));
                    model.setSelectedTab(model.getTabAt(target).getLocalizedString("name"));
                }
                // Reset on every release, so a later release that follows no press on a tab moves
                // nothing.
                dragIndex = -1;
            }
        };
        addMouseListener(dnd);
        updateTabLayout();
        rebuildTabs();
    }

    @Override
    public void update(final Observable o, final Object arg) {
        // Notices may arrive on any thread. The call is posted again onto the event thread with
        // the same arguments, so every Swing change happens there.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> update(o, arg));
            return;
        }
        // Each notice needs a non-null argument, since equals is called on it.
        if (o instanceof TabbedPanelListModel && arg.equals("Visibility")) {
            rebuildTabs();
        } else if (o instanceof TabbedPanelListModel && arg.equals("Selection")) {
            selectTab(model.getSelectedTab());
        } else if (o instanceof DSRApplication && arg.equals("Tab Layout")) {
            updateTabLayout();
        } else if (o instanceof DSRApplication && arg.equals("Locale")) {
            List<TabModel> tabs = model.getVisibleTabList();
            // Bounded by both counts, so a visible list longer than the pane's current tabs never
            // indexes past the last tab.
            for (int i = 0; i < tabs.size() && i < getTabCount(); i++) {
                setToolTipTextAt(i, tabs.get(i).getLocalizedString("tool_tip"));
            }
        }
    }

    private void updateTabLayout() {
        // A tab layout of 0 means wrapped rows, and any other value means a single scrolling row.
        setTabLayoutPolicy(app.getTablayout() == 0 ? WRAP_TAB_LAYOUT : SCROLL_TAB_LAYOUT);
    }

    private void rebuildTabs() {
        rebuilding = true;
        // The selection is kept by component, not by index, since the same view may land at
        // another index after the rebuild.
        Component selected = getSelectedComponent();
        removeAll();
        for (TabModel tab : model.getVisibleTabList()) {
            // Each tab's body is looked up in ViewFactory by the tab's "panel_class" string. The
            // title is null because the header component shows it.
            Component body = (Component) ViewFactory.getView(tab.getLocalizedString("panel_class"));
            addTab(null, body);
            int index = getTabCount() - 1;
            // A header is created only the first time a TabModel is seen, so repeated rebuilds
            // reuse the same header objects.
            TabHeaderPanelView header = headers.get(tab);
            if (header == null) {
                header = new TabHeaderPanelView(tab.getHeader());
                headers.put(tab, header);
            }
            setTabComponentAt(index, header);
            setToolTipTextAt(index, tab.getLocalizedString("tool_tip"));
        }
        // If the selected view is no longer visible, the selection is left as Swing set it while
        // adding tabs.
        if (selected != null && indexOfComponent(selected) >= 0) {
            setSelectedComponent(selected);
        }
        rebuilding = false;
    }

    private void selectTab(String name) {
        List<TabModel> tabs = model.getVisibleTabList();
        for (int i = 0; i < tabs.size() && i < getTabCount(); i++) {
            // No loop exits early, so if two tabs share a name the later one ends up selected.
            if (tabs.get(i).getLocalizedString("name").equals(name)) {
                setSelectedIndex(i);
            }
        }
    }
}
