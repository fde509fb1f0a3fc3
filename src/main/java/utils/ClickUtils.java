/*
 * Wraps an action in ThrottledClickListener and sets it as the view's click listener, replacing
 * any earlier one.
 */
package utils;

import android.view.View;

import app.network.ThrottledClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClickUtils {
    private ClickUtils() {
    }

    /** Runs the action on a click, at most once per 500 ms. */
    @SuppressWarnings("unchecked")
    public static void setOnClick(View view, Function1<?, ?> action) {
        // The cast is unchecked; the action must accept a View.
        view.setOnClickListener(new ThrottledClickListener((Function1<? super View, Unit>) action));
    }
}
