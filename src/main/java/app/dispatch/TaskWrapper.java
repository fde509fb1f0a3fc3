/*
 * One class serves two unrelated UI callbacks and switches on kind, so an instance reacts only
 * through the interface its kind belongs to. Any other kind makes both methods do nothing. target
 * and extra are untyped and cast only when a callback fires, so a wrong pair throws
 * ClassCastException then, not at construction.
 */
package app.dispatch;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.files.ModFileWriter;
import packages.PackageInstallChecker;
import app.ui.binding.ListScreenBinding;
import brarevo.melonplayground.sanbox.melmod.skin.App;
import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment;
import brarevo.melonplayground.sanbox.melmod.skin.ui.talvano.ModMelonFragment;
import callback.DialogCallback;
import jalvirix.ImportClickAction;

/**
 * A listener whose kind fixes the types of target and extra.
 * Kind 8: confirming the folder dialog (MelonDetailFragment, its Mod) asks the system for the
 * game's files folder, keeps the granted tree URI under "URL_PERMISSION" and starts the import
 * again; declining the picker changes nothing.
 * Kind 9: pull to refresh on a mod page (ListScreenBinding, ModMelonFragment) reloads the page
 * from its start and stops the refresh spinner; the page's own indicator shows the load.
 */
public final class TaskWrapper implements SwipeRefreshLayout.OnRefreshListener, DialogCallback {

    public final Object target;
    public final Object extra;
    public final int kind;

    public TaskWrapper(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        if (kind == 9) {
            ListScreenBinding binding = (ListScreenBinding) target;
            ModMelonFragment fragment = (ModMelonFragment) extra;
            // The category id is read at refresh time, so the reload stays on whatever list the
            // fragment shows now; the literal 3 is passed through as is.
            fragment.getModViewModel().loadMore(3, fragment.getCategoryId(), fragment.requireActivity());
            // The spinner is cleared as soon as loadMore returns, leaving any progress display to
            // the page.
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onConfirm() {
        if (kind == 8) {
            MelonDetailFragment fragment = (MelonDetailFragment) target;
            // Null once the fragment is detached; without an activity nothing can be registered or
            // launched, so the confirm is dropped.
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            // Uses the first package name when that app is installed and otherwise falls back to
            // the second without checking it.
            String gamePackage = PackageInstallChecker.isPackageInstalled(activity, "com.studio27.MelonPlayground")
                    ? "com.studio27.MelonPlayground" : "com.TwentySeven.MelonPlayground";
            // Builds the external storage provider document primary:Android/data/<package>/files,
            // for example primary:Android/data/com.studio27.MelonPlayground/files, which the
            // picker opens as its starting folder.
            Uri gameFiles = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
                    "primary:Android/data/" + gamePackage + "/files");
            // A one-element array lets the result lambda reach the launcher, which is assigned
            // only after register returns; a plain local would have to be effectively final.
            ActivityResultLauncher<Uri>[] launcher = new ActivityResultLauncher[1];
            // Registering by key without a lifecycle owner works after the activity is created,
            // but the entry is never removed automatically, so the callback removes it itself.
            launcher[0] = activity.getActivityResultRegistry().register("URL_PERMISSION",
                    new ActivityResultContracts.OpenDocumentTree(), treeUri -> {
                        // Unregisters on the first result, so each confirm uses a fresh
                        // registration and the key is free again for the next one.
                        launcher[0].unregister();
                        // Null means the user left the picker without choosing a folder.
                        if (treeUri == null) {
                            return;
                        }
                        // A persisted read and write grant outlives process restarts, so the
                        // stored URI keeps working later.
                        activity.getContentResolver().takePersistableUriPermission(treeUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        // The shared cache is filled lazily by whoever needs it first; filling it
                        // here means later readers reuse the same default preferences.
                        if (ModFileWriter.preferences == null) {
                            ModFileWriter.preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
                        }
                        ModFileWriter.preferences.edit().putString("URL_PERMISSION", treeUri.toString()).apply();
                        // Reruns the import click with the new grant in place, as if tvOpenMelon
                        // had been tapped again.
                        new ImportClickAction(fragment).invoke(fragment.binding.tvOpenMelon);
                    });
            launcher[0].launch(gameFiles);
        }
    }
}
