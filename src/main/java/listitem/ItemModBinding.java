package listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import brarevo.melonplayground.sanbox.melmod.skin.R;

/** Binding of item_mod, a mod card: image, title, date, rating, "new" label and premium badge. */
public final class ItemModBinding {
    public final CardView root;
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView dateText;
    public final RatingBar ratingBar;
    public final TextView tvNew;
    public final ImageView tvPremium;

    private ItemModBinding(View view) {
        root = (CardView) view;
        imageView = view.findViewById(R.id.imageView);
        titleText = view.findViewById(R.id.titleText);
        dateText = view.findViewById(R.id.dateText);
        ratingBar = view.findViewById(R.id.ratingBar);
        tvNew = view.findViewById(R.id.tvNew);
        tvPremium = view.findViewById(R.id.tvPremium);
    }

    public static ItemModBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemModBinding(inflater.inflate(R.layout.item_mod, parent, attachToParent));
    }
}
