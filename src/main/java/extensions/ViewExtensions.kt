package extensions

import android.view.View
import app.network.ThrottledClickListener

/** Sets a click listener that drops clicks within 500 ms of the last one. */
fun View.onFastClick(action: (View) -> Unit) = setOnClickListener(ThrottledClickListener(action))
