/*
 * Handles the result of the multi-permission storage request and, as a dialog callback, passes the
 * first game package name to AppUtils.openInGooglePlay. Both read and write must be granted before
 * it proceeds to checkFileUrl; otherwise the denial is saved in the fragment's preferences.
 */
package jalvirix;

import android.content.SharedPreferences;

import java.util.Map;

import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment;

import app.util.AppUtils;
import callback.DialogCallback;

public final class StoragePermissionListener implements androidx.activity.result.ActivityResultCallback, DialogCallback {
    public final MelonDetailFragment fragment;

    public StoragePermissionListener(MelonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object result) {
        Map grants = (Map) result;
        Object readGranted = grants.get("android.permission.READ_EXTERNAL_STORAGE");
        // A missing entry counts as not granted, since only Boolean.TRUE passes.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(readGranted, Boolean.TRUE) || !kotlin.jvm.internal.Intrinsics.areEqual(grants.get("android.permission.WRITE_EXTERNAL_STORAGE"), Boolean.TRUE)) {
            SharedPreferences sharedPreferences = fragment.sharedPreferences;
            if (sharedPreferences != null) {
                sharedPreferences.edit().putBoolean("IS_DENIED_ACCESS_FILE_PERMISSION", true).apply();
                return;
            }
            return;
        }
        // Cleared before checkFileUrl runs, so that check sees the download as not stopped.
        fragment.downloadStopped = false;
        fragment.checkFileUrl(fragment);
    }

    @Override
    public void onConfirm() {
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
        AppUtils.openInGooglePlay(activity, "com.studio27.MelonPlayground");
    }
}
