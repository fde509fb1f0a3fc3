/*
 * Scroll callbacks drive paging: when not already loading, the listener compares the last visible
 * position with the view model's last item index and, on a match, starts a chart load.
 */
package chart.listeners

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import brarevo.melonplayground.sanbox.melmod.skin.databinding.FragmentChartDetailBinding
import brarevo.melonplayground.sanbox.melmod.skin.ui.chart.ChartDetailFragment

// Requests the next page once the last item of the list becomes visible.
class LastItemScrollListener(private val fragment: ChartDetailFragment, private val binding: FragmentChartDetailBinding) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // collectLoading updates this flag from the loading flow, and it is set below before each
        // request, so scrolling during a load sends no duplicates.
        if (!fragment.loading) {
            val layoutManager = binding.rvChart.layoutManager as LinearLayoutManager
            val lastPosition = layoutManager.findLastVisibleItemPosition()
            val lastItem = fragment.chartViewModel.items.size - 1
            Log.i("ModMelonFragment", "lastItem: $lastItem  lastPosition $lastPosition ")
            // With 20 items lastItem is 19, so a load starts only when position 19 is visible.
            if (lastItem == lastPosition) {
                fragment.loading = true
                fragment.chartViewModel.loadChart(
                    fragment.chartType,
                    2,
                    fragment.requireActivity()
                )
            }
        }
    }
}
