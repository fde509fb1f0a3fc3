/*
 * A ListAdapter over plain strings: ListAdapter diffs each submitted list in the background. Every
 * tag gets an item_tag row, and the holder keeps the text view it found once.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import brarevo.melonplayground.sanbox.melmod.skin.R;

/** Shows a mod's tags, one chip each. */
public final class TagAdapter extends ListAdapter<String, TagAdapter.TagViewHolder> {

    public TagAdapter() {
        super(new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(String oldItem, String newItem) {
                // Strings have no separate identity, so a tag counts as the same item only when
                // its text matches. Identical tags in one list cannot be told apart by the diff.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(String oldItem, String newItem) {
                return oldItem.equals(newItem);
            }
        });
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        // Rebinding only replaces the text, since the holder looked up its view once in its
        // constructor.
        holder.tvTag.setText(getItem(position));
    }

    public static final class TagViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvTag;

        public TagViewHolder(View view) {
            super(view);
            tvTag = view.findViewById(R.id.tvTag);
        }
    }
}
