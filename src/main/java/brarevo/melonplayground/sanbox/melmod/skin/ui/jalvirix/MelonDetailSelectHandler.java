/*
 * Handles picking a mod from within the detail screen. The mod goes to the shared view model, and
 * then the detail destination is opened again with the mod under JALVIRIX_KEY. No ad call is made
 * here.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix;

import androidx.core.os.BundleKt;

import android.os.Bundle;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

import kotlin.jvm.internal.Intrinsics;

public final class MelonDetailSelectHandler extends Lambda implements Function1 {
    public final MelonDetailFragment fragment;

    public MelonDetailSelectHandler(MelonDetailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object item) {
        Mod mod = (Mod) item;
        Intrinsics.checkNotNullParameter(mod, "it");

        // Selection happens before navigation, so the shared model already holds the mod.
        this.fragment.getSharedViewModel().select(mod);

        // Open the detail screen again for the selected mod
        Bundle bundle = BundleKt.bundleOf(new Pair<>("JALVIRIX_KEY", mod));
        // NavHostFragment.findNavController throws IllegalStateException when no controller is
        // found, so, unlike the list handlers, this has no null check. Navigating by destination
        // id with no options pushes another detail entry onto the back stack.
        androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).navigate(R.id.melonDetailFragment, bundle, null);

        return Unit.INSTANCE;
    }
}
