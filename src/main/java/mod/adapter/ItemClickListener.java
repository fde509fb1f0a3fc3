/*
 * Java's View.OnClickListener is implemented once here to serve several click sites: the
 * constructor stores an owner, a payload and an int kind, and onClick switches on kind to cast
 * owner and payload to the types that branch needs. Kind 0 and the default branch forward a card's
 * Mod to a list holder's callback, kind 1 cancels a detail-screen download and restores its
 * download UI, and kind 2 handles the rate-us dialog. Each kind must be paired with matching owner
 * and payload types, or the casts throw ClassCastException.
 */
package mod.adapter;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.binding.NativeAdScreenBinding;

import download.DownloadHelper;

import favorite.FavoriteViewModel;

import talvano.ModMelonViewModel;

import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch: 0, 1 and 2 have their own cases, and every other value falls to
     * the default mod-card case.
     */
    public final int kind;

    /**
     * Object the click acts on; its runtime type must match kind, for example a ModCardViewHolder
     * for kind 0 or a MelonDetailFragment for kinds 1 and 2.
     */
    public final Object owner;

    /**
     * Second value the branch needs: the clicked item for kind 0 and the default, the screen
     * binding for kind 1, and the dialog for kind 2.
     */
    public final Object payload;

    public ItemClickListener(final Object owner, final Object payload, final int kind) {

        this.kind = kind;

        this.owner = owner;

        this.payload = payload;

    }

    @Override

    public final void onClick(final View v) {

        switch (kind) {

            // region Favorite item click

            case 0: {

                ModListAdapter.ModCardViewHolder holder = (ModListAdapter.ModCardViewHolder) owner;

                FavoriteViewModel.FavoriteItem.ModItem item = (FavoriteViewModel.FavoriteItem.ModItem) payload;

                // These Kotlin checks throw NullPointerException when owner or payload is null, so
                // the callback is never reached with a null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder,"this$0");

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item,"$item");

                // Only the Mod inside the wrapper item is handed to the callback.
                holder.onItemClick.invoke(item.mod);

                return;

            }

            // endregion

            // region Cancel download

            case 1: {

                MelonDetailFragment fragment = (MelonDetailFragment) owner;

                NativeAdScreenBinding nativeAdScreenBinding = (NativeAdScreenBinding) payload;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment,"this$0");

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nativeAdScreenBinding,"$this_apply");

                // While the fragment is importing, the click is ignored, so nothing is cancelled
                // and the UI is left unchanged.
                if (!fragment.importing) {

                    // -1 marks that there is no system download. When one exists, a missing
                    // downloadManager raises an error instead of being skipped.
                    if (fragment.downloadId != -1L) {

                        DownloadManager downloadManager = fragment.downloadManager;

                        if (downloadManager == null) {

                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("downloadManager");

                            throw null;

                        }

                        downloadManager.remove(fragment.downloadId);

                    }

                    // The helper download has its own -1 sentinel, and unlike the system download,
                    // a null helper is skipped without error.
                    if (fragment.savedDownloadId != -1L) {

                        DownloadHelper downloadHelper = fragment.fileDownloader;

                        if (downloadHelper != null) downloadHelper.cancel(fragment.savedDownloadId);

                    }

                    // Once cancelled, the download label returns, the loading container hides, and
                    // the buttons are re-enabled so a new download can start.
                    View tvDownload = nativeAdScreenBinding.tvDownload;

                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvDownload,"tvDownload");

                    tvDownload.setVisibility(View.VISIBLE);

                    View loadingContainer = nativeAdScreenBinding.loadingContainer;

                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadingContainer,"loadingContainer");

                    loadingContainer.setVisibility(View.GONE);

                    fragment.setDownloadButtonsEnabled(true);

                }

                return;

            }

            // endregion

            // region Dialog rate us clicked

            case 2: {

                MelonDetailFragment fragment = (MelonDetailFragment) owner;

                Dialog dialog = (Dialog) payload;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment,"this$0");

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog,"$dialog");

                // The store URL is built from this app's own package name, so it always opens the
                // listing of the running package.
                Uri uri = Uri.parse(kotlin.jvm.internal.Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", fragment.requireContext().getPackageName()));

                Intent intent = new Intent("android.intent.action.VIEW", uri);

                fragment.startActivity(intent);

                dialog.dismiss();

                // Saves the click under CLICKED_RATE_US; apply writes in the background and
                // reports no failure.
                fragment.getFavoriteRepository().preferences.edit().putBoolean("CLICKED_RATE_US",true).apply();

                return;

            }

            // endregion

            // region Mod item click

            default: {

                MelonListAdapter.MelonCardViewHolder holder = (MelonListAdapter.MelonCardViewHolder) owner;

                ModMelonViewModel.ModMelonItem.ModItem item = (ModMelonViewModel.ModMelonItem.ModItem) payload;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder,"this$0");

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item,"$item");

                holder.onItemClick.invoke(item.mod);

                return;

            }

            // endregion

        }

    }

}
