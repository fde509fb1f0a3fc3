/*
 * Dialog button listener that opens the system app-details settings page for this app's own
 * package, launched from the detail fragment.
 */
package jalvirix;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import brarevo.melonplayground.sanbox.melmod.skin.AppOpenManager;
import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final MelonDetailFragment fragment;

    public OpenAppSettingsListener(MelonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Flag on AppOpenManager, set before leaving the app; it is set even when no activity is
        // attached.
        AppOpenManager.skipNextAppOpenAd = true;
        Activity activity = fragment.getActivity();
        if (activity != null) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // A package-scheme URI holding the app's own package name selects which app's settings
            // page to show.
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            fragment.startActivity(intent);
        }
    }
}
