package app.dispatch;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.ListScreenBinding;

import brarevo.melonplayground.sanbox.melmod.skin.ui.talvano.ModMelonFragment;

/**
 * A listener whose kind fixes the types of target and extra.
 * Kind 9: pull to refresh on a mod page (ListScreenBinding, ModMelonFragment) reloads the page
 * from its start and stops the refresh spinner; the page's own indicator shows the load.
 */
public final class TaskWrapper implements SwipeRefreshLayout.OnRefreshListener {

    public final Object target;
    public final Object extra;
    public final int kind;

    public TaskWrapper(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        if (kind == 9) {
            ListScreenBinding binding = (ListScreenBinding) target;
            ModMelonFragment fragment = (ModMelonFragment) extra;
            fragment.getModViewModel().loadMore(3, fragment.getCategoryId(), fragment.requireActivity());
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
