/*
 * Looks up the main screen's app bar, premium and settings icons, ad container and bottom bar
 * once, so the activity reaches them through fields. Only bind creates instances, because the
 * constructor is private, and root is a plain View, so any root layout type is accepted.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import brarevo.melonplayground.sanbox.melmod.skin.R;

/** View binding for main_layout: app bar, nav host, ad container and bottom bar. */
public final class MainLayoutBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ConstraintLayout appBarContainer;
    @NonNull
    public final ImageView imgPremium;
    @NonNull
    public final ImageView imgSetting;
    @NonNull
    public final FrameLayout adviewContainer;
    @NonNull
    public final BottomNavigationView bottomNavigationView;

    private MainLayoutBinding(View root, ConstraintLayout appBarContainer, ImageView imgPremium,
                              ImageView imgSetting, FrameLayout adviewContainer,
                              BottomNavigationView bottomNavigationView) {
        this.root = root;
        this.appBarContainer = appBarContainer;
        this.imgPremium = imgPremium;
        this.imgSetting = imgSetting;
        this.adviewContainer = adviewContainer;
        this.bottomNavigationView = bottomNavigationView;
    }

    @NonNull
    public static MainLayoutBinding bind(@NonNull View root) {
        // Each id is searched for below root, and an absent one yields null. bind stores that null
        // without a check, so the layout must contain all five ids for the fields to be usable.
        return new MainLayoutBinding(root,
                ViewBindings.findChildViewById(root, R.id.appBarContainer),
                ViewBindings.findChildViewById(root, R.id.imgPremium),
                ViewBindings.findChildViewById(root, R.id.imgSetting),
                ViewBindings.findChildViewById(root, R.id.adviewContainer),
                ViewBindings.findChildViewById(root, R.id.bottomNavigationView));
    }
}
