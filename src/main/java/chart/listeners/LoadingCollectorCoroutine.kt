/*
 * Mirrors the view model's loading flow into the fragment's loading flag, which gates paging, and
 * into the progress bar's visibility.
 */
package chart.listeners

import android.view.View
import brarevo.melonplayground.sanbox.melmod.skin.ui.chart.ChartDetailFragment

suspend fun ChartDetailFragment.collectLoading() {
    chartViewModel.loadingFlow.collect {
        loading = it
        binding.loadingBar.visibility = if (it) View.VISIBLE else View.GONE
    }
}
