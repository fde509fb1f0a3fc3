/*
 * Displays Mod entries as list rows and reports row taps through a callback. onCreateViewHolder
 * inflates ItemModBinding and gives each holder the adapter's callback. onBindViewHolder fills the
 * image, name, rating, date and "new" badge from the Mod at that position. It then decides the
 * premium badge from a stored flag, which it reads through static PremiumService fields that it
 * initializes on first need. The diff callback decides how list updates are matched and animated.
 */
package mod.adapter;

import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import databinding.ItemModBinding;

import premium.PremiumService;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

import kotlin.jvm.internal.Intrinsics;

public final class ModAdapter extends ListAdapter<Mod, RecyclerView.ViewHolder> {

    /**
     * One static callback instance is shared by every ModAdapter.
     */
    public static final ModDiffCallback MOD_DIFF_CALLBACK = new ModDiffCallback();

    /**
     * The same callback reaches every holder at creation. The unchecked cast narrows the wildcard
     * type.
     */
    public final Function1<Mod, Unit> onModClick;

    public ModAdapter(Function1<? super Mod, Unit> onModClick) {
        super(MOD_DIFF_CALLBACK);
        this.onModClick = (Function1<Mod, Unit>) onModClick;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast relies on every holder coming from onCreateViewHolder, which only ever creates
        // ModViewHolder.
        final ModViewHolder modHolder = (ModViewHolder) holder;
        final Mod mod = getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(mod, "currentList[position]");
        ItemModBinding binding = modHolder.binding;

        // The load is bound to the root view, and centerCrop fills the image view.
        Glide.with(binding.root)
                .load(mod.getOvhImageLink()).centerCrop().into(binding.imgMod);

        binding.tvName.setText(mod.getName());
        binding.ratingBar.setRating((float) mod.getRateStar());
        binding.tvDate.setText(mod.getDisplayingPublishedDate());
        // getDimension already returns pixels, so the unit is set to PX to avoid scaling the size
        // twice.
        binding.tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.root.getResources()
                .getDimension(R.dimen.dimen_10));
        // The listener is replaced on each bind, so a recycled row reports the Mod it currently
        // shows.
        binding.root.setOnClickListener(v -> modHolder.onItemModClick.invoke(mod));

        TextView tvNew = binding.tvNew;
        Intrinsics.checkNotNullExpressionValue(tvNew, "tvNew");
        Boolean isNew = mod.getNew();
        // A null "new" flag counts as false and hides the badge.
        tvNew.setVisibility((isNew == null ? false : isNew.booleanValue()) ? View.VISIBLE : View.GONE);
        ImageView tvPremium = (ImageView) binding.tvPremium;
        Intrinsics.checkNotNullExpressionValue(tvPremium, "tvPremium");
        // The first bind that finds no instance creates it and stores the preferences in the
        // static field. Later binds reuse whatever is already stored.
        if (PremiumService.instance == null) {
            PremiumService.instance = new PremiumService(null);
            SharedPreferences sharedPreferences = prefs.SharedPreferencesProvider.get("PREMIUM_KEY", 0, "getContext().getSharedPr\u2026edPrefKey.PREMIUM_KEY, 0)");
            PremiumService.sharedPreferences = sharedPreferences;
            if (PremiumService.instance == null) {
                Intrinsics.throwUninitializedPropertyAccessException("premiumService");
                throw null;
            }
        }
        SharedPreferences sharedPreferences2 = PremiumService.sharedPreferences;
        // If the instance was created elsewhere without setting the preferences, binding throws at
        // this point.
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        // The flag is read on every bind, so a change shows only in rows bound afterward.
        boolean isPremium = sharedPreferences2.getBoolean("PREMIUM_KEY", false);
        // the premium badge is only shown to non-premium users on premium mods
        boolean showBadge = false;
        // A null premium value on the Mod also hides the badge.
        if (!isPremium) {
            Boolean modPremium = mod.getPremium();
            showBadge = modPremium == null ? false : modPremium.booleanValue();
        }
        tvPremium.setVisibility(showBadge ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new ModViewHolder(ItemModBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),
                onModClick);
    }

    private static final class ModDiffCallback extends DiffUtil.ItemCallback {

        /**
         * Two Mods count as the same item only when areEqual, a null-safe equals, holds for the
         * whole objects.
         */
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            Mod oldMod = (Mod) oldItem;
            Mod newMod = (Mod) newItem;
            Intrinsics.checkNotNullParameter(oldMod, "oldItem");
            Intrinsics.checkNotNullParameter(newMod, "newItem");
            return Intrinsics.areEqual(oldMod, newMod);
        }

        /**
         * DiffUtil asks this only for pairs already accepted as the same item. Here the contents
         * match when the mod ids are equal.
         */
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            Mod oldMod = (Mod) oldItem;
            Mod newMod = (Mod) newItem;
            Intrinsics.checkNotNullParameter(oldMod, "oldItem");
            Intrinsics.checkNotNullParameter(newMod, "newItem");
            return Intrinsics.areEqual(oldMod.getModId(), newMod.getModId());
        }
    }

    /**
     * Keeps the row binding and the click callback so that bind can wire each row.
     */
    public static final class ModViewHolder extends RecyclerView.ViewHolder {

        public final ItemModBinding binding;

        public final Function1<Mod, Unit> onItemModClick;

        public ModViewHolder(ItemModBinding binding, Function1<? super Mod, Unit> onItemModClick) {
            super(binding.root);
            Intrinsics.checkNotNullParameter(onItemModClick, "onItemModClick");
            this.binding = binding;
            this.onItemModClick = (Function1<Mod, Unit>) onItemModClick;
        }

    }
}
