package app.ui.binding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The web view and image view are stored as Object, so callers must cast them. kind is always 0
 * here.
 */
public final class WebViewBinding {
  public final int kind;
  public final Object webView;
  public final Object imageView;
  public final ConstraintLayout root;

  public WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bannerLayout, @NonNull ImageView imageView, @NonNull TextView statusText, @NonNull WebView webView) {
    kind = 0;
    this.root = rootView;
    this.imageView = imageView;
    this.webView = webView;
  }
}
