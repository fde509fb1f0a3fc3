/*
 * Inflates a native ad list item and keeps references to its advertiser, call-to-action, headline,
 * icon, media, star rating and ad container views. inflate looks up the eight children in order
 * and builds the binding only when every one is found. Otherwise it stops at the first missing
 * view and throws a NullPointerException with that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import brarevo.melonplayground.sanbox.melmod.skin.R;

public final class NativeAdItemBinding {
  public final ConstraintLayout rootView;

  public final TextView adAdvertiser;

  public final Button adCallToAction;

  public final TextView adHeadline;

  public final ImageView adIcon;

  public final MediaView adMedia;

  public final RatingBar adStars;

  public final NativeAdView adView;

  /**
   * The attribution view is required by inflate but not stored, so no field exposes it.
   */
  public NativeAdItemBinding(ConstraintLayout rootView, TextView adAdvertiser,
      TextView adAttribution, Button adCallToAction, TextView adHeadline, ImageView adIcon,
      MediaView adMedia, RatingBar adStars, NativeAdView adView) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.adStars = adStars;
    this.adView = adView;
  }

  public static NativeAdItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; with attachToParent true the
    // view is added to parent afterwards, which needs a non-null parent.
    View rootView = inflater.inflate(R.layout.item_native_ads, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // Every lookup stores its id first. For example, a missing ad_icon, after the four earlier
    // checks have passed, leaves id at R.id.ad_icon for the message.
    missingId: {
      id = R.id.ad_advertiser;
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_attribution;
      TextView adAttribution = ViewBindings.findChildViewById(rootView, id);
      if (adAttribution == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.ad_view;
      // The NativeAdView is found among the root's children, so it is not the root; the outer view
      // stays the ConstraintLayout.
      NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here with a
      // ClassCastException.
      return new NativeAdItemBinding((ConstraintLayout) rootView, adAdvertiser, adAttribution, adCallToAction, adHeadline, adIcon, adMedia, adStars, adView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
