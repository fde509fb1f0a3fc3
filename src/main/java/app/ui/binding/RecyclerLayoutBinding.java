package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app bar container and the title text are accepted but dropped. Only the root, the help list
 * and the back button can be reached.
 */
public final class RecyclerLayoutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView helpListRv;

  @NonNull
  public final ImageView imgBack;

  public RecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appBarContainer, @NonNull RecyclerView helpListRv,
      @NonNull ImageView imgBack, @NonNull TextView tvSetting) {
    this.rootView = rootView;
    this.helpListRv = helpListRv;
    this.imgBack = imgBack;
  }
}
