/*
 * Lays out the unattended full repair panel: a prompt label and Repair button on one row, a
 * full-width progress bar, a wrapping read-only log area that takes any extra height, and a
 * fixed-height help pane. initComponents() creates and arranges the controls. initComponents2()
 * then binds them to the unattended full repair model, registers the view as an observer of that
 * model and of the application, and passes the help pane, log area and progress bar to
 * BasePanelView. It also decorates the label and button, with the button using the listener of the
 * repair menu bar event handler. The constructor must run the two steps in that order because the
 * second reads fields the first creates.
 */
package com.novell.dsrepair.views;

import com.novell.dsrepair.component.JButtonDecorator;
import com.novell.dsrepair.component.JLabelDecorator;
import com.novell.dsrepair.eventhandlers.EventHandlerFactory;
import com.novell.dsrepair.models.ModelFactory;

import java.awt.event.KeyEvent;

public class UnAttendedFullRepairPanelView extends BasePanelView {

/**
 * Creates new form UnAttendedFullRepairPanelView
 */
public UnAttendedFullRepairPanelView() {
	super();
	initComponents();

	initComponents2();

}

private void initComponents2() {
	// getModel() on the next line relies on this model having been set first.
	this.setModel(ModelFactory.getModel(ModelFactory.UNATTENDED_FULL_REPAIR_MODEL));
	this.getModel().addObserver(this);
	app.addObserver(this);
	super.setHelp(help);
	super.setViewLogTextArea(viewLogTextArea);
	// Unlike the time synchronization panels, this panel also hands a progress bar to the base
	// class.
	super.setProgressbar(repair_progress);

	// get repair button handler from eventhandlerfactory.
	com.novell.dsrepair.eventhandlers.EventHandler handler = EventHandlerFactory
		.getHandler(EventHandlerFactory.REPAIR_MENU_BAR_EVENT_HANDLER);
	// The header is decorated with the MSG_TAB_UNATTENDED_FULL_REPAIR message key.
	JLabelDecorator labelDecoratorTask = new JLabelDecorator(header);
	labelDecoratorTask.decorate("MSG_TAB_UNATTENDED_FULL_REPAIR");
	// The button gets the MSG_REPAIR_BUTTON key, the repair menu bar handler's listener and key
	// code VK_R; the other arguments go to JButtonDecorator unchanged.
	JButtonDecorator buttonDecoratorAction = new JButtonDecorator(repair_button);
	// decorate button.
	buttonDecoratorAction.decorate("MSG_REPAIR_BUTTON", "Unattened Database Repair", null,
		handler.getActionListener(), KeyEvent.VK_R, true);

	updateHelp();

}

/**
 * This method is called from within the constructor to initialize the form.
 */
// <editor-fold defaultstate="collapsed" desc="Generated Code">
private void initComponents() {

	header = new javax.swing.JLabel();
	repair_button = new javax.swing.JButton();
	repair_progress = new javax.swing.JProgressBar();
	jScrollPane1 = new javax.swing.JScrollPane();
	viewLogTextArea = new javax.swing.JTextArea();
	jScrollPane3 = new javax.swing.JScrollPane();
	help = new javax.swing.JTextPane();

	header.setText("Run Unattended full repair?");

	repair_button.setText("jButton1");

	viewLogTextArea.setColumns(20);
	viewLogTextArea.setEditable(false);
	// Line wrapping keeps long log lines inside the pane's width instead of scrolling sideways.
	viewLogTextArea.setLineWrap(true);
	viewLogTextArea.setRows(5);
	viewLogTextArea.setOpaque(false);
	jScrollPane1.setViewportView(viewLogTextArea);

	help.setEditable(false);
	help.setOpaque(false);
	jScrollPane3.setViewportView(help);

	// Horizontally the log pane, help pane and progress bar all span the width from a preferred
	// 453 pixels, and a fixed 78-pixel gap separates the header from the Repair button.
	javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
	this.setLayout(layout);
	layout.setHorizontalGroup(
		layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
				.addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING,
					javax.swing.GroupLayout.DEFAULT_SIZE, 453, Short.MAX_VALUE)
				.addComponent(jScrollPane3, javax.swing.GroupLayout.Alignment.LEADING,
					javax.swing.GroupLayout.DEFAULT_SIZE, 453, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
					.addComponent(header, javax.swing.GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
					.addGap(78, 78, 78)
					.addComponent(repair_button))
				.addComponent(repair_progress, javax.swing.GroupLayout.DEFAULT_SIZE, 453, Short.MAX_VALUE))
			.addContainerGap())
	);
	// Vertically an unrelated-size gap follows the header row, then the progress bar at its
	// preferred height, the log pane growing from 101 pixels, and the help pane fixed at 70.
	layout.setVerticalGroup(
		layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(repair_button)
				.addComponent(header))
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
			.addComponent(repair_progress, javax.swing.GroupLayout.PREFERRED_SIZE,
				javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 70,
				javax.swing.GroupLayout.PREFERRED_SIZE))
	);
}// </editor-fold>
// Variables declaration - do not modify
private javax.swing.JLabel header;
/**
 * Assigned in initComponents() and read by initComponents2().
 */
private javax.swing.JTextPane help;
private javax.swing.JScrollPane jScrollPane1;
private javax.swing.JScrollPane jScrollPane3;
private javax.swing.JButton repair_button;
private javax.swing.JProgressBar repair_progress;
private javax.swing.JTextArea viewLogTextArea;
// End of variables declaration
}
