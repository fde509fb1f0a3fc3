/*
 * Holds the root, back image, settings list and version text of a grid screen, all filled only
 * through the constructor.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class GridScreenBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView settingRecyclerView;

  @NonNull
  public final TextView textVersionNumber;

  /**
   * root is the first argument and the only layout kept.
   */
  public GridScreenBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout header,
      @NonNull ImageView headerImage, @NonNull ImageView imgBack, @NonNull RecyclerView settingRecyclerView,
      @NonNull TextView textVersionNumber, @NonNull TextView title) {
    // The header image and title arguments are dropped along with the header layout, so the caller
    // cannot reach them from this holder.
    this.root = root;
    this.imgBack = imgBack;
    this.settingRecyclerView = settingRecyclerView;
    this.textVersionNumber = textVersionNumber;
  }
}
