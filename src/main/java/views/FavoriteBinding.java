/*
 * Holds the favourites screen's list, loading bar and title under its root; the constructor only
 * stores the given views and looks nothing up.
 */
package views;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** Views of fragment_favorite. */
public final class FavoriteBinding {
    public final ConstraintLayout root;
    public final ProgressBar loadingBar;
    public final RecyclerView rvFavorite;
    public final TextView tvTitle;

    public FavoriteBinding(ConstraintLayout root, ProgressBar loadingBar, RecyclerView rvFavorite, TextView tvTitle) {
        this.root = root;
        this.loadingBar = loadingBar;
        this.rvFavorite = rvFavorite;
        this.tvTitle = tvTitle;
    }
}
