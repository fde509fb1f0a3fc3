/*
 * Click handler for the import button on the mod detail screen, run as a one-argument function
 * that returns Unit. It does nothing unless a mod is loaded and a context is available. It first
 * looks for either of two game package names; if neither is installed, it shows an info dialog
 * whose Install button goes to StoragePermissionListener. Otherwise it switches the screen to its
 * loading state and starts ImportModCoroutine on the IO dispatcher in the fragment's lifecycle
 * scope. The exception is API 29 and later, where a stored folder grant that does not cover the
 * game's files directory leads to a permission dialog first.
 */
package jalvirix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import brarevo.melonplayground.sanbox.melmod.skin.App;
import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

import app.dispatch.TaskWrapper;
import app.ui.binding.NativeAdScreenBinding;
import dialogs.InfoDialogFragment;
import app.files.ModFileWriter;
import packages.PackageInstallChecker;

import kotlinx.coroutines.Dispatchers;

public final class ImportClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    
    /**
     * Fragment whose mod, binding and views this action reads and changes; it also owns the
     * lifecycle scope for the import.
     */
    public final MelonDetailFragment fragment;
    
    public ImportClickAction(MelonDetailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
    
    @Override
    public Object invoke(Object view) {
        // The clicked view is only null-checked; nothing else uses it.
        View clickedView = (View) view;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clickedView, "it");
        
        final Mod mod = fragment.mod;
        if (mod != null) {
            final Context context = fragment.getContext();
            if (context != null) {
                // The first package name found installed wins, checked in this order; an empty
                // string means neither is installed.
                String installedPackage = PackageInstallChecker.isPackageInstalled(context, "com.studio27.MelonPlayground") ? "com.studio27.MelonPlayground" : PackageInstallChecker.isPackageInstalled(context, "com.TwentySeven.MelonPlayground") ? "com.TwentySeven.MelonPlayground" : new String();
                // Turns the empty result into null, so the single null check below selects the
                // not-installed branch.
                if (installedPackage.length() <= 0) {
                    installedPackage = null;
                }
                if (installedPackage == null) {
                    // Without a host activity, the click is dropped and no dialog is shown.
                    final androidx.fragment.app.FragmentActivity hostActivity = fragment.getActivity();
                    if (hostActivity != null) {
                        
                        // The title comes from the host activity and the message from the
                        // application context; both resolve the same app resources.
                        final String title = hostActivity.getString(R.string.warning_title);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "it.getString(R.string.warning_title)");
                        final Activity activity = fragment.getActivity();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                        final Context applicationContext = activity.getApplicationContext();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(applicationContext);
                        final String message = applicationContext.getString(R.string.melon_not_installed);
                        // Used as the dialog callback; its onConfirm passes the first game package
                        // name to AppUtils.openInGooglePlay.
                        final StoragePermissionListener storagePermissionListener = new StoragePermissionListener(fragment);
                        final InfoDialogFragment dialog = InfoDialogFragment.newInstance();
                        final FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
                        dialog.title = title;
                        dialog.message = message;
                        dialog.callback = storagePermissionListener;
                        // Hides the negative button, leaving Install as the only button.
                        dialog.showNegativeButton = false;
                        dialog.buttonText = "Install";
                        dialog.show(fragmentManager, "info_dialog");
                    }
                }
                else {
                    // The binding must be set by now; an unset binding throws before any view
                    // changes.
                    final NativeAdScreenBinding binding = fragment.binding;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final TextView loadingText = binding.loadingTextView;
                    Context currentContext = fragment.getContext();
                    String importingText;
                    if (currentContext != null) {
                        importingText = currentContext.getString(R.string.importing);
                    }
                    else {
                        importingText = null;
                    }
                    // A missing context leaves the text empty, since setText receives null.
                    loadingText.setText(importingText);
                    final View loadingContainer = binding.loadingContainer;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadingContainer, "loadingContainer");
                    // The loading view is shown and the open and cancel controls are hidden before
                    // any branch below, so each path starts from this state.
                    loadingContainer.setVisibility(View.VISIBLE);
                    final View tvOpenMelon = binding.tvOpenMelon;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvOpenMelon, "tvOpenMelon");
                    tvOpenMelon.setVisibility(View.GONE);
                    final View imgCancel = binding.imgCancel;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imgCancel, "imgCancel");
                    imgCancel.setVisibility(View.GONE);
                    // From API 29, the import depends on a saved folder grant. With no activity
                    // attached, nothing further happens and the loading view stays up.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (fragment.getActivity() != null) {
                            SharedPreferences defaultPreferences;
                            // Default preferences are cached in the static
                            // ModFileWriter.preferences; the first caller fills it from the app
                            // context.
                            if ((defaultPreferences = ModFileWriter.preferences) == null) {
                                defaultPreferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(defaultPreferences, "getDefaultSharedPreferences(App.getContext())");
                                ModFileWriter.preferences = defaultPreferences;
                            }
                            // An absent key gives the empty default, which never contains the
                            // files path, so the permission dialog is shown.
                            final String permissionUrl = defaultPreferences.getString("URL_PERMISSION", "");
                            kotlin.jvm.internal.Intrinsics.checkNotNull(permissionUrl);
                            final Context fragmentContext = fragment.getContext();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentContext);
                            Log.d("TAG", permissionUrl);
                            // The granted folder has to cover the game's "files" directory
                            final String filesPath = new StringBuilder().append(PackageInstallChecker.isPackageInstalled(fragmentContext, "com.studio27.MelonPlayground") ? "com.studio27.MelonPlayground" : PackageInstallChecker.isPackageInstalled(fragmentContext, "com.TwentySeven.MelonPlayground") ? "com.TwentySeven.MelonPlayground" : new String()).append("%2Ffiles").toString();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(filesPath, "StringBuilder().append(g\u2026nd(\"%2Ffiles\").toString()");
                            // Case-sensitive substring match: any stored grant whose text includes
                            // that segment counts as covering it.
                            if (kotlin.text.StringsKt.contains(permissionUrl, filesPath, false)) {
                                // Runs the import off the main thread, in a coroutine tied to the
                                // fragment's lifecycle scope.
                                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ImportModCoroutine(fragment, mod, null));
                            }
                            else {
                                // No matching grant: explain the permission. Confirming the dialog
                                // hands off to TaskWrapper with this mod. Until then the screen
                                // shows "open" again, so declining leaves it usable.
                                loadingContainer.setVisibility(View.GONE);
                                tvOpenMelon.setVisibility(View.VISIBLE);
                                final androidx.fragment.app.FragmentActivity dialogActivity = fragment.getActivity();
                                kotlin.jvm.internal.Intrinsics.checkNotNull(dialogActivity);
                                final Activity titleActivity = fragment.getActivity();
                                kotlin.jvm.internal.Intrinsics.checkNotNull(titleActivity);
                                final String permissionTitle = titleActivity.getString(R.string.permission_android11_title);
                                final Activity messageActivity = fragment.getActivity();
                                kotlin.jvm.internal.Intrinsics.checkNotNull(messageActivity);
                                final String permissionMessage = messageActivity.getString(R.string.permission_android11_mods);
                                final TaskWrapper taskWrapper = new TaskWrapper(fragment, mod, 8);
                                final InfoDialogFragment permissionDialog = InfoDialogFragment.newInstance();
                                final FragmentManager dialogManager = dialogActivity.getSupportFragmentManager();
                                permissionDialog.title = permissionTitle;
                                permissionDialog.message = permissionMessage;
                                permissionDialog.callback = taskWrapper;
                                // The callback_dialog tag differs from the info_dialog tag used
                                // for the not-installed warning.
                                permissionDialog.show(dialogManager, "callback_dialog");
                            }
                        }
                    }
                    else {
                        // Below API 29 the import needs no folder grant; ImportModCoroutine runs
                        // the file-path import.
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ImportModCoroutine(fragment, mod, null));
                    }
                }
            }
        }
        // Returns Unit on every path, including when the mod or context is missing.
        return kotlin.Unit.INSTANCE;
    }
}
