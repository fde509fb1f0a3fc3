/*
 * Binds the layout of one chart period. inflate builds the view tree and finds the ranking list
 * and its progress bar by id inside it, and getRoot gives the tree to the caller.
 */
package brarevo.melonplayground.sanbox.melmod.skin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import brarevo.melonplayground.sanbox.melmod.skin.R;

/** View binding for fragment_chart_detail: one period's ranking and its loading bar. */
public final class FragmentChartDetailBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final RecyclerView rvChart;
    @NonNull public final ProgressBar loadingBar;

    private FragmentChartDetailBinding(ConstraintLayout root, RecyclerView rvChart, ProgressBar loadingBar) {
        this.root = root;
        this.rvChart = rvChart;
        this.loadingBar = loadingBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentChartDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the root's layout_ attributes from XML are
        // dropped and the caller must add getRoot() to a container itself.
        View view = inflater.inflate(R.layout.fragment_chart_detail, null, false);
        return new FragmentChartDetailBinding((ConstraintLayout) view,
                ViewBindings.findChildViewById(view, R.id.rvChart),
                ViewBindings.findChildViewById(view, R.id.loadingBar));
    }
}
