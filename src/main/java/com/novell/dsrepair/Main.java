/*
 * Entry point: refuses to start unless the OS name is exactly "Linux" and the native user id is 0,
 * then builds the GUI on the Swing event thread.
 */
package com.novell.dsrepair;

import com.novell.dsrepair.jni.NativeSystemCallHelper;
import com.novell.dsrepair.task.NdsRepairProfileManager;
import com.novell.dsrepair.views.BaseFrameView;
import com.novell.dsrepair.views.MainFrame;

import javax.swing.SwingUtilities;

public class Main {
    
    /**
     * Initializing Main creates the application singleton, which sets the look and feel before any
     * frame is built.
     */
    static DSRApplication application = DSRApplication.GetInstance();
    private static void createAndShowGUI() {

        try {
            BaseFrameView mainWindow = new MainFrame();
            mainWindow.setLocationRelativeTo(null);
            mainWindow.setVisible(true);
            mainWindow.pack();

            // The frame is registered as main window and observer before LoadInstances starts its
            // loader thread and the profile is loaded; any exception here is reduced to its
            // message on standard output.
            application.initialize();
            application.setMainRepairWindow(mainWindow);
            application.addObserver(mainWindow);
            application.LoadInstances();
            new NdsRepairProfileManager().loadProfile();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }
    
    public static void main(String args[]) {
        if( !System.getProperty("os.name").equals("Linux") || 
            new NativeSystemCallHelper().getUserId() != 0 ){
            throw new RuntimeException("Error: Either you are not a root user or you are running ndsrepair on non supported platform.");
        }
        SwingUtilities.invokeLater(new Runnable() {
            
            public void run() {
                createAndShowGUI();
            }
        });
    }
}
