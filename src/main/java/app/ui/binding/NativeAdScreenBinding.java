package app.ui.binding;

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

/**
 * Binding for a screen whose root is a NestedScrollView. It has no inflate method, so every view
 * must come from the caller.
 */
public final class NativeAdScreenBinding {
  public final NestedScrollView rootView;

  public final TextView adAdvertiser;

  public final Button adCallToAction;

  public final TextView adHeadline;

  public final ImageView adIcon;

  public final MediaView adMedia;

  public final RatingBar adStars;

  /**
   * adView is kept separately from the asset views above. A caller that fills in those assets must
   * still pass this view to the ad library.
   */
  public final NativeAdView adView;

  /**
   * The banner is a separate AdView in the same screen and is not part of the native ad view.
   */
  public final AdView bannerAdView;

  public final ConstraintLayout constraintLayout2;

  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final ImageView imageThree;

  public final ImageView imageFour;

  public final ConstraintLayout constraintLayout3;

  public final TextView textView1;

  public final ConstraintLayout constraintLayout5;

  public final RatingBar ratingBar;

  public final RecyclerView recyclerOne;

  public final RecyclerView recyclerTwo;

  public final RecyclerView recyclerThree;

  public final TextView textView3;

  public final TextView textView4;

  public final TextView textView6;

  public final TextView textView7;

  public final TextView textView8;

  public final TextView textView12;

  // Only part of the passed views are kept.
  public NativeAdScreenBinding(NestedScrollView rootView, TextView adAdvertiser,
      TextView adAttribution, Button adCallToAction, TextView adHeadline, ImageView adIcon,
      MediaView adMedia, RatingBar adStars, NativeAdView adView, AdView bannerAdView,
      ConstraintLayout constraintLayout1, ConstraintLayout constraintLayout2, ImageView imageOne,
      ImageView imageTwo, ImageView imageThree, ImageView imageFour,
      LinearProgressIndicator progressIndicator, ConstraintLayout constraintLayout3,
      TextView textView1, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5,
      RatingBar ratingBar, RecyclerView recyclerOne, RecyclerView recyclerTwo,
      RecyclerView recyclerThree, TextView textView2, TextView textView3, TextView textView4,
      TextView textView5, TextView textView6, TextView textView7, TextView textView8,
      TextView textView9, TextView textView10, TextView textView11, TextView textView12) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.adStars = adStars;
    this.adView = adView;
    this.bannerAdView = bannerAdView;
    this.constraintLayout2 = constraintLayout2;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.constraintLayout3 = constraintLayout3;
    this.textView1 = textView1;
    this.constraintLayout5 = constraintLayout5;
    this.ratingBar = ratingBar;
    this.recyclerOne = recyclerOne;
    this.recyclerTwo = recyclerTwo;
    this.recyclerThree = recyclerThree;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView12 = textView12;
  }
}
