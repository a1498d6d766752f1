/*
 * Runs its Runnable once across threads using a double-checked done flag, then wakes any threads
 * waiting on this object.
 */
package com.fast.library.thread;

public class RunOnce {

    private boolean done;
    private Runnable runOnce;

    public RunOnce() {
    }

    public RunOnce(Runnable runOnce) {
        this.runOnce = runOnce;
    }

    public void execute() {
        if (!done) {
            synchronized (this) {
                if (!done) {
                    runOnce.run();
                    // Done is set only after run returns, so a run that throws leaves it to be
                    // tried again on the next execute.
                    done = true;
                    try {
                        notifyAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
