/*
 * GridLayoutManager subclass that swallows index errors during layout.
 */
package brarevo.melonplayground.sanbox.melmod.skin

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A grid layout manager that drops a layout pass which runs past the end of a changed list. */
class WrapGridLayoutManager(
    context: Context?,
    spanCount: Int,
    orientation: Int,
    reverseLayout: Boolean
) : GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Catches the IndexOutOfBoundsException that RecyclerView raises when adapter data and its
        // change notifications disagree. The pass is logged and skipped, and the next layout pass
        // tries again.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("WrapGridLayoutManager", e.message.toString())
        }
    }
}
