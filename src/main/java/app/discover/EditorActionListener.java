/*
 * Handles the keyboard search key on the discover screen. It drops focus, hides the keyboard and
 * stores the typed text as the fragment's keyword. When that keyword is non-empty, it also shows
 * an ad and starts a keyword search through the view model.
 */
package app.discover;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import brarevo.melonplayground.sanbox.melmod.skin.discover.DiscoverFragment;

import databinding.FragmentDiscoverBinding;

import app.network.AdManager;
import kotlin.jvm.internal.Intrinsics;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final DiscoverFragment fragment;

    public final FragmentDiscoverBinding binding;

    public EditorActionListener(DiscoverFragment fragment, FragmentDiscoverBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        // Returning false lets the system handle other actions.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        binding.edtSearch.clearFocus();
        fragment.hideKeyboard();
        // The text is read through the fragment's own binding, not the one held here; if that
        // binding is null, the call throws UninitializedPropertyAccessException.
        FragmentDiscoverBinding currentBinding = fragment.binding;
        if (currentBinding != null) {
            fragment.keyword = currentBinding.edtSearch.getText().toString();
            String query = fragment.keyword;
            // An empty query loads nothing but still returns true, so the search action counts as
            // handled.
            if (!(query == null || query.length() == 0)) {
                AdManager.showAd(null, fragment.requireActivity());
                // The search type is set before loading starts; loadByKeyword is given 1 as its
                // first argument.
                fragment.setSearchType(SearchType.KEYWORD);
                fragment.getViewModel().loadByKeyword(1, fragment.keyword, fragment.getActivity());
            }
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }


}
