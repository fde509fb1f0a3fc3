package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Header, headerImage and title are required by the constructor but not kept.
 */
public final class GridScreenBinding {
  @NonNull
  public final ConstraintLayout cardHeader;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView subtitle;

  /**
   * cardHeader is the first argument and the only layout kept. No separate root view is stored.
   */
  public GridScreenBinding(@NonNull ConstraintLayout cardHeader, @NonNull ConstraintLayout header,
      @NonNull ImageView headerImage, @NonNull ImageView image, @NonNull RecyclerView list,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.cardHeader = cardHeader;
    this.image = image;
    this.list = list;
    this.subtitle = subtitle;
  }
}
