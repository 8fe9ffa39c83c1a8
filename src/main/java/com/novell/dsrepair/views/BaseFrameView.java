package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;
import com.novell.dsrepair.eventhandlers.EventHandler;
import com.novell.dsrepair.models.BaseModel;

import java.util.Observable;

import javax.swing.JFrame;

/**
 * Base view for all views that are of type JFrame The base class is responsible
 * for update model changes, configure and update Application as well as other
 * views. It also provides update functionality for RepairInProgressState.
 *
 */
public class BaseFrameView extends JFrame implements BaseView {

    /**
     * Base for JFrame views. updateLabels and updateRepairInProgressState are empty hooks for
     * subclasses to override.
     */
    protected EventHandler handler;
    protected BaseModel model;

    /**
     * Generic update method. Implements the BaseView interface Updates based on
     * change in (observable, arg) of Application properties such as
     * RepairInProgress and Locale.
     *
     * @param o
     * @param arg
     */
    @Override
    public void update(Observable o, Object arg) {
        // Only application notifications are handled. arg must be a non-null property name.
        if (o instanceof DSRApplication) {
            if (arg.equals("RepairInProgress")) {
                updateRepairInProgressState();
            } else if (arg.equals("Locale")) {
                updateLabels();
            }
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
        // Only stores the handler; no listeners are attached here.
        this.handler = handler;
    }

    public EventHandler getHandler() {
        return handler;
    }

    /**
     * Enable/Disable components in this view based on whether a repair is in
     * progress.
     */
    public void updateRepairInProgressState() {
    }
}
