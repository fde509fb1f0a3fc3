/*
 * Keeps the main screen's chrome in step with navigation. On every destination change it
 * recomputes, from the new destination's id, the visibility of the bottom navigation bar, the app
 * bar container, the ad container and the premium icon. The two ad-related views also depend on
 * the stored PREMIUM_KEY flag, read through PremiumService's static preferences, which are created
 * on first need. The activity's binding must be set before the first navigation event, since a
 * null binding throws.
 */
package app.network;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import binding.ActivityMainBinding;
import premium.PremiumService;
import prefs.SharedPreferencesProvider;
import viewbinding.MainLayoutBinding;
import brarevo.melonplayground.sanbox.melmod.skin.MainActivity;
import brarevo.melonplayground.sanbox.melmod.skin.R;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {

    /**
     * Source of the view binding that is read on every destination change.
     */
    public final MainActivity activity;

    public NavDestinationListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, androidx.navigation.NavDestination navDestination, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navDestination, "destination");
        // A null binding throws UninitializedPropertyAccessException, so this listener must be
        // registered only after the activity has set binding.
        ActivityMainBinding activityMainBinding = activity.binding;
        if (activityMainBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        MainLayoutBinding mainLayoutBinding = activityMainBinding.mainLayout;

        // Hide BottomNavigationView for specific fragments
        BottomNavigationView bottomNavigationView = mainLayoutBinding.bottomNavigationView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bottomNavigationView, "bottomNavigationView");
        int destinationId = navDestination.getId();
        // Hidden on six destinations: help, mod detail, settings, importing help, premium and
        // subscription detail. Visible everywhere else.
        boolean shouldShowBottomNavigation =
                destinationId != R.id.helpFragment &&
                        destinationId != R.id.melonDetailFragment &&
                        destinationId != R.id.settingFragment &&
                        destinationId != R.id.importingHelpingFragment &&
                        destinationId != R.id.premiumFragment &&
                        destinationId != R.id.subscriptionDetailFragment;
        bottomNavigationView.setVisibility(shouldShowBottomNavigation ? View.VISIBLE : View.GONE);

        // Handle appBarContainer visibility
        ConstraintLayout appBarContainer = mainLayoutBinding.appBarContainer;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appBarContainer, "appBarContainer");
        int appBarDestinationId = navDestination.getId();
        // Uses the same six ids as the bottom bar, so the two bars always show or hide together.
        boolean shouldShowAppBarContainer =
                appBarDestinationId != R.id.helpFragment &&
                        appBarDestinationId != R.id.melonDetailFragment &&
                        appBarDestinationId != R.id.settingFragment &&
                        appBarDestinationId != R.id.importingHelpingFragment &&
                        appBarDestinationId != R.id.premiumFragment &&
                        appBarDestinationId != R.id.subscriptionDetailFragment;
        appBarContainer.setVisibility(shouldShowAppBarContainer ? View.VISIBLE : View.GONE);

        // Show FrameLayout only if not premium and allowed fragments
        FrameLayout adviewContainer = mainLayoutBinding.adviewContainer;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(adviewContainer, "adviewContainer");
        int adviewDestinationId = navDestination.getId();
        boolean shouldShowAdViewContainer;
        // Only three destinations force the ad area off. On the rest, including help and settings,
        // it depends on premium status.
        if (adviewDestinationId != R.id.importingHelpingFragment &&
                adviewDestinationId != R.id.premiumFragment &&
                adviewDestinationId != R.id.subscriptionDetailFragment) {
            // Creates the PremiumService singleton and loads its preferences on first use, so
            // later checks here and in the click listeners reuse both.
            if (PremiumService.instance == null) {
                PremiumService.instance = new PremiumService(null); // Initialize PremiumService instance
                PremiumService.sharedPreferences = SharedPreferencesProvider.get("PREMIUM_KEY", 0, "getContext().getSharedPr…edPrefKey.PREMIUM_KEY, 0)");
                if (PremiumService.instance == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("premiumService");
                    throw null;
                }
            }
            SharedPreferences sharedPreferences = PremiumService.sharedPreferences;
            // If the instance already existed but its preferences were never set, this throws
            // rather than defaulting to not premium.
            if (sharedPreferences == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            // A missing key reads as false, so an unknown status shows the ad area.
            shouldShowAdViewContainer = !sharedPreferences.getBoolean("PREMIUM_KEY", false);
        } else {
            shouldShowAdViewContainer = false;
        }
        adviewContainer.setVisibility(shouldShowAdViewContainer ? View.VISIBLE : View.GONE);

        // Show ImageView based on destination and premium status
        ImageView imgPremium = mainLayoutBinding.imgPremium;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imgPremium, "imgPremium");
        int premiumDestinationId = navDestination.getId();
        boolean shouldShowImgPremium;
        // Excludes five ids. Unlike the two bars, settings is not among them, so the premium icon
        // can appear on the settings screen.
        if (premiumDestinationId != R.id.helpFragment &&
                premiumDestinationId != R.id.melonDetailFragment &&
                premiumDestinationId != R.id.importingHelpingFragment &&
                premiumDestinationId != R.id.premiumFragment &&
                premiumDestinationId != R.id.subscriptionDetailFragment) {
            if (PremiumService.instance == null) {
                PremiumService.instance = new PremiumService(null); // Initialize PremiumService instance
                PremiumService.sharedPreferences = SharedPreferencesProvider.get("PREMIUM_KEY", 0, "getContext().getSharedPr…edPrefKey.PREMIUM_KEY, 0)");
                if (PremiumService.instance == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("premiumService");
                    throw null;
                }
            }
            SharedPreferences sharedPreferences = PremiumService.sharedPreferences;
            if (sharedPreferences == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            // Example: on settingFragment with PREMIUM_KEY false, both bars are gone while the ad
            // area and premium icon are visible. With PREMIUM_KEY true, all four views are gone.
            shouldShowImgPremium = !sharedPreferences.getBoolean("PREMIUM_KEY", false);
        } else {
            shouldShowImgPremium = false;
        }
        imgPremium.setVisibility(shouldShowImgPremium ? View.VISIBLE : View.GONE);
    }
}
