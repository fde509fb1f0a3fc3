/*
 * Pairs a ConstraintLayout root with an image view and an integer kind, all set once in the
 * constructor.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootHolder {
  /**
   * kind is stored as given with no range check.
   */
  public final int kind;
  public final ConstraintLayout layout;
  public final ImageView imageView;

  public RootHolder(@NonNull ConstraintLayout layout, @NonNull ImageView imageView, int kind) {
    this.kind = kind;
    this.layout = layout;
    this.imageView = imageView;
  }

  @NonNull
  public ConstraintLayout getLayout() {
    // Every kind shares the same root layout.
    switch (this.kind) {
      case 0:
        return this.layout;
      default:
        return this.layout;
    }
  }
}
