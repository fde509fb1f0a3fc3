/*
 * Routes a click to one of seven actions chosen by the integer kind passed at construction, and
 * casts the stored target to the type that action needs, so kind and target must be paired
 * correctly or the cast throws ClassCastException. Two actions check a premium flag read from the
 * PREMIUM_KEY shared preferences, creating the static PremiumService state first if it is missing.
 * For those two actions, non-premium users get an info dialog or an ad, and premium users go
 * straight through. The favorites action rewrites the whole favorite list as a JSON array and then
 * asks the fragment to refresh.
 */
package app.discover;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jalvirix.FavoriteRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import brarevo.melonplayground.sanbox.melmod.skin.App;
import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.discover.DiscoverFragment;
import brarevo.melonplayground.sanbox.melmod.skin.ui.chart.ChartFragment;
import brarevo.melonplayground.sanbox.melmod.skin.ui.help.HelpFragment;
import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;
import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.SubscriptionDetailFragment;

import app.ui.binding.PremiumViewBinding;

import callbacks.FragmentCallback;

import prefs.FavoritePreferences;

import premium.PremiumService;
import com.google.gson.Gson;
import dialogs.InfoDialogFragment;
import app.network.AdManager;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves several screens; kinds 0 to 5 each expect one target type, and any
 * other value falls to the subscription screen branch.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values outside 0 to 5 go to the default branch.
     */
    public final int kind;

    /**
     * The object the chosen branch acts on: a fragment, a Dialog or a premium view binding,
     * depending on kind.
     */
    public final Object target;

    public ActionClickListener(Object target,int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> {
                // Kind 0 only hides the soft keyboard of the discover screen.
                DiscoverFragment fragment = (DiscoverFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.hideKeyboard();
            }
            case 1 -> {
                ChartFragment fragment = (ChartFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Creates the PremiumService singleton on first use and stores the PREMIUM_KEY
                // preferences file in a static field, which the read below depends on.
                if (PremiumService.instance == null) {
                    PremiumService.instance = new PremiumService(null);
                    SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("PREMIUM_KEY", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getContext().getSharedPr\u2026edPrefKey.PREMIUM_KEY, 0)");
                    PremiumService.sharedPreferences = sharedPreferences;
                    if (PremiumService.instance == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("premiumService");
                        throw null;
                    }
                }
                // If the static field is still unset, this throws
                // UninitializedPropertyAccessException instead of falling back to a default.
                SharedPreferences preferences = PremiumService.sharedPreferences;
                if (preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                    throw null;
                }
                // The flag defaults to false, so a missing entry counts as a free user.
                if (!preferences.getBoolean("PREMIUM_KEY", false)) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        String title = fragment.getResources().getString(R.string.get_premium);
                        Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.get_premium)");
                        String message = fragment.getResources().getString(R.string.is_premium_feature);
                        String buttonText = fragment.getResources().getString(R.string.get_premium);
                        Intrinsics.checkNotNullExpressionValue(buttonText, "resources.getString(R.string.get_premium)");
                        FragmentCallback callback = new FragmentCallback(fragment, 7);
                        InfoDialogFragment dialog = new InfoDialogFragment();
                        FragmentManager manager = activity.getSupportFragmentManager();
                        dialog.title = title;
                        dialog.message = message;
                        dialog.callback = callback;
                        // Marked non-cancelable, unlike the favorites limit dialog below, and
                        // given a button label that the other dialog does not set.
                        dialog.cancelable = false;
                        dialog.buttonText = buttonText;
                        FragmentTransaction transaction = manager.beginTransaction();
                        // The dialog is attached through a plain fragment transaction under the
                        // tag info_dialog.
                        transaction.add(dialog, "info_dialog");
                        transaction.commit();
                    }
                } else {
                    // In the premium branch an ad call still runs before the chart fragment
                    // switches to tab index 3.
                    AdManager.showAd(null, fragment.getActivity());
                    fragment.selectTab(3);
                }
            }
            case 2 -> {
                HelpFragment fragment = (HelpFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AppUtils.findNavController(fragment).navigateUp();
            }
            case 3 -> {
                MelonDetailFragment fragment = (MelonDetailFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Mod mod = fragment.mod;
                // With no mod loaded, the click does nothing.
                if (mod != null) {
                    if (PremiumService.instance == null) {
                        PremiumService.instance = new PremiumService(null);
                        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("PREMIUM_KEY", 0);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getContext().getSharedPr\u2026edPrefKey.PREMIUM_KEY, 0)");
                        PremiumService.sharedPreferences = sharedPreferences;
                        if (PremiumService.instance == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("premiumService");
                            throw null;
                        }
                    }
                    SharedPreferences preferences = PremiumService.sharedPreferences;
                    if (preferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                        throw null;
                    }
                    if (!preferences.getBoolean("PREMIUM_KEY", false)) {
                        // Free users can only keep a limited number of favorites
                        if (fragment.getFavoriteRepository().favoriteStore.getFavorites().size() > 2 && !fragment.getFavoriteRepository().isFavorite(mod.getModId())) {
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                String title = fragment.getResources().getString(R.string.get_premium);
                                String message = fragment.getResources().getString(R.string.maximum_favorite_can_be_set);
                                FragmentCallback callback = new FragmentCallback(fragment, 1);
                                InfoDialogFragment dialog = new InfoDialogFragment();
                                FragmentManager manager = activity.getSupportFragmentManager();
                                dialog.title = title;
                                dialog.message = message;
                                dialog.callback = callback;
                                dialog.cancelable = true;
                                FragmentTransaction transaction = manager.beginTransaction();
                                transaction.add(dialog, "info_dialog");
                                transaction.commit();
                                // Returning here skips the toggle, so the stored list is left
                                // unchanged.
                                return;
                            }
                        } else {
                            AdManager.showAd(null, fragment.getActivity());
                        }
                    }
                    // The toggle reads the current list, copies it, then inserts or removes, so
                    // the stored list is replaced as a whole rather than edited in place.
                    FavoriteRepository repository = fragment.getFavoriteRepository();
                    String modId = mod.getModId();
                    Objects.requireNonNull(repository);
                    Intrinsics.checkNotNullParameter(modId, "id");
                    FavoritePreferences store = repository.favoriteStore;
                    boolean add = !repository.isFavorite(modId);
                    Objects.requireNonNull(store);
                    List favorites = store.getFavorites();
                    ArrayList updated = new ArrayList<>(favorites);
                    if (add) {
                        // New favorites go to index 0, keeping the list newest first.
                        updated.add(0, modId);
                    } else {
                        // remove(Object) drops the first matching id; if the id is absent the list
                        // stays the same.
                        updated.remove(modId);
                    }
                    // The whole list is serialized by Gson into a JSON array under FAVORITE_KEY;
                    // apply() updates the in-memory preferences at once and writes to disk later,
                    // and refreshFavorite then redraws from the repository.
                    store.preferences.edit().putString("FAVORITE_KEY", new Gson().toJson(updated)).apply();
                    fragment.refreshFavorite();
                }
            }
            case 4 -> {
                // Kind 4 dismisses the Dialog given as the target.
                Dialog dialog = (Dialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
            }
            case 5 -> {
                // Kind 5 checks the weekly plan box and unchecks the yearly one, so only one of
                // the two stays selected.
                PremiumViewBinding binding = (PremiumViewBinding) this.target;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                binding.checkBoxWeekly.setChecked(true);
                binding.checkBoxYearly.setChecked(false);
            }
            default -> {
                // Any other kind navigates up from the subscription detail screen, the same way
                // kind 2 does for the help screen.
                SubscriptionDetailFragment fragment = (SubscriptionDetailFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AppUtils.findNavController(fragment).navigateUp();
            }
        }
    }
}
