/*
 * A LinearLayoutManager that catches an IndexOutOfBoundsException thrown while laying out
 * children. It logs the exception and passes it to reporting.logException, so the RecyclerView
 * does not crash.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui

import android.content.Context
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomLinearLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            // When the exception is caught, this layout pass ends at the point of failure.
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("TAG", e.message.toString())
            reporting.logException(e, "CustomLinearLayout Error: ${e.message}")
        }
    }
}
