/*
 * Holds the root layout, back image and WebView of a page built around a web view, created through
 * inflate or directly through the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import brarevo.melonplayground.sanbox.melmod.skin.R;

/**
 * Only the web view and the back image are kept. kind is always 0
 * here.
 */
public final class WebViewBinding {
  public final int kind;
  public final WebView webView;
  public final ImageView imgBack;
  public final ConstraintLayout root;

  /**
   * The banner layout and title arguments are accepted but not stored, though the root is kept as
   * well.
   */
  public WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bannerLayout, @NonNull ImageView imgBack, @NonNull TextView tvTitle, @NonNull WebView webView) {
    kind = 0;
    this.root = rootView;
    this.imgBack = imgBack;
    this.webView = webView;
  }

  /** Inflates fragment_importing_helping: the manual-install page with its back button. */
  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Unlike the other inflate methods in this package, attaching is left to the inflater through
    // attachToParent.
    View view = inflater.inflate(R.layout.fragment_importing_helping, parent, attachToParent);
    // Each view is found with findViewById on the inflated result and passed in the constructor's
    // parameter order, with the root cast to ConstraintLayout.
    return new WebViewBinding((ConstraintLayout) view, view.findViewById(R.id.bannerLayout),
        view.findViewById(R.id.imgBack), view.findViewById(R.id.tvTitle), view.findViewById(R.id.webView));
  }
}
