/*
 * Handles a tap on a mod in the mod tab list. The mod goes to the shared view model, the ad
 * manager is called, and a list snapshot of the mod view model's mods goes to the category view
 * model. The detail screen then opens with the mod in the bundle.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.talvano;

import android.os.Bundle;

import androidx.navigation.NavController;

import app.network.AdManager;
import util.NavigationHelper;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

import kotlin.jvm.internal.Intrinsics;

public final class ModMelonClickHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final ModMelonFragment fragment;

    public ModMelonClickHandler(ModMelonFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object item) {
        Mod mod = (Mod) item;
        // A null item fails here with an exception naming the parameter "it", before any view
        // model is touched.
        Intrinsics.checkNotNullParameter(mod, "it");

        this.fragment.getSharedViewModel().select(mod);

        AdManager.showAd(null, this.fragment.requireActivity());

        // Select the currently loaded mods
        fragment.getCategoryViewModel().select(CollectionsKt.toList(fragment.getModViewModel().mods));

        Bundle bundle = androidx.core.os.BundleKt.bundleOf(new Pair<>("JALVIRIX_KEY", mod));

        // The lookup uses the mod tab destination id; when it returns null nothing navigates, but
        // the selections made above stay in place.
        NavController navController = NavigationHelper.findNavController(this.fragment, R.id.modTabFragment);
        if (navController != null) {
            navController.navigate(
                    R.id.action_modTabFragment_to_melonDetailFragment,
                    bundle,
                    null
            );
        }

        return Unit.INSTANCE;
    }
}
