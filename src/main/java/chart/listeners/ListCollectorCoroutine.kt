/*
 * Passes each list emitted by the view model's list flow to the adapter, logging its size.
 */
package chart.listeners

import android.util.Log
import brarevo.melonplayground.sanbox.melmod.skin.ui.chart.ChartDetailFragment

suspend fun ChartDetailFragment.collectLists() {
    chartViewModel.listFlow.collect {
        Log.i("ChartDetailFragment", "listsize: ${it.size} ")
        adapter.submitList(it)
    }
}
