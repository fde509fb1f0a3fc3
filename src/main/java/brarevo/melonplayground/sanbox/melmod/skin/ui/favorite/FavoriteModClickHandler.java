/*
 * Handles a tap on a favourite mod: it stores the mod in the shared view model, calls the ad
 * manager and opens the detail screen with the mod in the bundle. Unlike the discover, chart and
 * mod tab handlers, it passes no list of mods to a category view model.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.favorite;

import android.os.Bundle;

import androidx.navigation.NavController;

import app.network.AdManager;
import util.NavigationHelper;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteModClickHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final FavoriteFragment fragment;

    public FavoriteModClickHandler(FavoriteFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object item) {
        Mod mod = (Mod) item;
        Intrinsics.checkNotNullParameter(mod, "it");

        this.fragment.getSharedViewModel().select(mod);

        // This passes whatever getActivity returns, which is null once the fragment is detached,
        // whereas the other list handlers use requireActivity.
        AdManager.showAd(null, this.fragment.getActivity());

        Bundle bundle = androidx.core.os.BundleKt.bundleOf(new Pair<>("JALVIRIX_KEY", mod));

        // Navigation runs only when a controller is found for the favourite destination.
        NavController navController = NavigationHelper.findNavController(this.fragment, R.id.favoriteFragment);
        if (navController != null) {
            navController.navigate(
                    R.id.action_favoriteFragment_to_melonDetailFragment,
                    bundle,
                    null
            );
        }

        return Unit.INSTANCE;
    }
}
