/*
 * Creates named threads for a worker pool and numbers them from 1 through a shared atomic counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkerThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final AtomicInteger threadCounter;

    public WorkerThreadFactory(boolean daemon) {
        this.daemon = daemon;
        threadCounter = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The flag only chooses the prefix: the first thread is named "WM.task-1" when it is true
        // and "androidx.work-1" when it is false.
        String prefix = daemon ? "WM.task-" : "androidx.work-";
        return new Thread(runnable, prefix + threadCounter.incrementAndGet());
    }
}
