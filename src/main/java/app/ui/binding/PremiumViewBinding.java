/*
 * Plain holder of the premium screen's views, filled once through its constructor and read through
 * final fields; it performs no view lookups itself.
 */
package app.ui.binding;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/** View binding for fragment_premium, built by hand in PremiumFragment.onCreateView. */
public final class PremiumViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final CheckBox checkBoxWeekly;
    @NonNull public final CheckBox checkBoxYearly;
    @NonNull public final FrameLayout imageContainer;
    @NonNull public final ImageView imgBack;
    @NonNull public final TextView securedInfo;
    @NonNull public final TextView tvContinue;
    @NonNull public final TextView tvDescriptionWeekly;
    @NonNull public final TextView tvDetail;
    @NonNull public final TextView tvPremiumOffer1;
    @NonNull public final TextView tvPremiumOffer2;
    @NonNull public final TextView tvPremiumOffer3;
    @NonNull public final TextView tvPriceWeekly;
    @NonNull public final TextView tvPriceYearly;
    @NonNull public final TextView tvRemoveAds;
    @NonNull public final TextView tvSubscriptionDescription;
    @NonNull public final ViewPager2 viewPager;
    @NonNull public final ConstraintLayout weeklyContainer;
    @NonNull public final WormDotsIndicator wormDotsIndicator;
    @NonNull public final ConstraintLayout yearlyContainer;

    /**
     * Views arrive by position in the same order as the fields. Eleven parameters are TextViews,
     * three are ConstraintLayouts and two are CheckBoxes, so swapping two of the same type still
     * compiles and silently binds the wrong view. Callers must follow this order exactly.
     */
    public PremiumViewBinding(@NonNull ConstraintLayout root, @NonNull CheckBox checkBoxWeekly,
                              @NonNull CheckBox checkBoxYearly, @NonNull FrameLayout imageContainer,
                              @NonNull ImageView imgBack, @NonNull TextView securedInfo,
                              @NonNull TextView tvContinue, @NonNull TextView tvDescriptionWeekly,
                              @NonNull TextView tvDetail, @NonNull TextView tvPremiumOffer1,
                              @NonNull TextView tvPremiumOffer2, @NonNull TextView tvPremiumOffer3,
                              @NonNull TextView tvPriceWeekly, @NonNull TextView tvPriceYearly,
                              @NonNull TextView tvRemoveAds, @NonNull TextView tvSubscriptionDescription,
                              @NonNull ViewPager2 viewPager, @NonNull ConstraintLayout weeklyContainer,
                              @NonNull WormDotsIndicator wormDotsIndicator, @NonNull ConstraintLayout yearlyContainer) {
        this.root = root;
        this.checkBoxWeekly = checkBoxWeekly;
        this.checkBoxYearly = checkBoxYearly;
        this.imageContainer = imageContainer;
        this.imgBack = imgBack;
        this.securedInfo = securedInfo;
        this.tvContinue = tvContinue;
        this.tvDescriptionWeekly = tvDescriptionWeekly;
        this.tvDetail = tvDetail;
        this.tvPremiumOffer1 = tvPremiumOffer1;
        this.tvPremiumOffer2 = tvPremiumOffer2;
        this.tvPremiumOffer3 = tvPremiumOffer3;
        this.tvPriceWeekly = tvPriceWeekly;
        this.tvPriceYearly = tvPriceYearly;
        this.tvRemoveAds = tvRemoveAds;
        this.tvSubscriptionDescription = tvSubscriptionDescription;
        this.viewPager = viewPager;
        this.weeklyContainer = weeklyContainer;
        this.wormDotsIndicator = wormDotsIndicator;
        this.yearlyContainer = yearlyContainer;
    }
}
