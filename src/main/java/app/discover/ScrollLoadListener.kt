package app.discover

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.FragmentDiscoverBinding
import brarevo.melonplayground.sanbox.melmod.skin.discover.DiscoverFragment

// A listener to handle loading more items when scrolling.
class ScrollLoadListener (
    val fragment: DiscoverFragment,
    val binding: FragmentDiscoverBinding
) : RecyclerView.OnScrollListener(){
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Debounce check, to avoid multiple calls while loading.
        if (fragment.isLoading)
            return

        // Throws ClassCastException unless the list uses a LinearLayoutManager.
        val layoutManager = binding.rvModResult.layoutManager as LinearLayoutManager
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        // Is -1 when nothing is displayed.
        val lastItem = fragment.viewModel.displayItems.size - 1

        // debug
        Log.i("ModMelonFragment", "lastItem: $lastItem  lastPosition $lastPosition ")

        // More items are requested only when the position from findLastVisibleItemPosition() is the last displayed item.
        if (lastItem != lastPosition)
            return

        // when reached the last item
        fragment.isLoading = true
        // isLoading is already set here, before the query is checked.
        val query = fragment.keyword

        // 检查query是否合法. 不合法停止加载
        if (query.isNullOrEmpty())
            return

        // load by category or keyword
        when (fragment.searchType) {
            SearchType.KEYWORD -> fragment.viewModel.loadByKeyword(2, query, fragment.activity)
            SearchType.CATEGORY -> fragment.viewModel.loadByCategory(2, query, fragment.activity)
        }
    }
}
