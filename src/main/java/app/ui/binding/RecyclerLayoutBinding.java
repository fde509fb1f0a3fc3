package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The controls layout and the skip button are accepted but dropped. Only the root, the footer list
 * and the pause button can be reached.
 */
public final class RecyclerLayoutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView footerList;

  @NonNull
  public final ImageView pauseButton;

  public RecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controlsLayout, @NonNull RecyclerView footerList,
      @NonNull ImageView pauseButton, @NonNull TextView skipButton) {
    this.rootView = rootView;
    this.footerList = footerList;
    this.pauseButton = pauseButton;
  }
}
