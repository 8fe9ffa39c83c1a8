package com.novell.dsrepair.views;

import com.novell.dsrepair.DSRApplication;

import java.util.Observer;

/**
 * Common interface to be implemented by all views in the application
 *
 */
public interface BaseView extends Observer {

    /**
     * Interface fields are implicitly static and final, so all views share this single application
     * instance.
     */
    final DSRApplication app = DSRApplication.GetInstance();
}
