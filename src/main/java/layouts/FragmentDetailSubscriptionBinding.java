/*
 * Holds the subscription detail screen's root and its three child views as final references, so
 * callers reach them without further lookups. The constructor only stores what it is given;
 * nothing here finds or checks views.
 */
package layouts;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for fragment_detail_subscription, built by hand in SubscriptionDetailFragment. */
public final class FragmentDetailSubscriptionBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final TextView descriptionTextView;
    @NonNull public final ImageView imgBack;
    @NonNull public final TextView titleTextView;

    public FragmentDetailSubscriptionBinding(@NonNull ConstraintLayout root, @NonNull TextView descriptionTextView,
                                             @NonNull ImageView imgBack, @NonNull TextView titleTextView) {
        this.root = root;
        this.descriptionTextView = descriptionTextView;
        this.imgBack = imgBack;
        this.titleTextView = titleTextView;
    }
}
