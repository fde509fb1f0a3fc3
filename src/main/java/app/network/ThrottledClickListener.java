/*
 * Wraps a click action so that clicks arriving within 500 ms of the last accepted one are dropped.
 */
package app.network;

import android.os.SystemClock;
import android.view.View;

public final class ThrottledClickListener implements View.OnClickListener {

    public final kotlin.jvm.functions.Function1<View, kotlin.Unit> action;

    public long lastClickTime;

    public ThrottledClickListener(kotlin.jvm.functions.Function1<? super View, kotlin.Unit> clickAction) {
        action = (kotlin.jvm.functions.Function1<View, kotlin.Unit>) clickAction;
    }

    @Override
    public void onClick(View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        // lastClickTime starts at 0. Example: with a click accepted at 10000 ms, a click at 10300
        // is ignored and does not move the window, while a click at 10600 runs. The time is stored
        // before invoking, so an action that throws still counts.
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        action.invoke(v);
    }
}
