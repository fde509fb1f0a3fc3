package app.network;

import android.os.SystemClock;
import android.view.View;

public final class ThrottledClickListener implements View.OnClickListener {

    public final ob.l_2<View, fb.j_2> action;

    public long lastClickTime;

    public ThrottledClickListener(ob.l_2<? super View, fb.j_2> clickAction) {
        action = (ob.l_2<View, fb.j_2>) clickAction;
    }

    @Override
    public void onClick(View v) {
        y.d_2.v(v, "v");
        // Clicks within 500 ms of the last accepted one are dropped. With the last click at 10000,
        // a click at 10400 is ignored and one at 10500 runs. Dropped clicks do not move the
        // window.
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        action.invoke(v);
    }
}
