/*
 * Drives paging from scroll events, guarded by the fragment's loading flag, which the loading
 * collector writes back from the view model.
 */
package talvano

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListScreenBinding
import brarevo.melonplayground.sanbox.melmod.skin.ui.talvano.ModMelonFragment

/**
 * When the last row of the page comes into view and no load is running, asks for the next page;
 * the view model decides whether there is one.
 */
class ModMelonScrollListener(val fragment: ModMelonFragment, val binding: ListScreenBinding) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (fragment.loading) return
        val layoutManager = binding.rvMods.layoutManager as LinearLayoutManager
        // Compares against the view model's loaded item count; with 20 loaded, the request fires
        // when row 19 is the last visible row.
        if (layoutManager.findLastVisibleItemPosition() == fragment.modViewModel.loadedItems.size - 1) {
            // The flag is set before the call so that further scroll events skip until the loading
            // collector writes the flag again.
            fragment.loading = true
            fragment.modViewModel.loadMore(2, fragment.categoryId, fragment.activity)
        }
    }
}
