/*
 * An ActionMode whose title, subtitle, custom view and menu inflation all go to an
 * ActionBarContextView, while menu events go to the ActionMode.Callback. The constructor builds a
 * MenuBuilder and registers this mode as its callback, so item selections and menu-mode changes
 * come back here and are forwarded. invalidate re-runs onPrepareActionMode, and finish calls
 * onDestroyActionMode at most once.
 */
package contextView;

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
public class StandaloneActionMode extends ActionMode implements MenuBuilder.Callback {
    public Context context;
    public ActionBarContextView contextView;

    /**
     * Built in the constructor and returned as is by getMenu, so items the callback adds persist
     * across invalidate calls.
     */
    public MenuBuilder menu;

    public ActionMode.Callback callback;

    public boolean finished;

    public WeakReference<View> customView;

    public StandaloneActionMode(
            Context context,
            ActionBarContextView actionBarView,
            ActionMode.Callback callback,
            boolean isFocusable
    ) {
        this.context = context;
        this.contextView = actionBarView;
        this.callback = callback;

        // The menu is built with the bar's context, while string resources in setSubtitle(int) and setTitle(int) resolve
        // through context.
        menu = new MenuBuilder(actionBarView.getContext());
        // Items without their own showAsAction go on the bar when there is room, otherwise into
        // the overflow.
        menu.setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // Makes this mode the menu's callback, which routes selections to onMenuItemSelected.
        menu.setCallback(this);

    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Returns the callback's boolean unchanged, which tells the menu whether the click was
        // handled.
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder subMenu) {
        // The callback prepares the menu again before the overflow opens, so the overflow shows
        // the items' current state.
        invalidate();
        contextView.showOverflowMenu();
    }

    @Override
    public void finish() {
        // Finishing is one-shot: finished keeps the callback's onDestroyActionMode() from firing twice.
        if (finished) return;

        finished = true;
        callback.onDestroyActionMode(this);
    }

    @Override
    public View getCustomView() {
        return customView != null ? customView.get() : null;
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A fresh inflater on each call, tied to the bar's context like the menu.
        return new SupportMenuInflater(contextView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        // Nothing is cached here; the title and subtitle always come back from the bar.
        return contextView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public void invalidate() {
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public boolean isTitleOptional() {
        return contextView.isTitleOptional();
    }

    @Override
    public void setCustomView(View view) {
        contextView.setCustomView(view);
        // Held weakly, so getCustomView() returns null once no view is set or the view is collected.
        customView = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void setSubtitle(int resId) {
        // Resolved through context rather than the bar's context, and stored on the bar as a plain
        // string.
        contextView.setSubtitle(context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        contextView.setTitle(context.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        contextView.setTitle(title);
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        // Stored in the inherited field as well as forwarded to the bar.
        super.setTitleOptionalHint(titleOptional);
        contextView.setTitleOptional(titleOptional);
    }



}
