/*
 * Inflates the mod card layout and finds its six child views by id, returning a binding only when
 * all are present. The lookups run in a fixed order and id is updated before each one, so the
 * exception at the end names the first view that was missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import brarevo.melonplayground.sanbox.melmod.skin.R;

/** Binds item_mod, the mod card of every mod list. */
public final class ItemModBinding {
    public final CardView root;
    public final ImageView imgMod;
    public final RatingBar ratingBar;
    public final TextView tvDate;
    public final TextView tvName;
    public final TextView tvNew;
    public final ImageView tvPremium;

    public ItemModBinding(CardView root, ImageView imgMod, RatingBar ratingBar, TextView tvDate,
                          TextView tvName, TextView tvNew, ImageView tvPremium) {
        this.root = root;
        this.imgMod = imgMod;
        this.ratingBar = ratingBar;
        this.tvDate = tvDate;
        this.tvName = tvName;
        this.tvNew = tvNew;
        this.tvPremium = tvPremium;
    }

    public static ItemModBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so inflate returns the card itself rather than the parent.
        // Attaching is done by hand afterwards, which needs a non-null parent when attachToParent
        // is true.
        View view = inflater.inflate(R.layout.item_mod, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id also records progress: if the rating bar is the first view missing, id holds
        // R.id.ratingBar when the chain falls through.
        int id = R.id.imgMod;
        ImageView imgMod = ViewBindings.findChildViewById(view, id);
        if (imgMod != null) {
            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(view, id);
            if (ratingBar != null) {
                id = R.id.tvDate;
                TextView tvDate = ViewBindings.findChildViewById(view, id);
                if (tvDate != null) {
                    id = R.id.tvName;
                    TextView tvName = ViewBindings.findChildViewById(view, id);
                    if (tvName != null) {
                        id = R.id.tvNew;
                        TextView tvNew = ViewBindings.findChildViewById(view, id);
                        if (tvNew != null) {
                            id = R.id.tvPremium;
                            ImageView tvPremium = ViewBindings.findChildViewById(view, id);
                            if (tvPremium != null) {
                                // The root is cast to CardView, so the layout's top view must be
                                // one.
                                return new ItemModBinding((CardView) view, imgMod, ratingBar, tvDate, tvName, tvNew, tvPremium);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
