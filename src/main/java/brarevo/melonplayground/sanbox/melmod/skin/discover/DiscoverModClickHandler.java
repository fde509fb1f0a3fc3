/*
 * Handles a tap on a mod in the discover list. It stores the mod in the shared view model, calls
 * the ad manager and hands a list snapshot of every loaded mod to the category view model. It then
 * opens the detail screen with the mod in the bundle. When no controller is found for the discover
 * destination, navigation is skipped, but the selections and the ad call have already happened.
 */
package brarevo.melonplayground.sanbox.melmod.skin.discover;

import android.os.Bundle;

import androidx.navigation.NavController;

import app.discover.DiscoverViewModel;
import app.network.AdManager;
import util.NavigationHelper;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import brarevo.melonplayground.sanbox.melmod.skin.R;

import kotlin.jvm.internal.Intrinsics;

public final class DiscoverModClickHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final DiscoverFragment fragment;

    public DiscoverModClickHandler(DiscoverFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object clicked) {
        DiscoverViewModel.ListItem.ModItem modItem = (DiscoverViewModel.ListItem.ModItem) clicked;
        Intrinsics.checkNotNullParameter(modItem, "it");

        // Selection comes before navigation, so the shared model already holds the mod when the
        // detail screen opens.
        this.fragment.getSharedViewModel().select(modItem.mod);

        AdManager.showAd(null, this.fragment.requireActivity());

        // Select the currently loaded mods
        fragment.getCategoryViewModel().select(CollectionsKt.toList(fragment.getViewModel().loadedMods));

        // The detail screen gets the mod under JALVIRIX_KEY, the same key the other list
        // handlers use.
        Bundle bundle = androidx.core.os.BundleKt.bundleOf(
                new Pair<>(
                        "JALVIRIX_KEY",
                        modItem.mod
                )
        );

        // The lookup is tied to the discover destination id; a null result leaves the user on the
        // current screen.
        NavController navController = NavigationHelper.findNavController(this.fragment, R.id.discoverFragment);
        if (navController != null) {
            navController.navigate(
                    R.id.action_discoverFragment_to_melonDetailFragment,
                    bundle,
                    null
            );
        }

        return Unit.INSTANCE;
    }
}
