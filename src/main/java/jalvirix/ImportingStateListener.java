/*
 * Observes the importing flag from the detail fragment and keeps the fragment's copy of the flag
 * and its buttons in step. When importing starts, it only hides the cancel icon. When importing
 * ends, it hides the loading view and shows either the open button or the download button,
 * depending on whether ModStorageService records the mod as imported. As a dialog callback, it
 * navigates to the importing-help screen.
 */
package jalvirix;

import android.content.Context;
import android.view.View;

import androidx.navigation.NavController;

import androidx.lifecycle.Observer;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

import callback.DialogCallback;
import app.ui.binding.NativeAdScreenBinding;
import util.NavigationHelper;
import app.storage.ModStorageService;

public final class ImportingStateListener implements Observer, DialogCallback {
    public final MelonDetailFragment fragment;

    public ImportingStateListener(MelonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // The value must be a non-null Boolean; null fails the check on the next line.
        Boolean importingValue = (Boolean) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(importingValue, "value");
        boolean importing = importingValue.booleanValue();
        // Stored first so that FragmentActionListener drops progress updates once importing is
        // false.
        fragment.importing = importing;
        if (!importing) {
            NativeAdScreenBinding binding = fragment.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View loadingContainer = binding.loadingContainer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadingContainer, "loadingContainer");
            loadingContainer.setVisibility(View.GONE);
            Mod mod = fragment.mod;
            // Stays false when no mod is loaded, which falls through to showing the download
            // button.
            boolean imported = false;
            if (mod != null) {
                // Created on first use, with "DOWNLOAD_TALVANO" as its preferences file.
                ModStorageService modStorageService = ModStorageService.instance;
                if (modStorageService == null) {
                    // Both statics are assigned together, so later calls reuse the same instance
                    // and preferences.
                    ModStorageService.instance = new ModStorageService(null);
                    ModStorageService.sharedPreferences = prefs.SharedPreferencesProvider.get("DOWNLOAD_TALVANO", Context.MODE_PRIVATE,
                            "getContext().getSharedPr\u2026(\"DOWNLOAD_TALVANO\", 0)");
                    modStorageService = ModStorageService.instance;
                    if (modStorageService == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("modStorageService");
                        throw null;
                    }
                }
                // fragment.getContext() is passed as is, null included.
                imported = modStorageService.isModImported(fragment.getContext(), mod);
            }
            // If the mod is imported, open is shown and download hidden; otherwise the reverse, so
            // exactly one of the two is visible afterwards.
            if (imported) {
                View openMelonView = binding.tvOpenMelon;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(openMelonView, "tvOpenMelon");
                openMelonView.setVisibility(View.VISIBLE);
                View downloadView = binding.tvDownload;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(downloadView, "tvDownload");
                downloadView.setVisibility(View.GONE);
                return;
            }
            View openMelonView = binding.tvOpenMelon;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(openMelonView, "tvOpenMelon");
            openMelonView.setVisibility(View.GONE);
            View downloadView = binding.tvDownload;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(downloadView, "tvDownload");
            downloadView.setVisibility(View.VISIBLE);
            return;
        }
        NativeAdScreenBinding binding = fragment.binding;
        if (binding != null) {
            // While importing, only the cancel icon changes; the loading view is left as the
            // caller set it.
            View cancelView = binding.imgCancel;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cancelView, "binding.imgCancel");
            cancelView.setVisibility(View.GONE);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onConfirm() {
        // No navigation happens when NavigationHelper returns no controller.
        NavController navController = NavigationHelper.findNavController(fragment, R.id.melonDetailFragment);
        if (navController != null) {
            navController.navigate(R.id.importingHelpingFragment, null, null);
        }
    }
}
