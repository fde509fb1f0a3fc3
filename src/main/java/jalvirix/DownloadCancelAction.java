/*
 * Dialog confirmation that cancels a mod download on the detail fragment and restores its download
 * controls. The inAppDownload flag chooses between the in-app downloader and the platform
 * DownloadManager. Either way, the loading view is hidden and the download and how-to-install
 * buttons are shown and re-enabled, so the fragment's binding must exist when onConfirm runs.
 */
package jalvirix;

import android.app.DownloadManager;
import android.view.View;

import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment;

import callback.DialogCallback;
import app.ui.binding.NativeAdScreenBinding;
import download.DownloadHelper;

public final class DownloadCancelAction implements DialogCallback {
    /**
     * True routes the cancel through fragment.fileDownloader; false routes it through the
     * fragment's DownloadManager.
     */
    public final boolean inAppDownload;

    public final MelonDetailFragment fragment;

    /**
     * Platform download id; -1 means nothing was enqueued, so the system manager is left
     * untouched.
     */
    public final long downloadId;

    public DownloadCancelAction(boolean inAppDownload, MelonDetailFragment fragment, long downloadId) {
        this.inAppDownload = inAppDownload;
        this.fragment = fragment;
        this.downloadId = downloadId;
    }

    @Override
    public final void onConfirm() {
        // The in-app path cancels by the fragment's savedDownloadId, not by the downloadId passed
        // in.
        if (inAppDownload) {
            DownloadHelper downloadHelper = fragment.fileDownloader;
            // A null downloader skips the cancel silently, unlike the DownloadManager branch.
            if (downloadHelper != null) {
                downloadHelper.cancel(fragment.savedDownloadId);
            }
        } else if (downloadId != -1) {
            DownloadManager downloadManager = fragment.downloadManager;
            if (downloadManager != null) {
                downloadManager.remove(downloadId);
            } else {
                // An unset DownloadManager throws here, before any of the UI reset below runs.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("downloadManager");
                throw null;
            }
        }
        NativeAdScreenBinding binding = fragment.binding;
        if (binding != null) {
            View loadingContainer = binding.loadingContainer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadingContainer, "loadingContainer");
            loadingContainer.setVisibility(View.GONE);
            View downloadView = binding.tvDownload;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(downloadView, "tvDownload");
            downloadView.setVisibility(View.VISIBLE);
            binding.tvDownload.setEnabled(true);
            binding.tvHowToInstall.setEnabled(true);
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
