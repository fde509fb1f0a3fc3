/*
 * Collects the view model's error flow and, for each non-null, non-empty value, shows an info
 * dialog with an error title.
 */
package chart.listeners

import dialogs.InfoDialogFragment
import brarevo.melonplayground.sanbox.melmod.skin.R
import brarevo.melonplayground.sanbox.melmod.skin.ui.chart.ChartDetailFragment

suspend fun ChartDetailFragment.collectErrors() {
    chartViewModel.errorFlow.collect {
        if (it.isNullOrEmpty().not()) {
            activity?.let { activity ->
                val message = getString(R.string.error_message)
                InfoDialogFragment.newInstance().apply {
                        title = activity.getString(R.string.dialog_title_error)
                        this.message = message
                    }.show(activity.supportFragmentManager, "info_dialog")
            }
        }
    }
}
