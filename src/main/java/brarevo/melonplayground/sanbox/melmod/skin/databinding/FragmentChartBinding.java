/*
 * Holds the chart screen's views, found once when inflate builds the binding, so callers reach the
 * period tabs, their container and the nested host without searching by id again. inflate passes
 * parent and attachToParent straight to the inflater. It then searches the inflated root for each
 * child by id and hands them to the private constructor.
 */
package brarevo.melonplayground.sanbox.melmod.skin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import brarevo.melonplayground.sanbox.melmod.skin.R;

/** View binding for fragment_chart: the four period tabs over the chart's nested nav host. */
public final class FragmentChartBinding {
    @NonNull public final ConstraintLayout root;
    /**
     * The parent of the four period tabs. ChartDestinationListener sets its visibility on each
     * destination change, which shows or hides every tab at once.
     */
    @NonNull public final ConstraintLayout tabContainer;
    @NonNull public final TextView tvDay;
    @NonNull public final TextView tvWeek;
    @NonNull public final TextView tvMonth;
    @NonNull public final TextView tvAllTime;
    /**
     * Hosts the navigation graph whose destination changes ChartDestinationListener receives.
     */
    @NonNull public final FragmentContainerView fragmentContainerView;

    private FragmentChartBinding(ConstraintLayout root, ConstraintLayout tabContainer, TextView tvDay,
                                 TextView tvWeek, TextView tvMonth, TextView tvAllTime,
                                 FragmentContainerView fragmentContainerView) {
        this.root = root;
        this.tabContainer = tabContainer;
        this.tvDay = tvDay;
        this.tvWeek = tvWeek;
        this.tvMonth = tvMonth;
        this.tvAllTime = tvAllTime;
        this.fragmentContainerView = fragmentContainerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_chart, parent, attachToParent);
        // The inflated root is cast to ConstraintLayout, so the layout's top view must be one or
        // the cast throws ClassCastException.
        return new FragmentChartBinding((ConstraintLayout) view,
                ViewBindings.findChildViewById(view, R.id.tabContainer),
                ViewBindings.findChildViewById(view, R.id.tvDay),
                ViewBindings.findChildViewById(view, R.id.tvWeek),
                ViewBindings.findChildViewById(view, R.id.tvMonth),
                ViewBindings.findChildViewById(view, R.id.tvAllTime),
                ViewBindings.findChildViewById(view, R.id.fragmentContainerView));
    }
}
