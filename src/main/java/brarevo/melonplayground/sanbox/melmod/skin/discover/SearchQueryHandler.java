package brarevo.melonplayground.sanbox.melmod.skin.discover;

import android.widget.EditText;

import app.network.AdManager;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import databinding.FragmentDiscoverBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles a submitted search string: stores it, loads by keyword, and echoes it into the search
 * box.
 */
public final class SearchQueryHandler extends Lambda implements Function1 {
    public final DiscoverFragment fragment;

    public SearchQueryHandler(DiscoverFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");

        this.fragment.searchQuery = str;

        AdManager.showAd(null, this.fragment.t());

        this.fragment.getDiscoverViewModel().loadByKeyword(1, str, this.fragment.t());

        FragmentDiscoverBinding binding = this.fragment.binding;
        // Without a binding this ends in a throw, after the keyword load has already started.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((EditText) binding.searchInput).setText(str);

        return Unit.INSTANCE;
    }
}
