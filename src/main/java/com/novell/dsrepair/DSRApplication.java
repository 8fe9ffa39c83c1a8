/*
 * Central application state, held in a lazily created singleton that is also an Observable. The
 * notifying setters store a value and then call OnChange, which notifies observers with a string
 * tag such as "Locale" or "RepairInProgress". It owns the current locale and its message bundle;
 * the main, help and trace-log windows; the login detail; the repair service; and the running
 * repair task. Help and log windows are built on first show and reused until their close methods
 * dispose them. Exit and abort cancel a running task and wait for it to end before continuing.
 */
package com.novell.dsrepair;

import com.novell.dsrepair.component.InstanceList;
import com.novell.dsrepair.component.LoginDetail;
import com.novell.dsrepair.jni.NativeSystemCallHelper;
import com.novell.dsrepair.models.ModelFactory;
import com.novell.dsrepair.models.TabModel;
import com.novell.dsrepair.models.TabbedPanelListModel;
import com.novell.dsrepair.task.InstanceListLoader;
import com.novell.dsrepair.task.NdsRepairProfileManager;
import com.novell.dsrepair.task.NdsRepairService;
import com.novell.dsrepair.task.Task;
import com.novell.dsrepair.views.AboutNDSRepairDialogView;
import com.novell.dsrepair.views.ExitRepairDialogView;
import com.novell.dsrepair.views.IndexedHelpContentsFrameView;
import com.novell.dsrepair.views.ViewLogFrameView;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Observable;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.FontUIResource;

public class DSRApplication extends Observable {

    /**
     * Taken from Config.Locale when the singleton is built; initialize may replace it later
     * through setLocale.
     */
    private Locale locale = new Locale(Config.Locale.language, Config.Locale.country);
    private ResourceBundle resourceBundle = ResourceBundle.getBundle("com.novell.dsrepair.locale.Messages", locale);
    private IconManager iconMangager = new IconManager();
    private boolean view_toolbar = true;
    private InstanceList instanceList;
    private JFrame repairWindow;
    private JFrame helpWindow;
    private JFrame traceLogWindow;
    /**
     * Read and written under this object's lock by its synchronized getter and setter; exit and
     * abortRepair read the field directly.
     */
    private boolean repair_in_progress;
    private LoginDetail loginDetail;
    private NdsRepairService repairService;
    private Task repairTask;
    private int tablayout = 0;
    private boolean advancedOption;
    private int busy_panel;
    private Thread instanceLoaderThread;
    public static final Locale locale_en_US = new Locale("en", "US");
    public static final Locale locale_fr_FR = new Locale("fr", "FR");
    public static final Locale locale_de_DE = new Locale("de", "DE");
    public static final Locale locale_es_ES = new Locale("es", "ES");
    public static final Locale locale_it_IT = new Locale("it", "IT");
    public static final Locale locale_ja_JP = new Locale("ja", "JP");
    public static final Locale locale_pt_PT = new Locale("pt", "PT");

    /**
     * Picks the UI locale by matching the start of the native locale string; for example,
     * "fr_FR.UTF-8" selects French. Only en_US, fr_FR and ja_JP are matched, so any other value
     * keeps the current locale and sends no change notification.
     */
    void initialize() {

        String locale = new NativeSystemCallHelper().getLocale();
        if (locale.startsWith("en_US")) {
            setLocale(locale_en_US);
        } else if (locale.startsWith("fr_FR")) {
            setLocale(locale_fr_FR);
        } else if (locale.startsWith("ja_JP")) {
            setLocale(locale_ja_JP);
        }
    }

    public boolean isAdvancedOption() {
        return advancedOption;
    }

    public void setAdvancedOption(boolean advancedOption) {
        this.advancedOption = advancedOption;
        OnChange("Advanced Options Enabled");
    }

    public LoginDetail getLoginDetail() {
        return loginDetail;
    }

    public void setLoginDetail(LoginDetail loginDetail) {
        this.loginDetail = loginDetail;
    }

    /**
     * Clears the stored login before notifying, so observers handling "Instance" already see no
     * login detail.
     */
    public void OnInstanceChanged() {
        // remove the loginDetail
        this.loginDetail = null;
        OnChange("Instance");
    }

    /**
     * Creates the application singleton and sets the cross-platform look and feel.
     */
    private DSRApplication() {
        // If the look and feel cannot be set, the failure is logged and Swing keeps its current
        // look and feel.
        try {
            UIManager.setLookAndFeel(
                    UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(DSRApplication.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(DSRApplication.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(DSRApplication.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(DSRApplication.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public int getTablayout() {
        return tablayout;
    }

    public void setTablayout(int tablayout) {
        this.tablayout = tablayout;
        OnChange("Tab Layout");
    }

    public boolean isView_toolbar() {
        return view_toolbar;
    }

    public void setView_toolbar(boolean view_toolbar) {
        this.view_toolbar = view_toolbar;
        OnChange("View Toolbar");
    }

    public void closeHelpWindow() {
        if (helpWindow != null) {
            helpWindow.dispose();
            helpWindow = null;
        }
    }

    /**
     * Synchronized so that concurrent callers create only one NdsRepairService; getRepairService
     * relies on this for lazy creation.
     */
    public synchronized void initRepairService() {
        if (this.repairService == null) {
            this.repairService = new NdsRepairService();
        }
    }

    /**
     * Hides every tab whose localized header name equals Header. The loop does not stop at the
     * first match, so duplicate headers are all hidden. If a hidden tab was the selected one, the
     * selection is set to the empty string.
     */
    @SuppressWarnings("unchecked")
    public void onTabCloseClicked(String Header) {
        TabbedPanelListModel tabbedPanelModel = (TabbedPanelListModel) ModelFactory.getModel(ModelFactory.TABBED_PANEL_MODEL);
        for (int i = 0; i < tabbedPanelModel.getAllTabList().size(); i++) {
            if (Header.equals(tabbedPanelModel.getAllTabList().get(i).getHeader().getLocalizedString("name"))) {
                tabbedPanelModel.setVisisble(i, false);
                if (tabbedPanelModel.getSelectedTab().equals(tabbedPanelModel.getAllTabList().get(i).getHeader().getLocalizedString("name"))) {
                    tabbedPanelModel.setSelectedTab("");
                }
            }
        }
    }

    public void closeTraceLogfileWindow() {
        if (this.traceLogWindow != null) {
            this.traceLogWindow.dispose();
            this.traceLogWindow = null;
        }
    }

    /**
     * Acts only if the user confirms the dialog. A running repair task is cancelled and joined so
     * that it ends before teardown. Then the help and log windows close, the profile is saved, the
     * selected instance's log monitor stops when any instance exists, and the main window is
     * disposed.
     */
    public void exit() {
        ExitRepairDialogView dialog = new ExitRepairDialogView();
        
        if((Boolean)dialog.getDialogResponse()){
            if (repair_in_progress) {
                repairTask.cancel();

                try {
                    repairTask.join();
                } catch (InterruptedException ex) {
                        Logger.getLogger(DSRApplication.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            closeHelpWindow();
            closeTraceLogfileWindow();
            new NdsRepairProfileManager().saveProfile();
            dialog.dispose();
            if (instanceList.getCount() > 0) {
                instanceList.getSelectedInstance().getLogMonitor().stop();
            }
            this.repairWindow.dispose();
        }
        dialog.dispose();
    }

    public void showAbout() {
        AboutNDSRepairDialogView aboutDlg = new AboutNDSRepairDialogView();
        if ((Boolean)aboutDlg.getDialogResponse()) {
            aboutDlg.dispose();
        }
    }

    /**
     * Builds the help frame on the first call, positioned relative to the main window; later calls
     * only show the same frame again, until closeHelpWindow disposes it.
     */
    public void showHelpWindow() {
        if (helpWindow == null) {
            helpWindow = new IndexedHelpContentsFrameView();
            helpWindow.pack();
            helpWindow.setLocationRelativeTo(getMainRepairWindow());
        }
        helpWindow.setVisible(true);
    }

    public void showTraceLogWindow() {
        if (this.traceLogWindow == null) {
            traceLogWindow = new ViewLogFrameView();
            traceLogWindow.setLocationRelativeTo(this.getMainRepairWindow());
            traceLogWindow.pack();
            // APPLICATION_EXCLUDE keeps the log window usable while an application-modal dialog is
            // open.
            this.traceLogWindow.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
            this.setTraceLogWindow(traceLogWindow);
        }
        traceLogWindow.setVisible(true);
    }

    /**
     * Cancels the running task and blocks the calling thread in join until the task finishes. An
     * interrupt during the wait is only logged; the flag is still cleared, which notifies
     * observers with "RepairInProgress".
     */
    public void abortRepair() {
        if (repair_in_progress) {
            repairTask.cancel();
            
            try {
                repairTask.join();
            } catch (InterruptedException ex) {
                Logger.getLogger(DSRApplication.class.getName()).log(Level.SEVERE, null, ex);
            }
            setRepair_in_progress(false);
        }
    }

    /**
     * Runs InstanceListLoader on a new thread, so the call returns before loading finishes; each
     * call starts another thread and overwrites the stored reference.
     */
    public void LoadInstances(){
        instanceLoaderThread = new Thread(new InstanceListLoader());
        instanceLoaderThread.start();
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Reloads the message bundle before notifying, so observers that read messages on "Locale" get
     * the new language.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
        resourceBundle = ResourceBundle.getBundle("com.novell.dsrepair.locale.Messages", locale);
        OnChange("Locale");
    }

    /**
     * Replaces every look-and-feel default that holds a font with the given font. It then
     * refreshes and repacks the main window and any open help or log window. setMainRepairWindow
     * must have been called first.
     */
    public void setFont(FontUIResource font) {
        Enumeration keys = UIManager.getLookAndFeelDefaults().keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            if (UIManager.getFont(key) != null) {
                UIManager.put(key, font);
            }
        }
        SwingUtilities.updateComponentTreeUI(repairWindow);
        repairWindow.pack();
        if(helpWindow != null){
            SwingUtilities.updateComponentTreeUI(helpWindow);
            helpWindow.pack();
        }
        if(traceLogWindow!=null){
            SwingUtilities.updateComponentTreeUI(traceLogWindow);
            traceLogWindow.pack();
        }
    }

    /**
     * ResourceBundle.getString throws MissingResourceException when the key is absent from the
     * current bundle.
     */
    public String getLocalizedMessage(String key) {
        return resourceBundle.getString(key);
    }
    /**
     * Volatile, so that a thread taking GetInstance's unlocked fast path sees a fully constructed
     * instance.
     */
    private static volatile DSRApplication appInstance;

    /**
     * Slow path of GetInstance: the null check repeated inside the lock stops two threads that
     * both saw null from building two instances.
     */
    private static synchronized DSRApplication createInstace() {
        if (appInstance == null) {
            appInstance = new DSRApplication();
        }
        return appInstance;
    }

    public static DSRApplication GetInstance() {
        if (appInstance != null) {
            return appInstance;
        }
        return createInstace();
    }

    public JFrame getMainRepairWindow() {
        return repairWindow;
    }

    public void setMainRepairWindow(JFrame repairWindow) {
        this.repairWindow = repairWindow;
    }

    public IconManager getIconMangager() {
        return iconMangager;
    }

    /**
     * Observable notifies only after setChanged, so the notifying setters all route through here;
     * observers receive value as the update argument.
     */
    public void OnChange(Object value) {
        setChanged();
        notifyObservers(value);
    }

    public void setIconMangager(IconManager iconMangager) {
        this.iconMangager = iconMangager;
    }

    public JFrame getHelpWindow() {
        return helpWindow;
    }

    public void setHelpWindow(JFrame helpWindow) {
        this.helpWindow = helpWindow;
    }

    public JFrame getTraceLogWindow() {
        return traceLogWindow;
    }

    public void setTraceLogWindow(JFrame traceLogWindow) {
        this.traceLogWindow = traceLogWindow;
    }

    public InstanceList getInstanceList() {
        synchronized (this) {
            if (instanceList == null) {
                instanceList = new InstanceList();
            }
        }
        return instanceList;
    }

    public synchronized boolean isRepair_in_progress() {
        return repair_in_progress;
    }
    public synchronized void setRepair_in_progress(boolean repair_in_progress) {
        this.repair_in_progress = repair_in_progress;
        OnChange("RepairInProgress");
    }
    
    public NdsRepairService getRepairService() {
        initRepairService();
        return repairService;
    }

    public Task getRepairTask() {
        return repairTask;
    }

    public void setRepairTask(Task repairTask) {
        this.repairTask = repairTask;
    }

    public int getBusy_panel() {
        return busy_panel;
    }

    public void toggleTabBusyStatus(int busy_panel) {
        this.busy_panel = busy_panel;
        OnChange("PanelBusy");
    }
}
