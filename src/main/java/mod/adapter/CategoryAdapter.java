/*
 * Shows category tiles through a list adapter that diffs each submitted list with DIFF_CALLBACK,
 * so only changed tiles are rebound. A holder caches a tile's two views. Each bind fills them from
 * the item at that position and replaces the click listener, so a recycled tile reports the
 * category it now shows.
 */
package mod.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.CategoryItem;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.ModCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The discover screen's category tiles: image and name; a tap hands the tile's category to onItemClick. */
public final class CategoryAdapter extends ListAdapter<CategoryItem, RecyclerView.ViewHolder> {

    /**
     * Two tiles are the same when they hold the same category constant, compared by identity;
     * equals then decides whether a kept tile is redrawn.
     */
    public static final DiffUtil.ItemCallback<CategoryItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<CategoryItem>() {
        @Override
        public boolean areItemsTheSame(CategoryItem oldItem, CategoryItem newItem) {
            return oldItem.getCategory() == newItem.getCategory();
        }

        @Override
        public boolean areContentsTheSame(CategoryItem oldItem, CategoryItem newItem) {
            return oldItem.equals(newItem);
        }
    };

    public final Function1<ModCategory, Unit> onItemClick;

    @SuppressWarnings("unchecked")
    public CategoryAdapter(Function1<? super ModCategory, Unit> onItemClick) {
        super(DIFF_CALLBACK);
        // The cast only narrows the generic type and is not checked at runtime, so the function is
        // stored and invoked as given.
        this.onItemClick = (Function1<ModCategory, Unit>) onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getCurrentList() is the list the differ last applied, so position indexes the rows the
        // RecyclerView currently shows.
        CategoryItem item = getCurrentList().get(position);
        CategoryViewHolder tile = (CategoryViewHolder) holder;
        tile.imgCategory.setImageResource(item.getImageRes());
        tile.tvCategoryName.setText(item.getCategory().getValue());
        tile.itemView.setOnClickListener(v -> onItemClick.invoke(item.getCategory()));
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imgCategory;
        public final TextView tvCategoryName;

        public CategoryViewHolder(View view) {
            super(view);
            // Both views are looked up once per holder, so item_category must contain these ids; a
            // missing one leaves a null field that fails on the first bind.
            imgCategory = view.findViewById(R.id.imgCategory);
            tvCategoryName = view.findViewById(R.id.tvCategoryName);
        }
    }
}
