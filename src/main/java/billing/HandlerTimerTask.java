/*
 * Lets a java.util.Timer schedule work on a Handler's thread: run, called on the Timer's thread,
 * only posts the stored Runnable.
 */
package billing;

import android.os.Handler;

import java.util.TimerTask;

public final class HandlerTimerTask extends TimerTask {
    public final Handler handler;
    public final Runnable task;

    public HandlerTimerTask(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.task = runnable;
    }

    @Override
    public void run() {
        this.handler.post(this.task);
    }
}
