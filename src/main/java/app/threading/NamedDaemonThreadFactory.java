package app.threading;

import java.util.concurrent.ThreadFactory;

/**
 * ThreadFactory that gives every thread it creates the same name and daemon flag.
 */
public final class NamedDaemonThreadFactory implements ThreadFactory {

    public final String threadName;
    public final boolean daemon;

    public NamedDaemonThreadFactory(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        // Every thread gets this identical name, so threads from one factory can't be told apart
        // by name; the runnable may be null.
        final Thread thread = new Thread(runnable, threadName);
        // Set before the thread is returned, since setDaemon throws once the thread has started.
        thread.setDaemon(daemon);
        return thread;
    }

}
