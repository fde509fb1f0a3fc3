package k;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuPresenter;

import java.lang.ref.WeakReference;

/**
 * Action mode drawn in an ActionBarContextView; title, subtitle and custom view all go to that
 * bar.
 */
public class d_2 extends a_2 implements androidx.appcompat.view.menu.e_2.a_2 {
    public Context j;
    public ActionBarContextView k;

    public androidx.appcompat.view.menu.e_2 o;

    public a_2.a_3 l;

    public boolean n;

    public WeakReference<View> m;

    public d_2(
            Context context,
            ActionBarContextView actionBarView,
            a_2.a_3 callback,
            boolean isFocusable
    ) {
        this.j = context;
        this.k = actionBarView;
        this.l = callback;

        // The menu is built with the bar's context, while string resources in l() and n() resolve
        // through j.
        o = new androidx.appcompat.view.menu.e_2(actionBarView.getContext());
        o.l = MenuItem.SHOW_AS_ACTION_IF_ROOM;

        o.e_4 = this;

    }

    @Override
    public boolean a(androidx.appcompat.view.menu.e_2 menu, MenuItem item) {
        return l.a(this, item);
    }

    @Override
    public void b(androidx.appcompat.view.menu.e_2 subMenu) {
        i();
        ActionMenuPresenter presenter = k.k;
        if (presenter != null) {
            presenter.p();
        }
    }

    @Override
    public void c() {
        // Finishing is one-shot: n keeps the callback's d() from firing twice.
        if (n) return;

        n = true;
        l.d(this);
    }

    @Override
    public View d() {
        return m != null ? m.get() : null;
    }

    @Override
    public Menu e() {
        return o;
    }

    @Override
    public MenuInflater f() {
        return new g_2(k.getContext());
    }

    @Override
    public CharSequence g() {
        return k.getSubtitle();
    }

    @Override
    public CharSequence h() {
        return k.getTitle();
    }

    @Override
    public void i() {
        l.c(this, o);
    }

    @Override
    public boolean j() {
        return k.z;
    }

    @Override
    public void k(View view) {
        k.setCustomView(view);
        // Held weakly, so d() returns null once no view is set or the view is collected.
        m = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void l(int resId) {
        k.setSubtitle(j.getString(resId));
    }

    @Override
    public void m(CharSequence subtitle) {
        k.setSubtitle(subtitle);
    }

    @Override
    public void n(int resId) {
        k.setTitle(j.getString(resId));
    }

    @Override
    public void o(CharSequence title) {
        k.setTitle(title);
    }

    @Override
    public void p(boolean titleOptional) {
        // Stored in the inherited field as well as forwarded to the bar.
        this.i = titleOptional;
        k.setTitleOptional(titleOptional);
    }



}
