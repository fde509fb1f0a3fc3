package brarevo.melonplayground.sanbox.melmod.skin.discover;

import android.widget.EditText;

import app.network.AdManager;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import brarevo.melonplayground.sanbox.melmod.skin.ui.model.ModCategory;

import databinding.FragmentDiscoverBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles a category pick: loads that category and writes its id into the search box.
 */
public final class CategorySelectHandler extends Lambda implements Function1 {
    public final DiscoverFragment fragment;

    public CategorySelectHandler(DiscoverFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        ModCategory modCategory = (ModCategory) obj;
        Intrinsics.checkNotNullParameter(modCategory, "it");

        DiscoverFragment fragment = this.fragment;
        // The query becomes the category id, so the search box shows the id rather than a display
        // name.
        fragment.searchQuery = modCategory.getId();

        AdManager.showAd(null, fragment.t());

        fragment.getDiscoverViewModel().loadByCategory(
                1,
                this.fragment.searchQuery,
                this.fragment.t()
        );

        FragmentDiscoverBinding binding = fragment.binding;
        // Without a binding this ends in a throw, after the load has already been requested.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((EditText) binding.searchInput).setText(this.fragment.searchQuery);

        return Unit.INSTANCE;
    }
}
