/*
 * One click handler stands in for three unrelated views and picks its behaviour from kind. Kind 0
 * sends the user to this app's store details page and closes a dialog. Kind 1 forwards a chart
 * item to its view holder's callback. Any other kind forwards a recommendation string in the same
 * way. target and extra are cast to the types that kind expects, so a mismatched pair throws
 * ClassCastException on click.
 */
package app.network;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import chart.listeners.ItemModels;
import mod.adapter.ChartListAdapter;
import mod.adapter.RecommendAdapter;
import brarevo.melonplayground.sanbox.melmod.skin.AppOpenManager;
import brarevo.melonplayground.sanbox.melmod.skin.MainActivity;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Holds a MainActivity for kind 0, a ChartListAdapter.ItemViewHolder for kind 1, and a
     * RecommendAdapter.RecommendViewHolder otherwise.
     */
    public final Object target;
    /**
     * Paired with target: a Dialog for kind 0, an ItemDetail for kind 1, and a String for any
     * other kind.
     */
    public final Object extra;
    public final int kind;

    public DialogClickListener(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                Dialog dialog = (Dialog) extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // The flag is raised before startActivity leaves the app for the store page, so it
                // is already set when the app is left.
                AppOpenManager.skipNextAppOpenAd = true;
                Intent myWebLink = new Intent("android.intent.action.VIEW");
                myWebLink.setData(Uri.parse(kotlin.jvm.internal.Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", activity.getPackageName())));
                activity.startActivity(myWebLink);
                // The dialog is closed only after the store intent has been started.
                dialog.dismiss();
                return;
            }
            case 1: {
                ChartListAdapter.ItemViewHolder holder = (ChartListAdapter.ItemViewHolder) target;
                ItemModels.ItemModel.ItemDetail item = (ItemModels.ItemModel.ItemDetail) extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                holder.onItemClick.invoke(item);
                return;
            }
            // Reached for every kind other than 0 and 1, not just 2.
            default: {
                RecommendAdapter.RecommendViewHolder holder = (RecommendAdapter.RecommendViewHolder) target;
                String item = (String) extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                holder.onItemClick.invoke(item);
                return;
            }
        }
    }
}
