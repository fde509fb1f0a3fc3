/*
 * Mod cards and native ad cards are shown in one RecyclerView list through a ListAdapter whose
 * diff callback decides which rows changed when a new list is submitted. getItemViewType maps each
 * item's viewType to an int, and onCreateViewHolder turns 0 into a card holder and any other value
 * into an ad holder. onBindViewHolder then gives the item at that position to the holder through
 * the Bindable interface. The card holder fills text, image, rating and badges on every bind. The
 * ad holder registers its asset views once, then fills them from the item's native ad on each
 * bind.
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

import app.discover.ItemClickHandler;

import app.ui.binding.NativeAdItemBinding;

import prefs.SharedPreferencesProvider;

import databinding.ItemModBinding;

import premium.PremiumService;

import kotlin.Unit;

import java.util.List;

import talvano.ModMelonViewModel;

import kotlin.jvm.functions.Function1;

import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

import enums.EnumOrdinals;

public final class MelonListAdapter extends ListAdapter<ModMelonViewModel.ModMelonItem, RecyclerView.ViewHolder> {
    /**
     * Called with the Mod of a clicked card; the adapter passes this same function to every card
     * holder it creates.
     */
    public final Function1<Mod, Unit> onItemClick;

    /**
     * Shared by all adapter instances. DiffUtil first pairs old and new rows with areItemsTheSame,
     * then calls areContentsTheSame on each pair to decide whether that row must rebind.
     */
    public static final DiffUtil.ItemCallback<ModMelonViewModel.ModMelonItem> diffCallback = new DiffUtil.ItemCallback<ModMelonViewModel.ModMelonItem>() {
        @Override
        public boolean areContentsTheSame(ModMelonViewModel.ModMelonItem oldItem, ModMelonViewModel.ModMelonItem newItem) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oldItem,"oldItem");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem,"newItem");
            // Content equality is whole-item equality, so any change inside an item makes DiffUtil
            // rebind that row.
            return kotlin.jvm.internal.Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(ModMelonViewModel.ModMelonItem oldItem, ModMelonViewModel.ModMelonItem newItem) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oldItem,"oldItem");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem,"newItem");
            // Mod rows count as the same row when their ids match, even if other fields differ; a
            // changed rating keeps the row and only rebinds it.
            if (oldItem instanceof ModMelonViewModel.ModMelonItem.ModItem && newItem instanceof ModMelonViewModel.ModMelonItem.ModItem) {
                return kotlin.jvm.internal.Intrinsics.areEqual(((ModMelonViewModel.ModMelonItem.ModItem) oldItem).mod.getId(), ((ModMelonViewModel.ModMelonItem.ModItem) newItem).mod.getId());
            } else if (oldItem instanceof ModMelonViewModel.ModMelonItem.NativeAdsItem && newItem instanceof ModMelonViewModel.ModMelonItem.NativeAdsItem) {
                // Ad rows pair only when they wrap equal native ad objects.
                return kotlin.jvm.internal.Intrinsics.areEqual(((ModMelonViewModel.ModMelonItem.NativeAdsItem) oldItem).nativeAds, ((ModMelonViewModel.ModMelonItem.NativeAdsItem) newItem).nativeAds);
            }
            // A mod row and an ad row never pair, so a change of kind at a position is handled as
            // one removal plus one insertion.
            return false;
        }
    };

    public MelonListAdapter(Function1<? super Mod, Unit> onItemClick) {
        super(diffCallback);
        this.onItemClick = (Function1<Mod, Unit>) onItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        ModMelonViewModel.ModMelonItem item = getCurrentList().get(position);
        // RecyclerView passes this int back to onCreateViewHolder as viewType. It must be 0 for
        // ModItem rows and any other value for ad rows, or a holder gets an item class it cannot
        // bind.
        return EnumOrdinals.ordinal(item.viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder,"holder");
        // The raw Bindable cast leaves type checking to bind itself. If a holder gets an item of
        // the wrong class, the call throws ClassCastException.
        Bindable bindable = holder instanceof Bindable ? (Bindable) holder : null;
        if (bindable != null) {
            // The item and the list are both read from the current list at bind time, so position
            // must index that same list.
            ModMelonViewModel.ModMelonItem item = getCurrentList().get(position);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item,"currentList[position]");
            List<ModMelonViewModel.ModMelonItem> items = getCurrentList();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(items,"currentList");
            bindable.bind(item, position, items);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent,"parent");
        // Only 0 creates a card holder; every other view type, including unexpected ones, gets an
        // ad holder.
        if (viewType == 0) {
            ItemModBinding binding = ItemModBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MelonCardViewHolder(binding, onItemClick);
        } else {
            NativeAdItemBinding binding = NativeAdItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MelonAdViewHolder(binding);
        }
    }
    /**
     * Lets onBindViewHolder bind any holder without knowing its class; each holder fixes T to the
     * one item class it can show.
     */
    public interface Bindable<T extends ModMelonViewModel.ModMelonItem> {
        void bind(T item, int position, List<? extends ModMelonViewModel.ModMelonItem> items);
    }
    /**
     * Shows one mod as a card: image, name, date and rating, plus the new and premium badges.
     */
    public static final class MelonCardViewHolder extends RecyclerView.ViewHolder implements Bindable<ModMelonViewModel.ModMelonItem.ModItem> {
        public final ItemModBinding binding;
        public final Function1<Mod, Unit> onItemClick;

        public MelonCardViewHolder(ItemModBinding binding, Function1<? super Mod, Unit> onItemMelonClick) {
            super(binding.root);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onItemMelonClick,"onItemMelonClick");
            this.binding = binding;
            this.onItemClick = (Function1<Mod, Unit>) onItemMelonClick;
        }

        @Override
        public void bind(ModMelonViewModel.ModMelonItem.ModItem item, int position, List<? extends ModMelonViewModel.ModMelonItem> items) {
            // Glide loads the image asynchronously into imgMod with center crop, and the request
            // is tied to the root view.
            Glide.with(binding.root).load(item.mod.getOvhImageLink()).centerCrop().into(binding.imgMod);
            binding.tvName.setText(item.mod.getName());
            binding.tvDate.setText(item.mod.getDisplayingPublishedDate());
            binding.ratingBar.setRating((float) item.mod.getRateStar());
            // The listener is replaced on every bind because holders are recycled; it is built
            // from this holder and the current item, so a click reflects the row now shown.
            binding.root.setOnClickListener(new ItemClickHandler(this, item, 1));
            TextView tvNew = binding.tvNew;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvNew,"tvNew");
            Boolean isNew = item.mod.getNew();
            // A null new flag counts as false and hides the label.
            tvNew.setVisibility((isNew != null ? isNew : false) ? View.VISIBLE : View.GONE);
            ImageView tvPremium = (ImageView) binding.tvPremium;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvPremium,"tvPremium");
            // Lazily create the premium service and its preferences on first use
            if (PremiumService.instance == null) {
                PremiumService.instance = new PremiumService(null);
                // Preferences are set only together with a new instance. If instance was already
                // set elsewhere, sharedPreferences must also be set, or the check below throws.
                PremiumService.sharedPreferences = SharedPreferencesProvider.get("PREMIUM_KEY", 0, "getContext().getSharedPr\u2026edPrefKey.PREMIUM_KEY, 0)");
                if (PremiumService.instance == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("premiumService");
                    throw null;
                }
            }
            SharedPreferences preferences = PremiumService.sharedPreferences;
            // Throws UninitializedPropertyAccessException when no preferences were stored, so the
            // following line is never reached.
            if (preferences == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            // The badge shows only to non-premium users on premium mods. For a premium user it
            // stays hidden on every card, and a null or false mod flag hides it for everyone.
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
     * Shows a native ad row inside a NativeAdView whose asset views come from the inflated
     * binding.
     */
    public static final class MelonAdViewHolder extends RecyclerView.ViewHolder implements Bindable<ModMelonViewModel.ModMelonItem.NativeAdsItem> {
        public final NativeAdItemBinding binding;

        public MelonAdViewHolder(NativeAdItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
            // Asset views are registered once here because the holder is reused; bind only fills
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
        public void bind(ModMelonViewModel.ModMelonItem.NativeAdsItem item, int position, List<? extends ModMelonViewModel.ModMelonItem> items) {
            NativeAdView nativeAdView = this.binding.adView;
            MediaView mediaView = nativeAdView.getMediaView();
            // Media is center-cropped on every bind, since the view is taken from the ad view each
            // time.
            if (mediaView != null) mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            TextView advertiserText = null;
            View headlineView = nativeAdView.getHeadlineView();
            TextView headlineText = headlineView instanceof TextView ? (TextView) headlineView : null;
            // With a null ad, headline and button text are set to null, and the icon, stars and
            // advertiser branches below all hide their views.
            if (headlineText != null) headlineText.setText(item.nativeAds != null ? item.nativeAds.getHeadline() : null);
            View callToActionView = nativeAdView.getCallToActionView();
            Button ctaBtn = callToActionView instanceof Button ? (Button) callToActionView : null;
            if (ctaBtn != null) ctaBtn.setText(item.nativeAds != null ? item.nativeAds.getCallToAction() : null);
            if ((item.nativeAds != null ? item.nativeAds.getIcon() : null) != null) {
                View iconView = nativeAdView.getIconView();
                if (iconView != null) iconView.setVisibility(View.VISIBLE);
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
                    // The rating Number goes through double to float for the RatingBar; for
                    // example, 4.5 stays 4.5.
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
                // The advertiser text is set only when the registered advertiser view is a
                // TextView; the view is made visible either way.
                if (advertiserText != null) advertiserText.setText(item.nativeAds.getAdvertiser());
            } else {
                View advertiser = nativeAdView.getAdvertiserView();
                if (advertiser != null) advertiser.setVisibility(View.GONE);
            }
            // The ad is attached last, after every asset view is filled; with a null ad nothing is
            // attached and the row keeps only the cleared views.
            if (item.nativeAds != null) nativeAdView.setNativeAd(item.nativeAds);
        }

    }

}
