/*
 * Builds a panel for checking external references: a header, one button, a progress bar and a
 * read-only log area. The constructor first creates and lays out the components, then binds them.
 * Binding gets the panel's model from ModelFactory and registers the panel as an observer of both
 * that model and the application object. It also hands the log area and progress bar to
 * BasePanelView and routes the button's action to the shared repair menu bar handler. The class
 * has no update method of its own, so it reacts to notices through the one it inherits.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.component.JButtonDecorator;
import com.novell.dsrepair.component.JLabelDecorator;
import com.novell.dsrepair.eventhandlers.EventHandler;
import com.novell.dsrepair.eventhandlers.EventHandlerFactory;
import com.novell.dsrepair.models.ModelFactory;

import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class ExternalReferencesCheckPanelView extends BasePanelView {
    private javax.swing.JLabel header;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton repair_button;
    private javax.swing.JProgressBar repair_progress;
    private javax.swing.JTextArea viewLogTextArea;

    /**
     * The order matters: initComponents creates every component, and initComponents2 dereferences
     * them, so swapping the calls would hit null fields.
     */
    public ExternalReferencesCheckPanelView() {
        initComponents();
        initComponents2();
    }

    private void initComponents2() {
        // The model must be set first, because the next line reaches it through getModel().
        this.setModel(ModelFactory.getModel(ModelFactory.EXTERNAL_REFERENCES_CHECK_MODEL));
        getModel().addObserver(this);
        app.addObserver(this);
        // The base class gets references to this panel's log area and progress bar, because the
        // code that drives them lives there, not here.
        super.setViewLogTextArea(viewLogTextArea);
        super.setProgressbar(repair_progress);
        EventHandler eh = EventHandlerFactory.getHandler(EventHandlerFactory.REPAIR_MENU_BAR_EVENT_HANDLER);
        new JLabelDecorator(header).decorate("MSG_CHECK_EXTERNAL_REF_PROMPT");
        // The button is wired through the decorator with the repair menu bar handler's action
        // listener and KeyEvent.VK_C, so its clicks are served by that shared handler rather than
        // by a handler for this panel.
        new JButtonDecorator(repair_button).decorate("MSG_CHECK_BUTTON", "Check External References", null, eh.getActionListener(), KeyEvent.VK_C, Boolean.TRUE);
        // Called last, after the model and observers are in place.
        this.updateHelp();
    }

    private void initComponents() {
        repair_progress = new javax.swing.JProgressBar();
        repair_button = new javax.swing.JButton();
        header = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        viewLogTextArea = new javax.swing.JTextArea();

        repair_button.setText("Repair");

        header.setText("Check External References?");

        viewLogTextArea.setColumns(20);
        viewLogTextArea.setEditable(false);
        viewLogTextArea.setRows(5);
        viewLogTextArea.setWrapStyleWord(true);
        viewLogTextArea.setOpaque(false);
        jScrollPane1.setViewportView(viewLogTextArea);

        // Horizontally, the header can stretch from a preferred 251 pixels, followed by a fixed
        // 91-pixel gap and the button; the log pane and progress bar each span the full row,
        // preferring 391.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(header, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                .addGap(91, 91, 91)
                .addComponent(repair_button))
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                .addComponent(repair_progress, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE))
                .addContainerGap())
                );
        // Vertically, the header and button share a baseline, the progress bar is held at its
        // preferred height, and the log pane prefers 117 pixels while taking any extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(header)
                .addComponent(repair_button))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(repair_progress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
                .addContainerGap())
                );
    }
}
