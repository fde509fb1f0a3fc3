/*
 * Holds the views of a content detail screen inside a NestedScrollView: a native ad block, a
 * banner ad, several images, loading views, a rating bar, three lists and several text views. bind
 * finds each view by id with findViewById and passes the results to the constructor by position.
 * Unlike the inflate methods in this package, it runs no presence checks, so a view absent from
 * the layout arrives as a null field rather than an exception. The constructor stores only part of
 * its arguments.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import brarevo.melonplayground.sanbox.melmod.skin.R;

public final class NativeAdScreenBinding {
  public final NestedScrollView rootView;

  public final TextView adAdvertiser;

  public final Button adCallToAction;

  public final TextView adHeadline;

  public final ImageView adIcon;

  public final MediaView adMedia;

  public final RatingBar adStars;

  public final NativeAdView adView;

  /**
   * A banner ad view, held apart from the native ad block in the fields above.
   */
  public final AdView adViewBanner;

  public final ConstraintLayout bookmarkContainer;

  public final ImageView imgBack;

  public final ImageView imgBookmark;

  public final ImageView imgCancel;

  public final ImageView imgMelon;

  /**
   * The loading container and its text view are stored; the progress indicator passed beside them
   * is dropped.
   */
  public final ConstraintLayout loadingContainer;

  public final TextView loadingTextView;

  public final ConstraintLayout nativeAdsContainer;

  public final RatingBar ratingBar;

  public final RecyclerView rvCategory;

  public final RecyclerView rvRelated;

  public final RecyclerView rvScreenshot;

  public final TextView tvDescription;

  public final TextView tvDownload;

  public final TextView tvHowToInstall;

  public final TextView tvOpenMelon;

  public final TextView tvPublishedDate;

  public final TextView tvTitle;

  // Only part of the passed views are kept.
  public NativeAdScreenBinding(NestedScrollView rootView, TextView adAdvertiser,
      TextView adAttribution, Button adCallToAction, TextView adHeadline, ImageView adIcon,
      MediaView adMedia, RatingBar adStars, NativeAdView adView, AdView adViewBanner,
      ConstraintLayout constraintLayout1, ConstraintLayout bookmarkContainer, ImageView imgBack,
      ImageView imgBookmark, ImageView imgCancel, ImageView imgMelon,
      LinearProgressIndicator progressIndicator, ConstraintLayout loadingContainer,
      TextView loadingTextView, ConstraintLayout constraintLayout4, ConstraintLayout nativeAdsContainer,
      RatingBar ratingBar, RecyclerView rvCategory, RecyclerView rvRelated,
      RecyclerView rvScreenshot, TextView textView2, TextView tvDescription, TextView tvDownload,
      TextView textView5, TextView tvHowToInstall, TextView tvOpenMelon, TextView tvPublishedDate,
      TextView textView9, TextView textView10, TextView textView11, TextView tvTitle) {
    // bind passes views by position, so reordering these parameters without updating bind would
    // put views into the wrong fields wherever the swapped types still match.
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.adStars = adStars;
    this.adView = adView;
    this.adViewBanner = adViewBanner;
    this.bookmarkContainer = bookmarkContainer;
    this.imgBack = imgBack;
    this.imgBookmark = imgBookmark;
    this.imgCancel = imgCancel;
    this.imgMelon = imgMelon;
    this.loadingContainer = loadingContainer;
    this.loadingTextView = loadingTextView;
    this.nativeAdsContainer = nativeAdsContainer;
    this.ratingBar = ratingBar;
    this.rvCategory = rvCategory;
    this.rvRelated = rvRelated;
    this.rvScreenshot = rvScreenshot;
    this.tvDescription = tvDescription;
    this.tvDownload = tvDownload;
    this.tvHowToInstall = tvHowToInstall;
    this.tvOpenMelon = tvOpenMelon;
    this.tvPublishedDate = tvPublishedDate;
    this.tvTitle = tvTitle;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  /** Binds fragment_jalvirix; the views no caller reads are passed as null. */
  public static NativeAdScreenBinding bind(View view) {
    // Each null fills a slot the constructor never stores: attribution, the two numbered layouts,
    // the progress indicator and the numbered text views. Each findViewById result takes its type
    // from the parameter it fills, and the root is cast to NestedScrollView.
    return new NativeAdScreenBinding((NestedScrollView) view, view.findViewById(R.id.adAdvertiser), null,
        view.findViewById(R.id.adCallToAction), view.findViewById(R.id.adHeadline),
        view.findViewById(R.id.adIcon), view.findViewById(R.id.adMedia), view.findViewById(R.id.adStars),
        view.findViewById(R.id.adView), view.findViewById(R.id.adViewBanner), null,
        view.findViewById(R.id.bookmarkContainer), view.findViewById(R.id.imgBack),
        view.findViewById(R.id.imgBookmark), view.findViewById(R.id.imgCancel),
        view.findViewById(R.id.imgMelon), null, view.findViewById(R.id.loadingContainer),
        view.findViewById(R.id.loadingTextView), null, view.findViewById(R.id.nativeAdsContainer),
        view.findViewById(R.id.ratingBar), view.findViewById(R.id.rvCategory),
        view.findViewById(R.id.rvRelated), view.findViewById(R.id.rvScreenshot), null,
        view.findViewById(R.id.tvDescription), view.findViewById(R.id.tvDownload), null,
        view.findViewById(R.id.tvHowToInstall), view.findViewById(R.id.tvOpenMelon),
        view.findViewById(R.id.tvPublishedDate), null, null, null, view.findViewById(R.id.tvTitle));
  }
}
