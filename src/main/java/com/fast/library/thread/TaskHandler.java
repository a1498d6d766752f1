/*
 * Runs queued Runnables on a Looper in time slices: each message drains tasks until
 * timeSliceMillis has passed, then posts itself again so other looper messages can run in between.
 * A second queue of RunOnce tasks is drained the same way under a separate message type. The
 * running flag, guarded by the tasks lock, stops enqueue from posting a new RUN message while a
 * drain is already scheduled.
 */
package com.fast.library.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.LinkedList;
import java.util.Queue;

public class TaskHandler extends Handler {

    private final Queue<Runnable> tasks;
    private final Queue<RunOnce> syncTasks;

    /**
     * Example: with 20, a drain that starts at 100 ms keeps taking tasks until at least 120 ms,
     * then yields.
     */
    private final int timeSliceMillis;
    private boolean running;
    private boolean syncRunning;
    private final static int RUN = 1;
    private final static int SYNCRUN = 2;

    public TaskHandler(Looper looper, int timeSliceMillis) {
        super(looper);
        this.timeSliceMillis = timeSliceMillis;
        this.tasks = new LinkedList<>();
        this.syncTasks = new LinkedList<>();
    }

    public void enqueue(Runnable runnable) {
        synchronized (tasks) {
            tasks.offer(runnable);
            if (!running) {
                running = true;
                // sendMessage returns false when the looper is quitting, and that is raised here
                // as an exception.
                if (!sendMessage(obtainMessage(RUN))) {
                    throw new RuntimeException("不能发送异步任务");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == RUN) {
            try {
                long time0 = SystemClock.uptimeMillis();
                do {
                    Runnable runnable;
                    synchronized (tasks) {
                        runnable = tasks.poll();
                    }
                    // A repeat poll under the lock means a task added just after the first poll is
                    // either picked up here or, once running is false, makes enqueue post a new
                    // RUN message.
                    if (runnable == null) {
                        synchronized (tasks) {
                            if ((runnable = tasks.poll()) == null) {
                                running = false;
                                return;
                            }
                        }
                    }
                    runnable.run();
                } while (SystemClock.uptimeMillis() - time0 < timeSliceMillis);
                if (!sendMessage(obtainMessage(RUN))) {
                    throw new RuntimeException("不能发送异步任务");
                }
                running = true;
            } catch (Throwable e) {
                // Clearing running on failure lets the next enqueue post a fresh RUN message.
                running = false;
                throw e;
            }
        } else if (msg.what == SYNCRUN) {
            try {
                long time0 = SystemClock.uptimeMillis();
                do {
                    RunOnce runOnce;
                    if ((runOnce = syncTasks.poll()) == null) {
                        synchronized (syncTasks) {
                            if ((runOnce = syncTasks.poll()) == null) {
                                running = false;
                                syncRunning = false;
                                return;
                            }
                        }
                    }
                    // execute does nothing for a RunOnce that has already run.
                    runOnce.execute();
                } while (SystemClock.uptimeMillis() - time0 < timeSliceMillis);
                if (!sendMessage(obtainMessage(SYNCRUN))) {
                    throw new RuntimeException("不能发送同步任务");
                }
                syncRunning = true;
            } catch (Throwable e) {
                syncRunning = false;
                throw e;
            }
        } else {
            super.handleMessage(msg);
        }
    }
}
