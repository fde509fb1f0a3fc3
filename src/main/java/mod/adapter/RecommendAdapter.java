/*
 * Shows recommendation strings as list rows. onCreateViewHolder inflates the row layout by hand,
 * finds the required text view and wraps both in ItemRecommendedBinding. onBindViewHolder writes
 * the string at that position and attaches a DialogClickListener built from the holder and that
 * string. Items are diffed purely by string equality.
 */
package mod.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.network.DialogClickListener;

import layouts.ItemRecommendedBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import brarevo.melonplayground.sanbox.melmod.skin.R;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendAdapter extends ListAdapter<String, RecyclerView.ViewHolder> {

    public static final RecommendDiffCallback DIFF_CALLBACK = new RecommendDiffCallback();

    /**
     * Handed to each holder at creation, with an unchecked cast from the wildcard type.
     */
    public final Function1<String, Unit> onItemClick;

    public RecommendAdapter(Function1<? super String, Unit> onItemClick) {
        super(DIFF_CALLBACK);
        this.onItemClick = (Function1<String, Unit>) onItemClick;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Starts as null so that a holder of any other type is skipped instead of causing a cast
        // failure.
        RecommendViewHolder safeHolder = null;

            if (holder instanceof RecommendViewHolder) {
                safeHolder = (RecommendViewHolder) holder;

            }
            if (safeHolder != null) {
                final String recommend = getCurrentList().get(position);
                Intrinsics.checkNotNullExpressionValue(recommend, "currentList[position]");

                safeHolder.binding.text.setText(recommend);
                // A new listener is created on every bind, so it always carries the string
                // currently shown in the row.
                safeHolder.binding.root.setOnClickListener(new DialogClickListener(safeHolder,recommend,2));
            }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The layout is inflated without attaching it to the parent, as RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommeded, parent, false);
        // Returns null when the layout lacks tvRecommend, which leads to the exception below.
        TextView tvRecommend = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvRecommend);
        if (tvRecommend != null) {
            // The cast assumes the layout's root is a ConstraintLayout; any other root throws
            // ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            // The row binding, built from the root and the text view.
            ItemRecommendedBinding binding = new ItemRecommendedBinding(constraintLayout, tvRecommend);
            return new RecommendViewHolder(binding, this.onItemClick);
        }
        // Reports the missing view by its resource name rather than its numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tvRecommend)));
    }

    /**
     * Both checks use plain string equality. An edited string is therefore treated as a removal
     * plus an insertion, and two equal strings count as the same item.
     */
    private static final class RecommendDiffCallback extends DiffUtil.ItemCallback {

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            String oldRecommend = (String) oldItem;
            String newRecommend = (String) newItem;
            Intrinsics.checkNotNullParameter(oldRecommend, "oldItem");
            Intrinsics.checkNotNullParameter(newRecommend, "newItem");
            return Intrinsics.areEqual(oldRecommend, newRecommend);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            String oldRecommend = (String) oldItem;
            String newRecommend = (String) newItem;
            Intrinsics.checkNotNullParameter(oldRecommend, "oldItem");
            Intrinsics.checkNotNullParameter(newRecommend, "newItem");
            return Intrinsics.areEqual(oldRecommend, newRecommend);
        }

    }

    /**
     * Keeps the row binding and a callback.
     */
    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {

        public final ItemRecommendedBinding binding;

        public final Function1<String, Unit> onItemClick;

        public RecommendViewHolder(ItemRecommendedBinding binding, Function1<? super String, Unit> onItemClick) {
            super(binding.root);
            Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
            this.binding = binding;
            this.onItemClick = (Function1<String, Unit>) onItemClick;
        }


    }
}
