/*
 * Handles a tap on a mod in a chart detail list. The tapped mod goes to the shared view model, the
 * ad manager is called, and a list snapshot of the chart's loaded mods goes to the category view
 * model. The detail screen then opens with the mod in the bundle.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.chart;

import android.os.Bundle;

import androidx.navigation.NavController;

import app.network.AdManager;
import util.NavigationHelper;

import chart.listeners.ItemModels;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import brarevo.melonplayground.sanbox.melmod.skin.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * The raw Lambda and Function1 types make invoke take and return Object, so an item of the wrong
 * type fails at the cast with a ClassCastException.
 */
public final class ChartModClickHandler extends Lambda implements Function1 {
    public final ChartDetailFragment fragment;

    public ChartModClickHandler(ChartDetailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object item) {
        ItemModels.ItemModel.ItemDetail itemDetail = (ItemModels.ItemModel.ItemDetail) item;
        Intrinsics.checkNotNullParameter(itemDetail, "it");

        this.fragment.sharedViewModel.getValue().select(itemDetail.mod);

        AdManager.showAd(null, this.fragment.requireActivity());

        // Select the currently loaded mods
        fragment.categoryViewModel.getValue().select(CollectionsKt.toList(fragment.getChartViewModel().loadedMods));

        // The bundle carries the mod object itself under JALVIRIX_KEY, as in the other handlers
        // that open the detail screen.
        Bundle bundle = androidx.core.os.BundleKt.bundleOf(
                new Pair<>(
                        "JALVIRIX_KEY",
                        itemDetail.mod
                )
        );

        // If no controller matches the chart destination, the mod stays selected but the screen
        // doesn't change.
        NavController navController = NavigationHelper.findNavController(this.fragment, R.id.chartDetailFragment);
        if (navController != null) {
            navController.navigate(
                    R.id.action_chartDetailFragment_to_melonDetailFragment,
                    bundle,
                    null
            );
        }

        return Unit.INSTANCE;
    }
}
