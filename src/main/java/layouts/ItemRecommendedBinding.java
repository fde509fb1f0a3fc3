/*
 * Keeps the chip's row and text view together so a holder can reach both without further lookups.
 */
package layouts;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of item_recommeded, a keyword chip: the row (root) and its text (text). */
public final class ItemRecommendedBinding {
    public final ConstraintLayout root;
    public final TextView text;

    public ItemRecommendedBinding(ConstraintLayout root, TextView text) {
        this.root = root;
        this.text = text;
    }
}
