/*
 * Registered on the chart's nested NavController, it receives every destination change. It sets
 * the tab container's visibility from the new destination's id alone.
 */
package chart;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.databinding.FragmentChartBinding;
import brarevo.melonplayground.sanbox.melmod.skin.ui.chart.ChartFragment;

/**
 * Watches the chart's nested nav host: the period tabs show over a ranking and hide while a mod's
 * detail screen, opened from the ranking inside the same host, is shown.
 */
public final class ChartDestinationListener implements NavController.OnDestinationChangedListener {
    public final FragmentChartBinding binding;
    public final ChartFragment fragment;

    public ChartDestinationListener(FragmentChartBinding binding, ChartFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
        // Only the chartDetailFragment destination makes the container VISIBLE. Every other
        // destination sets it GONE, so the tabs then take no layout space either.
        binding.tabContainer.setVisibility(destination.getId() == R.id.chartDetailFragment ? View.VISIBLE : View.GONE);
    }
}
