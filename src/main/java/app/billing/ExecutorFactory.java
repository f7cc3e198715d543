/*
 * Creates and stops thread pools: a CPU-sized worker pool, a single-thread executor, and two
 * shutdown helpers that do nothing for null or already shut down executors.
 */
package app.billing;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    public static ExecutorService newWorkerPool() {
        // The queue is unbounded, so once CPU_COUNT threads are busy, new tasks wait in the queue
        // and no extra threads are started. Threads above core size would idle out after 4.8
        // seconds.
        return new ThreadPoolExecutor(
                /* corePoolSize   */ CPU_COUNT,
                /* maximumPoolSize */ CPU_COUNT * 2,
                /* keepAlive      */ 4800L,
                /* unit           */ TimeUnit.MILLISECONDS,
                /* queue          */ new LinkedBlockingQueue<>(),
                /* factory        */ (ThreadFactory) Thread::new);
    }

    public static ExecutorService newSingleThreadPool() {
        return Executors.newSingleThreadExecutor();
    }

    public static void cancelAndShutdown(ExecutorService exec) {
        if (exec != null && !exec.isShutdown()) {
            // shutdownNow interrupts running tasks and drops queued ones.
            exec.shutdownNow();
        }
    }

    public static void shutdownGracefully(ExecutorService exec, int msTimeout) {
        if (exec == null || exec.isShutdown()) return;
        // Queued tasks get msTimeout milliseconds to finish before running work is interrupted.
        exec.shutdown();
        try {
            if (!exec.awaitTermination(msTimeout, TimeUnit.MILLISECONDS)) {
                exec.shutdownNow();
            }
        } catch (InterruptedException ignored) {
        }
    }
}
