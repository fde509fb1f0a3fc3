/*
 * The favorites list in a RecyclerView is driven by a ListAdapter holding three kinds of rows: mod
 * cards, native ads and an add-more placeholder. getItemViewType maps each item's viewType to an
 * int, and onCreateViewHolder turns 0 into a card, 2 into the placeholder and any other value into
 * an ad. onBindViewHolder gives the current item to the holder through a one-method Bindable
 * interface. The card holder sets an ItemClickListener of kind 0, so a card click calls this
 * adapter's onItemClick with that card's Mod. The diff callback decides which rows to keep, move
 * or rebind when a new list is submitted.
 */
package mod.adapter;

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
import com.google.android.gms.ads.nativead.NativeAdView;

import prefs.SharedPreferencesProvider;

import databinding.ItemModBinding;

import premium.PremiumService;

import kotlin.Unit;

import favorite.FavoriteViewModel;

import app.ui.binding.NativeAdItemBinding;

import kotlin.jvm.functions.Function1;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

import layouts.ItemAddMoreBinding;

import enums.EnumOrdinals;

public final class ModListAdapter extends ListAdapter<FavoriteViewModel.FavoriteItem, RecyclerView.ViewHolder> {
    /**
     * Receives the Mod of a clicked card; the same function is passed to every card holder the
     * adapter creates.
     */
    public final Function1<Mod, Unit> onItemClick;

    /**
     * Shared by all adapter instances. DiffUtil pairs rows with areItemsTheSame, then uses
     * areContentsTheSame on each pair to choose between keeping and rebinding.
     */
    public static final DiffUtil.ItemCallback<FavoriteViewModel.FavoriteItem> diffCallback = new DiffUtil.ItemCallback<FavoriteViewModel.FavoriteItem>() {
        @Override
        public boolean areContentsTheSame(FavoriteViewModel.FavoriteItem oldItem, FavoriteViewModel.FavoriteItem newItem) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oldItem,"oldItem");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem,"newItem");
            if (oldItem instanceof FavoriteViewModel.FavoriteItem.ModItem && newItem instanceof FavoriteViewModel.FavoriteItem.ModItem) {
                // Mod rows compare only their Mod, so a wrapper with an equal Mod is treated as
                // unchanged even if other wrapper fields differ.
                return kotlin.jvm.internal.Intrinsics.areEqual(((FavoriteViewModel.FavoriteItem.ModItem) oldItem).mod, ((FavoriteViewModel.FavoriteItem.ModItem) newItem).mod);
            } else if (oldItem instanceof FavoriteViewModel.FavoriteItem.NativeAdsItem && newItem instanceof FavoriteViewModel.FavoriteItem.NativeAdsItem) {
                // Ad and placeholder rows compare the whole item, here and in areItemsTheSame, so
                // an equal pair is kept as is and any difference means a different row.
                return kotlin.jvm.internal.Intrinsics.areEqual(oldItem, newItem);
            } else if (oldItem instanceof FavoriteViewModel.FavoriteItem.AdPlaceholderItem && newItem instanceof FavoriteViewModel.FavoriteItem.AdPlaceholderItem) {
                return kotlin.jvm.internal.Intrinsics.areEqual(newItem, oldItem);
            }
            // Rows of different kinds never compare equal.
            return false;
        }
        @Override
        public boolean areItemsTheSame(FavoriteViewModel.FavoriteItem oldItem, FavoriteViewModel.FavoriteItem newItem) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oldItem,"oldItem");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem,"newItem");
            if (oldItem instanceof FavoriteViewModel.FavoriteItem.ModItem && newItem instanceof FavoriteViewModel.FavoriteItem.ModItem) {
                // Mod rows pair by id, so the same mod with edited fields is kept at its position
                // and then rebound if its Mod differs.
                return kotlin.jvm.internal.Intrinsics.areEqual(((FavoriteViewModel.FavoriteItem.ModItem) oldItem).mod.getId(), ((FavoriteViewModel.FavoriteItem.ModItem) newItem).mod.getId());
            } else if (oldItem instanceof FavoriteViewModel.FavoriteItem.NativeAdsItem && newItem instanceof FavoriteViewModel.FavoriteItem.NativeAdsItem) {
                return kotlin.jvm.internal.Intrinsics.areEqual(oldItem, newItem);
            } else if (oldItem instanceof FavoriteViewModel.FavoriteItem.AdPlaceholderItem && newItem instanceof FavoriteViewModel.FavoriteItem.AdPlaceholderItem) {
                return kotlin.jvm.internal.Intrinsics.areEqual(newItem, oldItem);
            }
            // A mod row replaced by an ad or placeholder at a position is handled as one removal
            // plus one insertion.
            return false;
        }
    };

    public ModListAdapter(Function1<? super Mod, Unit> onItemClick) {
        super(diffCallback);
        this.onItemClick = (Function1<Mod, Unit>) onItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        FavoriteViewModel.FavoriteItem item = getCurrentList().get(position);
        // The returned int comes back as viewType in onCreateViewHolder, where 0 must mean ModItem
        // and 2 must mean AdPlaceholderItem for the bind casts to hold.
        return EnumOrdinals.ordinal(item.viewType);
    }
 @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder,"holder");
        // With the raw Bindable cast, an item whose class differs from the holder's type parameter
        // throws ClassCastException inside bind.
        Bindable bindable = holder instanceof Bindable ? (Bindable) holder : null;
        if (bindable != null) {
            // The item is read from the current list at bind time, so position must be a valid
            // index into that list.
            Object item = getCurrentList().get(position);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item,"currentList[position]");
            bindable.bind(item);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent,"parent");
        // 0 gives a card and 2 gives the add-more row; every other view type, including unexpected
        // ones, gets an ad holder.
        if (viewType == 0) {
            ItemModBinding binding = ItemModBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ModCardViewHolder(binding, onItemClick);
        } else if (viewType == 2) {
            ItemAddMoreBinding binding = ItemAddMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new AddMoreViewHolder(binding);
        } else {
            NativeAdItemBinding binding = NativeAdItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new AdViewHolder(binding);
        }
    }
    /**
     * One-method contract that lets onBindViewHolder bind any holder without knowing its class;
     * each holder fixes T to the one item class it shows.
     */
    public interface Bindable<T> {
        void bind(T item);
    }

    /**
     * Shows one favorite mod as a card and reports clicks on it to the adapter's callback.
     */
    public static final class ModCardViewHolder extends RecyclerView.ViewHolder implements Bindable<FavoriteViewModel.FavoriteItem.ModItem> {
        public final ItemModBinding binding;
        public final Function1<Mod, Unit> onItemClick;

        public ModCardViewHolder(ItemModBinding binding, Function1<? super Mod, Unit> onItemClick) {
            super(binding.root);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onItemClick,"onItemClick");
            this.binding = binding;
            this.onItemClick = (Function1<Mod, Unit>) onItemClick;
        }

        @Override
        public void bind(FavoriteViewModel.FavoriteItem.ModItem item) {
            // Set on every bind because holders are recycled. Kind 0 makes a click call this
            // holder's onItemClick with the current item's Mod.
            binding.root.setOnClickListener(new ItemClickListener(this, item, 0));
            binding.tvDate.setText(item.mod.getDisplayingPublishedDate());
            binding.ratingBar.setRating((float) item.mod.getRateStar());
            binding.tvName.setText(item.mod.getName());
            // Glide loads the image asynchronously with no crop option here, so the image view's
            // own scale type decides the fit.
            Glide.with(this.binding.root).load(item.mod.getOvhImageLink()).into(binding.imgMod);
            TextView tvNew = binding.tvNew;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvNew,"tvNew");
            Boolean isNew = item.mod.getNew();
            // A null new flag is treated as false and hides the label.
            tvNew.setVisibility((isNew != null ? isNew : false) ? View.VISIBLE : View.GONE);
            ImageView tvPremium = (ImageView) binding.tvPremium;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvPremium,"tvPremium");
            // Lazily create the premium service and its preferences on first use
            if (PremiumService.instance == null) {
                PremiumService.instance = new PremiumService(null);
                // Preferences are assigned only with a new instance. If instance was set elsewhere
                // without them, the null check below throws on the first bind.
                PremiumService.sharedPreferences = SharedPreferencesProvider.get("PREMIUM_KEY", 0, "getContext().getSharedPr\u2026edPrefKey.PREMIUM_KEY, 0)");
                if (PremiumService.instance == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("premiumService");
                    throw null;
                }
            }
            SharedPreferences preferences = PremiumService.sharedPreferences;
            if (preferences == null) {
                // Throws UninitializedPropertyAccessException when preferences are missing, so the
                // following line is never reached.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            // The mod's premium flag is read only for non-premium users. For a premium user the
            // badge stays hidden, and a null or false flag hides it for everyone.
            boolean isPremiumUser = preferences.getBoolean("PREMIUM_KEY", false);
            boolean isModPremium = false;
            if (!isPremiumUser) {
                Boolean isPremium = item.mod.getPremium();
                isModPremium = isPremium != null ? isPremium : false;
            }
            tvPremium.setVisibility(isModPremium ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows a native ad row in the favorites list using the asset views of the inflated binding.
     */
    public static final class AdViewHolder extends RecyclerView.ViewHolder implements Bindable<FavoriteViewModel.FavoriteItem.NativeAdsItem> {
        public final NativeAdItemBinding binding;

        public AdViewHolder(NativeAdItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
            // Asset views are registered once when the holder is created; later binds only fill
            // them.
            final NativeAdView nativeAdView = binding.adView;
            nativeAdView.setMediaView(binding.adMedia);
            nativeAdView.setHeadlineView(binding.adHeadline);
            nativeAdView.setCallToActionView(binding.adCallToAction);
            nativeAdView.setStarRatingView(binding.adStars);
            nativeAdView.setIconView(binding.adIcon);
            nativeAdView.setAdvertiserView(binding.adAdvertiser);
        }

        @Override
        public void bind(FavoriteViewModel.FavoriteItem.NativeAdsItem item) {
            NativeAdView nativeAdView = this.binding.adView;
            MediaView mediaView = nativeAdView.getMediaView();
            // Center-crops ad media, but only when a media view is registered.
            if (mediaView != null) mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            TextView advertiserText = null;
            View headlineView = nativeAdView.getHeadlineView();
            TextView headlineText = headlineView instanceof TextView ? (TextView) headlineView : null;
            // A null ad sets headline and button text to null, and the icon, stars and advertiser
            // branches below all hide their views.
            if (headlineText != null) headlineText.setText(item.nativeAds != null ? item.nativeAds.getHeadline() : null);
            View callToActionView = nativeAdView.getCallToActionView();
            Button ctaBtn = callToActionView instanceof Button ? (Button) callToActionView : null;
            if (ctaBtn != null) ctaBtn.setText(item.nativeAds != null ? item.nativeAds.getCallToAction() : null);
            if ((item.nativeAds != null ? item.nativeAds.getIcon() : null) != null) {
                View iconView = nativeAdView.getIconView();
                if (iconView != null) iconView.setVisibility(View.VISIBLE);
                // The icon is read again after the null test, and the drawable is set only when
                // the registered icon view is an ImageView.
                com.google.android.gms.ads.nativead.NativeAd.Image icon = item.nativeAds.getIcon();
                if (icon != null) {
                    View iconImageView = nativeAdView.getIconView();
                    ImageView iconImage = iconImageView instanceof ImageView ? (ImageView) iconImageView : null;
                    if (iconImage != null) iconImage.setImageDrawable(icon.getDrawable());
                }
            } else {
                View iconView = nativeAdView.getIconView();
                if (iconView != null) iconView.setVisibility(View.GONE);
            }
            if ((item.nativeAds != null ? item.nativeAds.getStarRating() : null) != null) {
                View starRatingView = nativeAdView.getStarRatingView();
                if (starRatingView != null) starRatingView.setVisibility(View.VISIBLE);
                Number starRatingNumber = item.nativeAds.getStarRating();
                if (starRatingNumber != null) {
                    // The rating Number is passed through double and narrowed to float; for
                    // example, 3.5 shows as 3.5 stars.
                    double rating = starRatingNumber.doubleValue();
                    View ratingView = nativeAdView.getStarRatingView();
                    RatingBar ratingBar = ratingView instanceof RatingBar ? (RatingBar) ratingView : null;
                    if (ratingBar != null) ratingBar.setRating((float) rating);
                }
            } else {
                View starRatingView = nativeAdView.getStarRatingView();
                if (starRatingView != null) starRatingView.setVisibility(View.GONE);
            }
            if ((item.nativeAds != null ? item.nativeAds.getAdvertiser() : null) != null) {
                View advertiser = nativeAdView.getAdvertiserView();
                if (advertiser != null) advertiser.setVisibility(View.VISIBLE);
                View advertiserView = nativeAdView.getAdvertiserView();
                if (advertiserView instanceof TextView) {
                    advertiserText = (TextView) advertiserView;
                }
                // Advertiser text is written only when the registered advertiser view is a
                // TextView; it is made visible in either case.
                if (advertiserText != null) advertiserText.setText(item.nativeAds.getAdvertiser());
            } else {
                View advertiser = nativeAdView.getAdvertiserView();
                if (advertiser != null) advertiser.setVisibility(View.GONE);
            }
            // Attaches the ad only after all asset views are filled; with a null ad nothing is
            // attached.
            if (item.nativeAds != null) nativeAdView.setNativeAd(item.nativeAds);
        }
    }

    /**
     * Shows the placeholder row for the AdPlaceholderItem view type.
     */
    public static final class AddMoreViewHolder extends RecyclerView.ViewHolder implements Bindable<FavoriteViewModel.FavoriteItem.AdPlaceholderItem> {
        public final ItemAddMoreBinding binding;

        public AddMoreViewHolder(ItemAddMoreBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public void bind(FavoriteViewModel.FavoriteItem.AdPlaceholderItem item) {
            // The item is not read; every bind sets the same string resource, loaded through the
            // root view's Resources.
            this.binding.text.setText(this.binding.root.getResources().getString(R.string.add_more_mods_to_your_favorite));
        }
    }

}
