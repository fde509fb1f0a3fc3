/*
 * Hand-written view binding for the main activity layout: inflate builds the view tree and binds
 * the nested main layout in one step.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import android.widget.FrameLayout;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import viewbinding.MainLayoutBinding;

/** View binding for activity_main: the root and the included main_layout. */
public final class ActivityMainBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final MainLayoutBinding mainLayout;

    private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull MainLayoutBinding mainLayout) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout params take effect only when
        // setContentView attaches it.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // The root must be a FrameLayout and the layout must contain a view with id mainLayout;
        // any other root type throws ClassCastException here.
        return new ActivityMainBinding((FrameLayout) root,
                MainLayoutBinding.bind(root.findViewById(R.id.mainLayout)));
    }
}
