/*
 * Shows the mod list for one chart period. It reads the period from the TYPE_CHART argument and
 * sets up the RecyclerView with the exception-tolerant layout manager, the adapter and a scroll
 * listener. It then launches three collectors for lists, errors and loading, and asks the
 * fragment-scoped view model for page 1 of that chart.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.launch

import mod.adapter.ChartListAdapter
import chart.listeners.ItemModels
import chart.listeners.LastItemScrollListener
import chart.listeners.collectLists
import chart.listeners.collectErrors
import chart.listeners.collectLoading
import viewmodel.CategoryViewModel
import viewmodel.ModViewModel

import brarevo.melonplayground.sanbox.melmod.skin.databinding.FragmentChartDetailBinding
import brarevo.melonplayground.sanbox.melmod.skin.ui.CustomLinearLayoutManager
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.ChartType

class ChartDetailFragment: Fragment() {
    /**
     * Assigned with = rather than by, so these fields hold the Lazy wrapper and readers must call
     * .value; both view models are shared with the host activity.
     */
    @JvmField val categoryViewModel = activityViewModels<CategoryViewModel>()
    @JvmField val sharedViewModel = activityViewModels<ModViewModel>()
    /**
     * Scoped to this fragment, so each chart tab's detail fragment keeps its own list state.
     */
    internal val chartViewModel: ItemModels by viewModels()
    var chartType: ChartType = ChartType.DAY

    var loading: Boolean=false


    lateinit var binding: FragmentChartDetailBinding //. Khai báo binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FragmentChartDetailBinding.inflate(layoutInflater)
            .also { binding = it }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val chartTypeKey = arguments?.getString("TYPE_CHART") ?: ChartType.DAY.name
        // A missing argument gives DAY through the elvis default. An unrecognised name keeps the
        // current value, which starts as DAY. For example, "WEEK" gives WEEK.
        chartType = when (chartTypeKey) {
            ChartType.DAY.name -> ChartType.DAY
            ChartType.WEEK.name -> ChartType.WEEK
            ChartType.MONTH.name -> ChartType.MONTH
            ChartType.ALL_THE_TIME.name -> ChartType.ALL_THE_TIME
            else -> chartType // Mặc định nếu key không hợp lệ
        }

        binding.rvChart.layoutManager = CustomLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The first access creates the lazy adapter, and the same instance is reused if this
        // fragment's view is recreated.
        binding.rvChart.adapter = adapter
        binding.rvChart.addOnScrollListener(
            LastItemScrollListener(
                this,
                binding
            )
        )

        // Each collector runs in its own coroutine tied to the view's lifecycle. They are
        // cancelled when the view is destroyed, and the next view starts its own.
        viewLifecycleOwner.lifecycleScope.launch {
            collectLists()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectErrors()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectLoading()
        }

        // Runs on every onViewCreated, so a recreated view requests page 1 again; paging starts at
        // 1 here.
        getChartViewModel().loadChart(chartType, 1, requireActivity())

    }

    val adapter by lazy {
        ChartListAdapter(
            ChartModClickHandler(this)
        )
    }

    fun getChartViewModel():ItemModels{
        return chartViewModel
    }
}
