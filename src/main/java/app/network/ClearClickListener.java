/*
 * One listener class whose behaviour depends on kind; only kind 1 does anything.
 */
package app.network;

import android.view.View;

import databinding.FragmentDiscoverBinding;

/**
 * A click listener whose kind fixes the target's type. Kind 1 (FragmentDiscoverBinding): the
 * clear icon empties the search box; the box's text watcher then restores the default view.
 */
public final class ClearClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ClearClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any other kind makes the click a no-op. target is cast only here, so a wrong type fails
        // with ClassCastException at click time.
        if (kind == 1) {
            ((FragmentDiscoverBinding) target).edtSearch.setText("");
        }
    }
}
