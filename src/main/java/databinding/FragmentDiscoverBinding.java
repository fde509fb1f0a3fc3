/*
 * A plain holder for the discover screen's views. Nothing is inflated or looked up here, so
 * whoever builds it finds each view and passes it to the public constructor, and the fields then
 * never change. It groups the search field with its clear icon, the loading bar, three lists and
 * two text views.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** Views of fragment_discover. */
public final class FragmentDiscoverBinding {
    public final ConstraintLayout root;
    public final EditText edtSearch;
    public final ImageView imgClear;
    public final ProgressBar loadingBar;
    public final RecyclerView rvCategory;
    public final RecyclerView rvModResult;
    public final RecyclerView rvRecommend;
    public final TextView tvCategory;
    public final TextView tvRecommend;

    public FragmentDiscoverBinding(ConstraintLayout root, EditText edtSearch, ImageView imgClear,
                                   ProgressBar loadingBar, RecyclerView rvCategory, RecyclerView rvModResult,
                                   RecyclerView rvRecommend, TextView tvCategory, TextView tvRecommend) {
        this.root = root;
        this.edtSearch = edtSearch;
        this.imgClear = imgClear;
        this.loadingBar = loadingBar;
        this.rvCategory = rvCategory;
        this.rvModResult = rvModResult;
        this.rvRecommend = rvRecommend;
        this.tvCategory = tvCategory;
        this.tvRecommend = tvRecommend;
    }
}
