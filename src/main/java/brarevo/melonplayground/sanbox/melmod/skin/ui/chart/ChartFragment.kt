/*
 * Holds a strip of four period tabs above a nested NavHost that shows ChartDetailFragment for the
 * chosen period. onViewCreated finds the nested NavHostFragment, opens the DAY chart and attaches
 * a click listener to each tab. It also registers a destination listener on the nested controller.
 * selectTab maps an index to a period, navigates there and highlights that tab while resetting the
 * other three.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf

import chart.ChartDestinationListener

import brarevo.melonplayground.sanbox.melmod.skin.R
import brarevo.melonplayground.sanbox.melmod.skin.databinding.FragmentChartBinding
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.ChartType

import network.ClickAction
import app.network.NavigationClickListener
import app.network.SettingsClickListener

import app.discover.ActionClickListener

class ChartFragment : Fragment() {
    /**
     * Stays null until onViewCreated; until then navigateToChart does nothing because of the safe
     * calls.
     */
    private  var navHostFragment: NavHostFragment? = null


    private lateinit var binding: FragmentChartBinding //. Khai báo binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding= FragmentChartBinding.inflate(layoutInflater,null,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is null if the container holds no fragment. A fragment of another type throws
        // ClassCastException.
        navHostFragment = childFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment?
        // Khởi tạo Fragment 1 (Hoặc Fragment cần hiển thị trước)
        navigateToChart(ChartType.DAY)

        // Each tab gets a different listener class and integer; what a tap does is decided in
        // those classes.
        binding.tvDay.setOnClickListener(ClickAction(this, 2))
        binding.tvAllTime.setOnClickListener(ActionClickListener(this, 1))
        binding.tvMonth.setOnClickListener(NavigationClickListener(this, 1))
        binding.tvWeek.setOnClickListener(SettingsClickListener(this, 1))
        val navController = navHostFragment?.findNavController()
        // NavController sends the current destination to a newly added listener, so the DAY
        // destination opened above reaches it at once.
        navController?.addOnDestinationChangedListener(ChartDestinationListener(binding, this))
    }

    fun navigateToChart(type: ChartType) {
        val navController = navHostFragment?.findNavController()
        // Fails when this fragment is not hosted by a NavController
        findNavController()
        // No NavOptions are passed, so each call pushes a new chartDetailFragment entry onto the
        // nested back stack. For example, tapping WEEK then MONTH leaves three entries.
        navController?.navigate(R.id.chartDetailFragment, bundleOf("TYPE_CHART" to type.name),null)
    }
    /**
     * Indexes 0 to 3 select DAY, WEEK, MONTH and ALL_THE_TIME; any other index changes nothing.
     */
    fun selectTab(index: Int) {
        when (index) {
            0 -> {
                navigateToChart(ChartType.DAY)
                // Only the chosen tab gets the selected background, and the other three are reset,
                // so the highlight stays consistent whichever tab was shown before.
                binding.tvDay.setBackgroundResource(R.drawable.bg_chart_title_selected)
                binding.tvWeek.setBackgroundResource(R.drawable.bg_container_tiltle_chart)
                binding.tvMonth.setBackgroundResource(R.drawable.bg_container_tiltle_chart)
                binding.tvAllTime.setBackgroundResource(R.drawable.bg_container_tiltle_chart)
            }
            1 -> {
                navigateToChart(ChartType.WEEK)
                binding.tvDay.setBackgroundResource(R.drawable.bg_container_tiltle_chart)
                binding.tvWeek.setBackgroundResource(R.drawable.bg_chart_title_selected)
                binding.tvMonth.setBackgroundResource(R.drawable.bg_container_tiltle_chart)
                binding.tvAllTime.setBackgroundResource(R.drawable.bg_container_tiltle_chart)
            }
            2 -> {
                navigateToChart(ChartType.MONTH)
                binding.tvDay.setBackgroundResource(R.drawable.bg_container_tiltle_chart)
                binding.tvWeek.setBackgroundResource(R.drawable.bg_container_tiltle_chart)
                binding.tvMonth.setBackgroundResource(R.drawable.bg_chart_title_selected)
                binding.tvAllTime.setBackgroundResource(R.drawable.bg_container_tiltle_chart)
            }
            3 -> {
                navigateToChart(ChartType.ALL_THE_TIME)
                binding.tvDay.setBackgroundResource(R.drawable.bg_container_tiltle_chart)
                binding.tvWeek.setBackgroundResource(R.drawable.bg_container_tiltle_chart)
                binding.tvMonth.setBackgroundResource(R.drawable.bg_container_tiltle_chart)
                binding.tvAllTime.setBackgroundResource(R.drawable.bg_chart_title_selected)
            }
        }
    }

}
