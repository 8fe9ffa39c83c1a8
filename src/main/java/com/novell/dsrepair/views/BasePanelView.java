package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.component.JPopupCopyMenu;
import com.novell.dsrepair.eventhandlers.EventHandler;
import com.novell.dsrepair.models.BaseModel;

import java.awt.Font;
import java.util.Observable;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JTextPane;

/**
 * Base View for all Swing panels. It provides update functionality for changes
 * in RepairInProgress and Locale. Also relies on a specific model to handle
 * Help, RunCommand, ViewLog, Progress, etc
 *
 */
public class BasePanelView extends JPanel implements BaseView {

    //Model that associated with this View. could be a composite model
    //holding reference to child models
    private BaseModel model;
    private EventHandler handler;
    private JTextPane help;
    private JTextArea viewLogTextArea;
    private JPopupCopyMenu logAreaPopupCopyMenu;
    private JPopupCopyMenu helpAreaPopupCopyMenu;
    private JProgressBar progressbar;

    /**
     * Creates the default components. Subclasses may replace the help pane later through setHelp.
     */
    public BasePanelView() {
        initComponents();
    }

    /**
     * Generic update method. Implements the BaseView interface Updates based on
     * change in (observable, arg) 1. for Model changes as well as resetting of
     * Application properties such as RepairInProgress and Locale 2. for Help
     * string, Progressbar, RunCommandButton
     *
     * @param o notifies which object changed
     * @param arg notifies what property changed for the observable
     */
    @Override
    public void update(Observable o, Object arg) {
        // arg must be non-null. Model notifications count only when o equals the model given to
        // setModel, and a subclass must register itself as an observer.
        if (o instanceof DSRApplication && arg.equals("RepairInProgress")) {
            updateRepairInProgressState();
        } else if (o instanceof DSRApplication && arg.equals("Locale")) {
            updateLabels();
        } else if (o.equals(model) && arg.equals("Commandline")) {
            updateHelp();
        } else if (o.equals(model) && arg.equals("Log Text")) {
            updateLog();
        } else if (o.equals(model) && arg.equals("Append Log")) {
            appendLog();
        } else if (o.equals(model) && arg.equals("Progressbar Status")) {
            updateProgressbarStatus();
        }
    }

    /**
     * Updates the label on this view
     */
    public void updateLabels() {
    }

    /**
     * Sets the handler for this view
     *
     * @param handler Provides call backs for events in this view
     */
    public void setHandler(EventHandler handler) {
        this.handler = handler;
    }

    public EventHandler getHandler() {
        return handler;
    }

    /**
     * Update the progressbar
     */
    public void updateProgressbarStatus() {
        // The field must hold a non-null Boolean. True shows the bar as indeterminate.
        getProgressbar().setIndeterminate((Boolean) getModel().getFieldValue("Progressbar Status"));
    }

    /**
     * Update the help string based on the current model state
     */
    public void updateHelp() {
        // Both fields must be non-null. Help "Checks the tree" with command line "-U" gives
        // "Checks the tree", a newline, then the localized command label, a space and "-U".
        String help = getModel().getFieldValue("Help String").toString() + "\n" + app.getLocalizedMessage("MSG_COMMAND_LABEL") + " " + getModel().getFieldValue("Commandline").toString();
        getHelp().setText(help);
    }

    /**
     * Update the view log on changing the text on the Log
     */
    public void updateLog() {
        getViewLogTextArea().setText((String) getModel().getFieldValue("Log Text"));
        // Moves the caret to the end so the view scrolls to the newest text.
        getViewLogTextArea().setCaretPosition(getViewLogTextArea().getText().length());
    }

    /**
     * Append the new log text to the existing view log and move the caret to
     * the end.
     */
    public void appendLog() {
        getViewLogTextArea().append((String) getModel().getFieldValue("Append Log"));
        getViewLogTextArea().setCaretPosition(getViewLogTextArea().getText().length());
    }

    private void initComponents() {
        // The popup menus must exist before the setters below, because setHelp and
        // setViewLogTextArea attach to them.
        logAreaPopupCopyMenu = new JPopupCopyMenu();
        helpAreaPopupCopyMenu = new JPopupCopyMenu();
        setProgressbar(new JProgressBar()); //Setter
        setHelp(new JTextPane()); //Setter
        setViewLogTextArea(new JTextArea(5, 20)); //Setter
    }

    /**
     * @return the model
     */
    public BaseModel getModel() {
        return model;
    }

    /**
     * @param model the model to set
     */
    public void setModel(BaseModel model) {
        this.model = model;
    }

    /**
     * @return the help
     */
    public JTextPane getHelp() {
        return help;
    }

    /**
     * @param help the help to set
     */
    public void setHelp(JTextPane help) {
        this.help = help;
        // Keeps the copy menu attached to whichever pane is current.
        helpAreaPopupCopyMenu.setTextComponent(help);
    }

    /**
     * @return the viewLogTextArea
     */
    public JTextArea getViewLogTextArea() {
        return viewLogTextArea;
    }

    /**
     * @param viewLogTextArea the viewLogTextArea to set
     */
    public void setViewLogTextArea(JTextArea viewLogTextArea) {
        this.viewLogTextArea = viewLogTextArea;
        // Plain 12-point monospaced text keeps log columns aligned.
        viewLogTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        logAreaPopupCopyMenu.setTextComponent(viewLogTextArea);
    }

    /**
     * @return the progressbar
     */
    public JProgressBar getProgressbar() {
        return progressbar;
    }

    /**
     * @param progressbar the progressbar to set
     */
    public void setProgressbar(JProgressBar progressbar) {
        this.progressbar = progressbar;
    }

    /**
     * Enable/Disable components in this view based on whether a repair is in
     * progress.
     */
    public void updateRepairInProgressState() {
    }
}
