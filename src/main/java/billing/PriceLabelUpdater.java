/*
 * Fills the premium screen's price labels from values captured at construction: a trial type, a
 * weekly price string and a yearly price string. run writes to views through the fragment's
 * binding, so it must run on the main thread, and the binding must already be set, or an
 * UninitializedPropertyAccessException is thrown. The trial type decides whether the weekly
 * description is shown and what it says. Each price is inserted into its own string resource
 * format.
 */
package billing;

import android.view.View;

import java.util.Arrays;

import app.ui.binding.PremiumViewBinding;
import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.FreeDayTrial;
import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment;

public final class PriceLabelUpdater implements Runnable {
     public final PremiumFragment fragment;

     public final String trialType;
     public final String weeklyPrice;
     public final String yearlyPrice;

    @Override
    public final void run() {
        PremiumFragment fragment = this.fragment;
        String trialType = this.trialType;
        String weeklyPrice = this.weeklyPrice;
        String yearlyPrice = this.yearlyPrice;
        int i = PremiumFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

        PremiumViewBinding premiumViewBinding = fragment.binding;
        if (premiumViewBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        View textView = premiumViewBinding.tvDescriptionWeekly;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "tvDescriptionWeekly");
        // A null trial type hides the weekly description. Any non-null value shows it, even one
        // other than P3D or P1W, and in that case the view keeps whatever text it already had.
        textView.setVisibility(trialType != null ? View.VISIBLE : View.GONE);

        // Trial types are compared with the FreeDayTrial constant names, so the string must equal
        // "P3D" or "P1W" exactly.
        if (kotlin.jvm.internal.Intrinsics.areEqual(trialType, FreeDayTrial.P3D.name())) {
            premiumViewBinding.tvDescriptionWeekly.setText(fragment.getResources().getString(R.string.three_day_free));
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(trialType, FreeDayTrial.P1W.name())) {
            premiumViewBinding.tvDescriptionWeekly.setText(fragment.getResources().getString(R.string.seven_day_free));
        }

        String formattedWeeklyPrice = fragment.getResources().getString(R.string.price_per_week);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formattedWeeklyPrice, "resources.getString(R.string.price_per_week)");
        // Each price fills its resource format; for example, if price_per_week were "%s / week"
        // and weeklyPrice were "1.99", the label would read "1.99 / week". A null price is
        // formatted as the text null.
        String weeklyPriceText = String.format(formattedWeeklyPrice, Arrays.copyOf(new Object[]{weeklyPrice}, 1));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(weeklyPriceText, "format(format, *args)");

        String formattedYearlyPrice = fragment.getResources().getString(R.string.price_per_year);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formattedYearlyPrice, "resources.getString(R.string.price_per_year)");
        String yearlyPriceText = String.format(formattedYearlyPrice, Arrays.copyOf(new Object[]{yearlyPrice}, 1));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(yearlyPriceText, "format(format, *args)");

        premiumViewBinding.tvPriceWeekly.setText(weeklyPriceText);
        premiumViewBinding.tvPriceYearly.setText(yearlyPriceText);
    }

    public PriceLabelUpdater(final PremiumFragment fragment, final String str, final String str2, final String str3) {
        this.fragment = fragment;
        this.trialType = str;
        this.weeklyPrice = str2;
        this.yearlyPrice = str3;
    }
}
