/*
 * Coordinator behavior that hides a bottom navigation view while content scrolls and keeps
 * snackbars above it. It accepts vertical nested scrolls only. Scrolling down slides the view off
 * by its own height, and scrolling up brings it back to zero offset. Each dependency check also
 * re-anchors any snackbar to the top of the child.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior {

    /**
     * The no-argument constructor allows creating the behavior in code; the two-argument one is
     * the form used when it is inflated from layout XML.
     */
    public BottomNavigationBehavior(){}

    public BottomNavigationBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(
            final CoordinatorLayout coordinatorLayout,
            final View child,
            final View target,
            final int dx,
            final int dy,
            final int[] consumed
    ) {
        // The child is cast to BottomNavigationView, so attaching this behavior to any other view
        // type throws ClassCastException on the first scroll.
        final BottomNavigationView view = (BottomNavigationView) child;
        // The sign of dy gives the direction, and a dy of 0 leaves the view where it is. consumed
        // is left untouched, so the scrolling view still gets the full delta. Example: dy 12 with
        // a height of 56 animates translationY to 56.
        if (dy < 0) {
            view.animate().translationY(0);
        } else if (dy > 0) {
            view.animate().translationY(view.getHeight());
        }
    }

    @Override
    public boolean onStartNestedScroll(
            final CoordinatorLayout coordinatorLayout,
            final View child,
            final View directTargetChild,
            final View target,
            final int axes
    ) {
        // Only a mask equal to the vertical axis is accepted; returning false means
        // onNestedPreScroll isn't called for that scroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Anchor a snackbar to the top of the navigation view
        if (dependency instanceof Snackbar.SnackbarLayout) {
            // The params are updated as a side effect each time the coordinator checks
            // dependencies, not just once.
            BottomNavigationBehavior.updateSnackbar(child, (Snackbar.SnackbarLayout) dependency);
        }
        return dependency instanceof FrameLayout;
    }

    private static void updateSnackbar(final View child, final Snackbar.SnackbarLayout snackbarLayout) {
        // Params of any other type are left alone, because anchorId and anchorGravity exist only
        // on CoordinatorLayout.LayoutParams.
        if (snackbarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarLayout.getLayoutParams();

            params.setAnchorId(child.getId());
            params.anchorGravity = Gravity.TOP;
            params.gravity = Gravity.TOP;

            // Setting the params back requests a new layout so the anchor takes effect.
            snackbarLayout.setLayoutParams(params);
        }
    }
}
