/*
 * Base thread for background jobs; cancel exits the whole JVM with status 0.
 */
package com.novell.dsrepair.task;

public class Task extends Thread {
    public void cancel() {
        Runtime.getRuntime().exit(0);

    }
}
