package com.novell.dsrepair.task;

import com.novell.dsrepair.models.BaseModel;
import com.novell.dsrepair.models.ModelFactory;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Polls registered files and flags the log file config model whenever a file's modification time
 * changes.
 */
public class NdsRepairLogMonitor extends BaseModel {
    Timer timer;
    /**
     * Changed by the event thread and by the timer's own thread, which re-registers the file when
     * it reports a change. The map is safe for both, and the methods that swap the timer are
     * synchronized, so that only one timer runs.
     */
    ConcurrentHashMap<File, Long> files = new ConcurrentHashMap<File, Long>();
    BaseModel model;

    public NdsRepairLogMonitor() {
        model = ModelFactory.getModel(ModelFactory.INSTANCE_LOG_FILE_CONFIG_MODEL);

        start();
    }

    public synchronized void start() {
        timer = new Timer(true);
        // Polling starts at once and repeats every millisecond on a daemon thread, so it does not
        // keep the JVM alive.
        timer.schedule(new NdsRepairLogMonitorTask(), 0, 1);
    }

    public synchronized void stop() {
        timer.cancel();
    }

    public synchronized void addFile(File file) {
        // A cancelled Timer cannot be reused, so a fresh timer is started once the map is changed.
        stop();
        files.put(file, file.lastModified());
        start();
    }

    public synchronized void removeFile(File file) {
        stop();
        files.remove(file);
        start();
    }


    class NdsRepairLogMonitorTask extends TimerTask {

        public NdsRepairLogMonitorTask() {
        }

        @Override
        public void run() {

            for (File key : files.keySet()) {
                long pre = files.get(key);
                long post = key.lastModified();

                // Any difference counts, including a drop to 0 when the file is deleted.
                if (pre != post) {

                    files.put(key, post);

                    model.setFieldValue("Logfile Changed", true);
                }

            }
        }
    }
}
