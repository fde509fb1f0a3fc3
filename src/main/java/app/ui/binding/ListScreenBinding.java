package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The fields are typed Object because their real types depend on which constructor ran. Callers
 * must cast to match.
 */
public final class ListScreenBinding {
  public final Object indicator;
  public final Object list;
  public final Object refresher;
  @NonNull
  public final ConstraintLayout root;

  /**
   * This constructor puts a CardView in indicator, an ImageView in list and a TextView in
   * refresher, despite the field names.
   */
  public ListScreenBinding(@NonNull CardView header, @NonNull ConstraintLayout root, @NonNull ImageView extraImage, @NonNull TextView extraText) {
    this.indicator = header;
    this.root = root;
    this.list = extraImage;
    this.refresher = extraText;
  }

  public ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar indicator, @NonNull RecyclerView list, @NonNull SwipeRefreshLayout refresher) {
    this.root = rootView;
    this.indicator = indicator;
    this.list = list;
    this.refresher = refresher;
  }
}
