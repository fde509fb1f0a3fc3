package brarevo.melonplayground.sanbox.melmod.skin.ui.talvano;

import android.os.Bundle;

import androidx.navigation.NavController;

import app.network.AdManager;
import app.util.AppUtils;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import viewmodel.CategoryViewModel;
import viewmodel.ModViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles a tap on a mod in the mod tab: selects it, shows an ad, records loaded mods, then opens
 * its detail.
 */
public final class ModMelonClickHandler extends h_2 implements l_2 {
    public final ModMelonFragment fragment;

    public ModMelonClickHandler(ModMelonFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Mod mod = (Mod) obj;
        d_2.v(mod, "it");

        ((ModViewModel) this.fragment.tasksViewModel.getValue()).select(mod);

        AdManager.showAd(null, this.fragment.d0());

        // Select the currently loaded mods
        ModMelonFragment fragment = this.fragment;
        ((CategoryViewModel) fragment.downloadViewModel.getValue()).select(k_2.M(fragment.getModViewModel().loadedMods));

        Bundle bundle = androidx.core.os.BundleKt.bundleOf(new f_2<>("JALVIRIX_KEY", mod));

        NavController navController = AppUtils.findNavController(this.fragment, R.id.modTabFragment);
        // With no controller found, only the selection, ad and recorded mods take effect.
        if (navController != null) {
            navController.navigate(
                    R.id.action_modTabFragment_to_melonDetailFragment,
                    bundle,
                    null
            );
        }

        return j_2.a;
    }
}
