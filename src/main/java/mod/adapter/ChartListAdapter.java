/*
 * Lists chart rows through a diffing list adapter that treats every item as an ItemDetail, matches
 * rows by mod id and uses a single view type. Each holder gets onItemClick when it is created. On
 * bind it fills rank, name, download text and image, then sets a DialogClickListener built from
 * itself, the item and kind 1.
 */
package mod.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.network.DialogClickListener;
import brarevo.melonplayground.sanbox.melmod.skin.R;
import chart.listeners.ItemModels;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The chart's ranking: one row per mod (rank, image, name, downloads). A tap hands the row to onItemClick. */
public final class ChartListAdapter extends ListAdapter<ItemModels.ItemModel, ChartListAdapter.ItemViewHolder> {
    public final Function1<ItemModels.ItemModel.ItemDetail, Unit> onItemClick;

    private static final DiffUtil.ItemCallback<ItemModels.ItemModel> DIFF = new DiffUtil.ItemCallback<ItemModels.ItemModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull ItemModels.ItemModel oldItem, @NonNull ItemModels.ItemModel newItem) {
            // Rows are the same when their mods share a mod id; because of the casts, the list may
            // hold only ItemDetail items, and any other ItemModel throws ClassCastException here.
            return ((ItemModels.ItemModel.ItemDetail) oldItem).mod.getModId().equals(((ItemModels.ItemModel.ItemDetail) newItem).mod.getModId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull ItemModels.ItemModel oldItem, @NonNull ItemModels.ItemModel newItem) {
            return oldItem.equals(newItem);
        }
    };

    @SuppressWarnings("unchecked")
    public ChartListAdapter(Function1<?, ?> onItemClick) {
        super(DIFF);
        // The double cast drops the wildcard types without a runtime check; a mismatch shows up
        // only when the function is called.
        this.onItemClick = (Function1<ItemModels.ItemModel.ItemDetail, Unit>) (Function1) onItemClick;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chart, parent, false);
        return new ItemViewHolder(view, onItemClick);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind((ItemModels.ItemModel.ItemDetail) getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so any recycled holder fits any row.
        return ItemViewHolder.VIEW_TYPE;
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public final Function1<ItemModels.ItemModel.ItemDetail, Unit> onItemClick;
        private final TextView tvRank;
        private final ImageView imgMod;
        private final TextView tvName;
        private final TextView tvDownload;

        public ItemViewHolder(View view, Function1<ItemModels.ItemModel.ItemDetail, Unit> onItemClick) {
            super(view);
            this.onItemClick = onItemClick;
            tvRank = view.findViewById(R.id.tvRank);
            imgMod = view.findViewById(R.id.imgMod);
            tvName = view.findViewById(R.id.tvName);
            tvDownload = view.findViewById(R.id.tvDownload);
        }

        void bind(ItemModels.ItemModel.ItemDetail item) {
            // The rank is shown as its plain decimal number; for example, rank 3 shows "3".
            tvRank.setText(String.valueOf(item.getRank()));
            tvName.setText(item.mod.getName());
            // The count fills the placeholder of the chart_downloads format string, so that
            // resource sets the surrounding text.
            tvDownload.setText(itemView.getResources().getString(R.string.chart_downloads, item.mod.getDownload()));
            // Glide ties the load to imgMod, so this request replaces any earlier one still
            // pending on a recycled holder.
            Glide.with(imgMod).load(item.mod.getOvhImageLink()).into(imgMod);
            // A new listener is made on every bind, so a recycled row's listener holds the item
            // the row now shows.
            itemView.setOnClickListener(new DialogClickListener(this, item, 1));
        }
    }
}
