/*
 * ThreadFactory that gives each thread a fixed name and sets its Android thread priority once the
 * thread starts.
 */
package app.core.common.shared.support.misc;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    /**
     * Both fields are mutable, and a change affects only threads created afterwards.
     */
    public String name;
    public int priority;

    public NamedThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new PriorityThread(r, name, priority);
    }

    public static class PriorityThread extends Thread {
        public final int priority;

        public PriorityThread(Runnable r, String name, int priority) {
            super(r, name);
            this.priority = priority;
        }

        @Override
        public void run() {
            // Process.setThreadPriority acts on the calling thread, so it runs here on the new
            // thread, before the task itself.
            android.os.Process.setThreadPriority(priority);
            super.run();
        }
    }
}
