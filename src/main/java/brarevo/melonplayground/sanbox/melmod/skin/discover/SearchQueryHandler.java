/*
 * Handles a submitted search query. The text becomes the fragment's keyword with a keyword search
 * type, the ad manager is called, and page 1 of results for that text is loaded. The search box is
 * then set to the query.
 */
package brarevo.melonplayground.sanbox.melmod.skin.discover;

import app.network.AdManager;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import databinding.FragmentDiscoverBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SearchQueryHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final DiscoverFragment fragment;

    public SearchQueryHandler(DiscoverFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object submitted) {
        String query = (String) submitted;
        Intrinsics.checkNotNullParameter(query, "it");

        this.fragment.keyword = query;
        this.fragment.setSearchType(app.discover.SearchType.KEYWORD);

        AdManager.showAd(null, this.fragment.getActivity());

        // The query is passed in directly rather than read back from the fragment; both hold the
        // same string at this point.
        this.fragment.getViewModel().loadByKeyword(1, query, this.fragment.getActivity());

        // A missing binding throws only after the load has been started.
        FragmentDiscoverBinding binding = this.fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.edtSearch.setText(query);

        return Unit.INSTANCE;
    }
}
