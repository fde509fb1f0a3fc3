/*
 * Shows discover results in a RecyclerView with three kinds of rows: mod cards, native ad cards
 * and a premium prompt. Each item's type ordinal becomes its view type, onCreateViewHolder maps
 * that number to a holder, and onBindViewHolder passes the item to the holder through the small
 * Binder interface. ListAdapter compares each newly submitted list with the current one using
 * DIFF_CALLBACK, matching mods by id and ads by their NativeAd. Mod rows read the premium flag to
 * decide whether to mark premium-only mods, and pass clicks to the function given to the
 * constructor.
 */
package app.discover;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import databinding.ItemModBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import layouts.ItemAddMoreBinding;

import app.ui.binding.NativeAdItemBinding;

import enums.EnumOrdinals;
import premium.PremiumService;
import prefs.SharedPreferencesProvider;

public final class ModListAdapter extends ListAdapter<DiscoverViewModel.ListItem, RecyclerView.ViewHolder> {
    /**
     * Used by ListAdapter to compute updates between old and new lists; for mods, the id decides
     * whether two items are the same and full equality decides whether their contents are.
     */
    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(Object oldObject, Object newObject) {
            DiscoverViewModel.ListItem oldItem = (DiscoverViewModel.ListItem) oldObject;
            DiscoverViewModel.ListItem newItem = (DiscoverViewModel.ListItem) newObject;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Content equality relies on the items' equals, so a change in any compared field
            // rebinds the row.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldObject, Object newObject) {
            DiscoverViewModel.ListItem oldItem = (DiscoverViewModel.ListItem) oldObject;
            DiscoverViewModel.ListItem newItem = (DiscoverViewModel.ListItem) newObject;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Two ModItems match when their mod ids are equal, two ad items when their NativeAd
            // objects are equal, and two prompt items when they are equal. Items of different
            // kinds never match, so a row that changes kind is removed and reinserted.
            return oldItem instanceof DiscoverViewModel.ListItem.ModItem && newItem instanceof DiscoverViewModel.ListItem.ModItem
                    ? Intrinsics.areEqual(((DiscoverViewModel.ListItem.ModItem) oldItem).mod.getModId(), ((DiscoverViewModel.ListItem.ModItem) newItem).mod.getModId())
                    : oldItem instanceof DiscoverViewModel.ListItem.NativeAdsItem && newItem instanceof DiscoverViewModel.ListItem.NativeAdsItem
                    ? Intrinsics.areEqual(((DiscoverViewModel.ListItem.NativeAdsItem) oldItem).nativeAds, ((DiscoverViewModel.ListItem.NativeAdsItem) newItem).nativeAds)
                    : oldItem instanceof DiscoverViewModel.ListItem.PremiumPromptItem && newItem instanceof DiscoverViewModel.ListItem.PremiumPromptItem ? Intrinsics.areEqual(newItem, oldItem) : false;
        }
    };
    /**
     * Held only to pass into each ModViewHolder this adapter creates.
     */
    public final Function1<DiscoverViewModel.ListItem.ModItem, Unit> onItemClick;

    /**
     * Lets onBindViewHolder bind any holder without knowing its class; each holder casts the item
     * to the kind it expects.
     */
    public static interface Binder<T> {
        void bind(T item);
    }

    /**
     * Row for one mod, showing its date, star rating, name, Glide-loaded image, a new badge and a
     * premium badge.
     */
    public static final class ModViewHolder extends RecyclerView.ViewHolder implements Binder {
        public final ItemModBinding binding;
        public final Function1<DiscoverViewModel.ListItem.ModItem, Unit> onItemClick;

        public ModViewHolder(ItemModBinding binding, Function1<? super DiscoverViewModel.ListItem.ModItem, Unit> onItemClick) {
            super(binding.root);
            this.binding = binding;
            this.onItemClick = (Function1<DiscoverViewModel.ListItem.ModItem, Unit>) onItemClick;
        }

        @Override
        public void bind(Object o) {
            DiscoverViewModel.ListItem.ModItem item = (DiscoverViewModel.ListItem.ModItem) o;
            // A fresh listener is set on every bind, so a recycled row reports the item it now
            // shows.
            binding.root.setOnClickListener(new ItemClickHandler(this, item, 0));
            binding.tvDate.setText(item.mod.getDisplayingPublishedDate());
            binding.ratingBar.setRating((float) item.mod.getRateStar());
            binding.tvName.setText(item.mod.getName());
            Glide.with(this.binding.root).load(item.mod.getOvhImageLink()).into(binding.imgMod);
            TextView tvNew = binding.tvNew;
            Intrinsics.checkNotNullExpressionValue(tvNew, "tvNew");
            Boolean isNew = item.mod.getNew();
            // A null new flag counts as false, which hides the badge.
            tvNew.setVisibility((isNew == null ? false : isNew.booleanValue()) ? View.VISIBLE : View.GONE);

            ImageView tvPremium = binding.tvPremium;
            Intrinsics.checkNotNullExpressionValue(tvPremium, "tvPremium");
            // Same first-use setup of PremiumService as in the click listeners, but here the
            // preferences come through SharedPreferencesProvider.
            if (PremiumService.instance == null) {
                PremiumService.instance = new PremiumService(null);
                PremiumService.sharedPreferences = SharedPreferencesProvider.get("PREMIUM_KEY", 0, "getContext().getSharedPr\u2026edPrefKey.PREMIUM_KEY, 0)");
                if (PremiumService.instance == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("premiumService");
                    throw null;
                }
            }
            SharedPreferences sharedPreferences2 = PremiumService.sharedPreferences;
            if (sharedPreferences2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            // The premium badge shows only for a free user looking at a mod whose premium flag is
            // true; premium users never see it, and a null flag counts as false.
            boolean showPremium = false;
            boolean isPremiumUser = sharedPreferences2.getBoolean("PREMIUM_KEY", false);
            if (!isPremiumUser) {
                Boolean premium = item.mod.getPremium();
                if (premium == null ? false : premium.booleanValue()) {
                    showPremium = true;
                }
            }
            tvPremium.setVisibility(showPremium ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Row for the premium prompt item; its layout needs no per-item data.
     */
    public static final class PlaceholderViewHolder extends RecyclerView.ViewHolder implements Binder {
        public PlaceholderViewHolder(ItemAddMoreBinding binding) {
            super(binding.root);
        }

        @Override
        public void bind(Object o) {
            // The cast only checks the item kind; no view is changed.
            DiscoverViewModel.ListItem.PremiumPromptItem item = (DiscoverViewModel.ListItem.PremiumPromptItem) o;
        }
    }

    /**
     * Row that renders one native ad inside a NativeAdView.
     */
    public static final class NativeAdViewHolder extends RecyclerView.ViewHolder implements Binder {
        public final NativeAdItemBinding binding;

        public NativeAdViewHolder(NativeAdItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
            // Each asset view is registered with the NativeAdView once per holder, so bind can
            // retrieve it again through the getters.
            NativeAdView nativeAdView = binding.adView;
            nativeAdView.setMediaView(binding.adMedia);
            nativeAdView.setHeadlineView(binding.adHeadline);
            nativeAdView.setCallToActionView(binding.adCallToAction);
            nativeAdView.setStarRatingView(binding.adStars);
            nativeAdView.setIconView(binding.adIcon);
            nativeAdView.setAdvertiserView(binding.adAdvertiser);
        }

        @Override
        public void bind(Object o) {
            // Any field of the ad may be null. Each optional asset is shown when present and
            // hidden with GONE when absent, so a recycled row does not keep an earlier ad's icon,
            // rating or advertiser.
            DiscoverViewModel.ListItem.NativeAdsItem item = (DiscoverViewModel.ListItem.NativeAdsItem) o;
            NativeAdView nativeAdView = binding.adView;
            MediaView mediaView = nativeAdView.getMediaView();
            if (mediaView != null) {
                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            View headlineView = nativeAdView.getHeadlineView();
            TextView headlineText = headlineView instanceof TextView ? (TextView) headlineView : null;
            if (headlineText != null) {
                NativeAd nativeAds = item.nativeAds;
                // With no ad, the headline and call-to-action texts are set to null.
                headlineText.setText(nativeAds == null ? null : nativeAds.getHeadline());
            }
            View callToActionView = nativeAdView.getCallToActionView();
            Button button = callToActionView instanceof Button ? (Button) callToActionView : null;
            if (button != null) {
                NativeAd nativeAds = item.nativeAds;
                button.setText(nativeAds == null ? null : nativeAds.getCallToAction());
            }
            NativeAd nativeAd = item.nativeAds;
            if ((nativeAd == null ? null : nativeAd.getIcon()) != null) {
                View iconView = nativeAdView.getIconView();
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                }
                NativeAd.Image icon = nativeAd == null ? null : nativeAd.getIcon();
                if (icon != null) {
                    View iconView2 = nativeAdView.getIconView();
                    ImageView iconImage = iconView2 instanceof ImageView ? (ImageView) iconView2 : null;
                    if (iconImage != null) {
                        iconImage.setImageDrawable(icon.getDrawable());
                    }
                }
            } else {
                View iconView = nativeAdView.getIconView();
                if (iconView != null) {
                    iconView.setVisibility(View.GONE);
                }
            }
            if ((nativeAd == null ? null : nativeAd.getStarRating()) != null) {
                View starRatingView = nativeAdView.getStarRatingView();
                if (starRatingView != null) {
                    starRatingView.setVisibility(View.VISIBLE);
                }
                Number starRating = nativeAd == null ? null : nativeAd.getStarRating();
                if (starRating != null) {
                    // The rating arrives as a Number and is narrowed to float for the RatingBar.
                    double rating = starRating.doubleValue();
                    View starRatingView2 = nativeAdView.getStarRatingView();
                    RatingBar bar = starRatingView2 instanceof RatingBar ? (RatingBar) starRatingView2 : null;
                    if (bar != null) {
                        bar.setRating((float) rating);
                    }
                }
            } else {
                View starRatingView = nativeAdView.getStarRatingView();
                if (starRatingView != null) {
                    starRatingView.setVisibility(View.GONE);
                }
            }
            if ((nativeAd == null ? null : nativeAd.getAdvertiser()) != null) {
                View advertiserView = nativeAdView.getAdvertiserView();
                if (advertiserView != null) {
                    advertiserView.setVisibility(View.VISIBLE);
                }
                View advertiserView2 = nativeAdView.getAdvertiserView();
                TextView advertiserText = advertiserView2 instanceof TextView ? (TextView) advertiserView2 : null;
                if (advertiserText != null) {
                    advertiserText.setText(item.nativeAds.getAdvertiser());
                }
            } else {
                View advertiserView = nativeAdView.getAdvertiserView();
                if (advertiserView != null) {
                    advertiserView.setVisibility(View.GONE);
                }
            }
            // The ad is attached only after its asset views are filled in, and this step is
            // skipped when the item holds no ad.
            if (nativeAd != null) {
                nativeAdView.setNativeAd(nativeAd);
            }
        }
    }

    public ModListAdapter(Function1<? super DiscoverViewModel.ListItem.ModItem, Unit> clickAction) {
        super(DIFF_CALLBACK);
        this.onItemClick = (Function1<DiscoverViewModel.ListItem.ModItem, Unit>) clickAction;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the ordinal of the item's type, which onCreateViewHolder maps back: 0
        // for mods, 2 for the prompt, any other value for ads.
        return EnumOrdinals.ordinal(getCurrentList().get(position).type);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Binder binder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A holder that does not implement Binder is left unbound; all three holders here
        // implement it.
        if (holder instanceof Binder) {
            binder = (Binder) holder;
        } else {
            binder = null;
        }
        if (binder != null) {
            Object item = getCurrentList().get(position);
            Intrinsics.checkNotNullExpressionValue(item, "currentList[position]");
            binder.bind(item);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each layout is inflated with attachToRoot false because RecyclerView adds the row to the
        // parent itself.
        return viewType == 0 ?
                new ModViewHolder(
                        ItemModBinding.inflate(
                                LayoutInflater.from(parent.getContext()), parent, false), onItemClick) :
                viewType == 2 ?
                        new PlaceholderViewHolder(ItemAddMoreBinding.inflate(
                                LayoutInflater.from(parent.getContext()), parent, false)) : new NativeAdViewHolder(
                        NativeAdItemBinding.inflate(
                                LayoutInflater.from(parent.getContext()), parent, false));
    }
}
