package app.dispatch;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import app.files.ModFileWriter;
import app.packages.PackageInstallChecker;
import brarevo.melonplayground.sanbox.melmod.skin.App;
import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment;
import callback.DialogCallback;
import jalvirix.ImportClickAction;

/**
 * A task chosen by kind. Kind 8 (owner MelonDetailFragment, payload its Mod) asks the system for
 * the game's files folder, keeps the granted tree URI under "URL_PERMISSION" and starts the import
 * again; declining the picker changes nothing.
 */
public final class TaskWrapper implements DialogCallback {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public TaskWrapper(Object owner, Object payload, int kind) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        if (kind == 8) {
            MelonDetailFragment fragment = (MelonDetailFragment) owner;
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            String gamePackage = PackageInstallChecker.isInstalled(activity, "com.studio27.MelonPlayground")
                    ? "com.studio27.MelonPlayground" : "com.TwentySeven.MelonPlayground";
            Uri gameFiles = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
                    "primary:Android/data/" + gamePackage + "/files");
            ActivityResultLauncher<Uri>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register("URL_PERMISSION",
                    new ActivityResultContracts.OpenDocumentTree(), treeUri -> {
                        launcher[0].unregister();
                        if (treeUri == null) {
                            return;
                        }
                        activity.getContentResolver().takePersistableUriPermission(treeUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        if (ModFileWriter.preferences == null) {
                            ModFileWriter.preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
                        }
                        ModFileWriter.preferences.edit().putString("URL_PERMISSION", treeUri.toString()).apply();
                        new ImportClickAction(fragment).invoke(fragment.binding.tvOpenMelon);
                    });
            launcher[0].launch(gameFiles);
        }
    }
}
