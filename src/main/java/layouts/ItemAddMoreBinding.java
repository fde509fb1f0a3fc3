/*
 * Inflates the add-more row and wraps its root and text view, and fails at once when the layout
 * has no text view.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import brarevo.melonplayground.sanbox.melmod.skin.R;

/** Binds item_add_more, the "add more" row at the end of a list. */
public final class ItemAddMoreBinding {
    public final ConstraintLayout root;
    public final TextView text;

    public ItemAddMoreBinding(ConstraintLayout root, TextView text) {
        this.root = root;
        this.text = text;
    }

    public static ItemAddMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the row itself rather than the parent, so the
        // root cast below holds either way; attaching is then done by hand.
        View view = inflater.inflate(R.layout.item_add_more, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        TextView text = ViewBindings.findChildViewById(view, R.id.text);
        if (text == null) {
            // A layout without R.id.text throws here, naming the missing resource, instead of
            // leaving a null field.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.text));
        }
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ItemAddMoreBinding((ConstraintLayout) view, text);
    }
}
