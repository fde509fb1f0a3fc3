/*
 * Holds direct references to a host screen's banner container, block layout and four text views
 * under a ConstraintLayout root. It has no inflate or bind method, so whoever builds it must find
 * every view and pass it in.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

public final class FragmentHostBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ConstraintLayout blockLayout;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  /**
   * The FragmentContainerView argument is accepted but not stored, so no field reaches the
   * fragment container.
   */
  public FragmentHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull FragmentContainerView container,
      @NonNull ConstraintLayout blockLayout, @NonNull TextView tvAuthor,
      @NonNull TextView tvContent, @NonNull TextView tvLabel1, @NonNull TextView tvLabel2) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.blockLayout = blockLayout;
    this.tvAuthor = tvAuthor;
    this.tvContent = tvContent;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
  }
}
