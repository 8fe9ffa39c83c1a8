/*
 * Lays out the time synchronization status report panel with the same arrangement as the repair
 * panel: a prompt label beside a button, a read-only log area that takes any extra height, and a
 * fixed-height read-only help pane. initComponents() creates and arranges the controls.
 * initComponents2() then binds them to the time synchronization status report model, registers the
 * view as an observer of that model and of the application, passes the help pane and log area to
 * BasePanelView, and decorates the label and button with report message keys. The button uses the
 * listener of the repair menu bar event handler, and the constructor must build the controls
 * before that wiring step reads them.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.component.JButtonDecorator;
import com.novell.dsrepair.component.JLabelDecorator;
import com.novell.dsrepair.eventhandlers.EventHandlerFactory;
import com.novell.dsrepair.models.ModelFactory;

import java.awt.event.KeyEvent;

public class TimeSynchronizationStatusReportPanelView extends BasePanelView {

/**
 * Creates new form TimeSynchronizationStatusReportPanelView
 */
public TimeSynchronizationStatusReportPanelView() {
	super();
	initComponents();

	initComponents2();
}

private void initComponents2() {
	// The report model, not the repair model, is bound here; getModel() on the next line depends
	// on this call having run.
	setModel(ModelFactory.getModel(ModelFactory.TIME_SYNCHRONIZATION_STATUS_REPORT_MODEL));
	getModel().addObserver(this);
	app.addObserver(this);
	// The base class is given the help pane and the log area before updateHelp() is called below.
	super.setHelp(help);
	super.setViewLogTextArea(viewLogTextArea);

	// get repair button handler from eventhandlerfactory.
	com.novell.dsrepair.eventhandlers.EventHandler handler = EventHandlerFactory
		.getHandler(EventHandlerFactory.REPAIR_MENU_BAR_EVENT_HANDLER);
	// The prompt uses the report message key, which, together with the model and the button key,
	// distinguishes this panel from the repair panel.
	JLabelDecorator labelDecoratorTask = new JLabelDecorator(header);
	labelDecoratorTask.decorate("MSG_REPORT_TIME_SYNC_REPAIR_PROMPT");
	// The button gets the MSG_REPORT_BUTTON key, the repair menu bar handler's listener and key
	// code VK_R; the other arguments go to JButtonDecorator as shown.
	JButtonDecorator buttonDecoratorAction = new JButtonDecorator(repair_button);
	// decorate button.
	buttonDecoratorAction.decorate("MSG_REPORT_BUTTON", "Time Synchronization Status", null,
		handler.getActionListener(), KeyEvent.VK_R, true);

	updateHelp();

}

/**
 * This method is called from within the constructor to initialize the form.
 */
// <editor-fold defaultstate="collapsed" desc="Generated Code">
private void initComponents() {

	header = new javax.swing.JLabel();
	jLabel2 = new javax.swing.JLabel();
	repair_button = new javax.swing.JButton();
	jScrollPane1 = new javax.swing.JScrollPane();
	viewLogTextArea = new javax.swing.JTextArea();
	jScrollPane2 = new javax.swing.JScrollPane();
	help = new javax.swing.JTextPane();

	header.setText("Header");

	repair_button.setText("Repair");

	// Read-only and non-opaque; its 20 by 5 size is only preferred, since the scroll pane resizes
	// it.
	viewLogTextArea.setColumns(20);
	viewLogTextArea.setEditable(false);
	viewLogTextArea.setRows(5);
	viewLogTextArea.setOpaque(false);
	jScrollPane1.setViewportView(viewLogTextArea);

	help.setEditable(false);
	help.setOpaque(false);
	jScrollPane2.setViewportView(help);

	// Horizontally both scroll panes fill the width from a preferred 447 pixels, and the header
	// and the textless jLabel2 sit in one column left of the trailing button.
	javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
	this.setLayout(layout);
	layout.setHorizontalGroup(
		layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
				.addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING,
					javax.swing.GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)
				.addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.LEADING,
					javax.swing.GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
					.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
							.addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 328,
								Short.MAX_VALUE)
							.addGap(70, 70, 70))
						.addGroup(layout.createSequentialGroup()
							.addComponent(header, javax.swing.GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
					.addComponent(repair_button)))
			.addContainerGap())
	);
	// Vertically the header keeps its natural height on the button's baseline; the log pane grows
	// from a preferred 141 pixels and the help pane stays at 60.
	layout.setVerticalGroup(
		layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(repair_button)
				.addComponent(header))
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jLabel2)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 60,
				javax.swing.GroupLayout.PREFERRED_SIZE))
	);
}// </editor-fold>
// Variables declaration - do not modify
private javax.swing.JLabel header;
/**
 * Assigned in initComponents() and read by initComponents2().
 */
private javax.swing.JTextPane help;
private javax.swing.JLabel jLabel2;
private javax.swing.JScrollPane jScrollPane1;
private javax.swing.JScrollPane jScrollPane2;
private javax.swing.JButton repair_button;
private javax.swing.JTextArea viewLogTextArea;
// End of variables declaration
}
