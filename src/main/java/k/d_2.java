package k;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;

import java.lang.ref.WeakReference;

/**
 * Action mode drawn in an ActionBarContextView; title, subtitle and custom view all go to that
 * bar.
 */
public class d_2 extends ActionMode implements MenuBuilder.Callback {
    public Context j;
    public ActionBarContextView k;

    public MenuBuilder o;

    public ActionMode.Callback l;

    public boolean n;

    public WeakReference<View> m;

    public d_2(
            Context context,
            ActionBarContextView actionBarView,
            ActionMode.Callback callback,
            boolean isFocusable
    ) {
        this.j = context;
        this.k = actionBarView;
        this.l = callback;

        // The menu is built with the bar's context, while string resources in setSubtitle(int) and setTitle(int) resolve
        // through j.
        o = new MenuBuilder(actionBarView.getContext());
        o.setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        o.setCallback(this);

    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return l.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder subMenu) {
        invalidate();
        k.showOverflowMenu();
    }

    @Override
    public void finish() {
        // Finishing is one-shot: n keeps the callback's onDestroyActionMode() from firing twice.
        if (n) return;

        n = true;
        l.onDestroyActionMode(this);
    }

    @Override
    public View getCustomView() {
        return m != null ? m.get() : null;
    }

    @Override
    public Menu getMenu() {
        return o;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new SupportMenuInflater(k.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return k.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return k.getTitle();
    }

    @Override
    public void invalidate() {
        l.onPrepareActionMode(this, o);
    }

    @Override
    public boolean isTitleOptional() {
        return k.isTitleOptional();
    }

    @Override
    public void setCustomView(View view) {
        k.setCustomView(view);
        // Held weakly, so getCustomView() returns null once no view is set or the view is collected.
        m = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void setSubtitle(int resId) {
        k.setSubtitle(j.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        k.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        k.setTitle(j.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        k.setTitle(title);
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        // Stored in the inherited field as well as forwarded to the bar.
        super.setTitleOptionalHint(titleOptional);
        k.setTitleOptional(titleOptional);
    }



}
