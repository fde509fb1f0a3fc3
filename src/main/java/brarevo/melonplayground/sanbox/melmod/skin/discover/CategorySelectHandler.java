/*
 * Handles a category pick on the discover screen. The chosen category's id becomes the fragment's
 * keyword, and the search type is set to category. It then calls the ad manager, loads page 1 of
 * that category and copies the keyword into the search box. The keyword must be stored before the
 * load call, because that call reads it back from the fragment.
 */
package brarevo.melonplayground.sanbox.melmod.skin.discover;

import app.network.AdManager;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import brarevo.melonplayground.sanbox.melmod.skin.ui.model.ModCategory;

import databinding.FragmentDiscoverBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CategorySelectHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final DiscoverFragment fragment;

    public CategorySelectHandler(DiscoverFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object selected) {
        ModCategory modCategory = (ModCategory) selected;
        Intrinsics.checkNotNullParameter(modCategory, "it");

        fragment.keyword = modCategory.getId();
        fragment.setSearchType(app.discover.SearchType.CATEGORY);

        AdManager.showAd(null, fragment.getActivity());

        // Page 1 restarts the listing from the first page for the new category.
        fragment.getViewModel().loadByCategory(
                1,
                this.fragment.keyword,
                this.fragment.getActivity()
        );

        FragmentDiscoverBinding binding = fragment.binding;
        if (binding == null) {
            // Reaching here means the view binding is absent, so this throws after the load has
            // already started; the throw null after it never runs.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.edtSearch.setText(this.fragment.keyword);

        return Unit.INSTANCE;
    }
}
