/*
 * Click listener for list rows in two adapters, chosen by kind. Kind 0 passes the discover list's
 * whole ModItem to that holder's callback. Any other kind passes only the mod inside a melon card
 * item to its holder's callback.
 */
package app.discover;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import mod.adapter.MelonListAdapter;

import talvano.ModMelonViewModel;

public final class ItemClickHandler implements View.OnClickListener {

    /**
     * Kind 0 expects a ModListAdapter.ModViewHolder with a ListItem.ModItem; any other value
     * expects a MelonCardViewHolder with its ModItem, and a mismatch fails the casts.
     */
    public final int kind;

    public final Object target;

    /**
     * The list item captured when the row was bound; ModViewHolder replaces its listener on every
     * bind, so a recycled row reports its current item.
     */
    public final Object item;


    public ItemClickHandler(RecyclerView.ViewHolder target, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> {
                ModListAdapter.ModViewHolder holder = (ModListAdapter.ModViewHolder) this.target;
                DiscoverViewModel.ListItem.ModItem modItem = (DiscoverViewModel.ListItem.ModItem) this.item;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(modItem, "$item");
                holder.onItemClick.invoke(modItem);
            }
            default -> {
                MelonListAdapter.MelonCardViewHolder holder = (MelonListAdapter.MelonCardViewHolder) this.target;
                ModMelonViewModel.ModMelonItem.ModItem modItem = (ModMelonViewModel.ModMelonItem.ModItem) this.item;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(modItem, "$item");
                holder.onItemClick.invoke(modItem.mod);
            }
         }
    }
}
