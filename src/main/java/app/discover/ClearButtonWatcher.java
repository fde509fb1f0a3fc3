/*
 * Watches the discover search field after each edit. While text is present it shows the clear
 * icon. Once the text becomes empty it hides the icon, brings back the recommendation section and
 * clears the search results held by the view model.
 */
package app.discover;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import brarevo.melonplayground.sanbox.melmod.skin.discover.DiscoverFragment;

import databinding.FragmentDiscoverBinding;

public final class ClearButtonWatcher implements TextWatcher {

    public final FragmentDiscoverBinding binding;

    public final DiscoverFragment fragment;

    public ClearButtonWatcher(FragmentDiscoverBinding binding, DiscoverFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ImageView clearIcon = this.binding.imgClear;
        Intrinsics.checkNotNullExpressionValue(clearIcon, "imgClear");
        // A null or zero-length Editable counts as empty, and GONE hides the icon without
        // reserving layout space.
        boolean hasText = !(editable == null || editable.length() == 0);
        clearIcon.setVisibility(hasText ? View.VISIBLE : View.GONE);
        boolean notEmpty = editable != null && editable.length() != 0;
        // Both the observed list state and the backing displayItems list are emptied, so old
        // results neither render nor stay in memory for the next search.
        if (!notEmpty) {
            DiscoverFragment.Companion.setRecommendVisible(this.fragment, true);
            DiscoverViewModel viewModel = this.fragment.getViewModel();
            viewModel.itemsState.setValue(CollectionsKt.emptyList());
            viewModel.displayItems.clear();
        }

    }

    /**
     * Only the text after the edit matters here, so this method and onTextChanged do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
