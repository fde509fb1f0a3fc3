package layouts;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of item_recommeded, a keyword chip: the row (primary) and its text (secondary). */
public final class ItemRecommendedBinding {
    public final ConstraintLayout primary;
    public final TextView secondary;

    public ItemRecommendedBinding(ConstraintLayout primary, TextView secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
