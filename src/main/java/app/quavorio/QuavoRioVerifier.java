package app.quavorio;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.util.Log;

import com.google.android.gms.internal.measurement.zznq;

import j6.l2_2;

import app.debug.StackTraceFormatter;
import app.errors.ModFolderMissingException;
import app.logging.AppLog;
import app.files.ModFileWriter;
import packages.PackageInstallChecker;
import prefs.SharedPreferencesProvider;
import app.storage.ModStorageService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import brarevo.melonplayground.sanbox.melmod.skin.App;
import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

import w7.u1_2;

/**
 * Mod Import verifier to verify all mod files, save files were upzipped and
 * moved to Mods and Saves folder respectively.
 */
public final class QuavoRioVerifier implements l2_2 {

    @Override
    public Object zza() {
        return zznq.zzn();
    }

    // Styleable attribute arrays kept in this class.
    public static final int[] ACTIVITY_NAVIGATOR_ATTRS = {android.R.attr.name, R.attr.action, R.attr.data,
            R.attr.dataPattern, R.attr.targetPackage};

    public static final int[] NAV_HOST_ATTRS = {R.attr.navGraph};

    public static final int[] NAV_INCLUDE_ATTRS = {R.attr.graph};

    static {
        // Java allows assigning a static final before its textual declaration. Static initializers
        // run in source order, so the attribute arrays declared below this block are still null
        // while the constructor runs.
        INSTANCE = new QuavoRioVerifier();
    }

    public static final QuavoRioVerifier INSTANCE;

    public static final int[] DOTS_INDICATOR_ATTRS = {R.attr.dotsClickable, R.attr.dotsColor,
            R.attr.dotsCornerRadius, R.attr.dotsElevation, R.attr.dotsSize, R.attr.dotsSpacing,
            R.attr.dotsWidthFactor, R.attr.progressMode, R.attr.selectedDotColor};

    public static final int[] SPRING_DOTS_INDICATOR_ATTRS = {R.attr.dampingRatio, R.attr.dotsClickable,
            R.attr.dotsColor, R.attr.dotsCornerRadius, R.attr.dotsSize, R.attr.dotsSpacing, R.attr.dotsStrokeColor,
            R.attr.dotsStrokeWidth, R.attr.stiffness};

    public static final int[] WORM_DOTS_INDICATOR_ATTRS = {R.attr.dotsClickable, R.attr.dotsColor,
            R.attr.dotsCornerRadius, R.attr.dotsSize, R.attr.dotsSpacing, R.attr.dotsStrokeColor,
            R.attr.dotsStrokeWidth};

    public static final int[] AD_VIEW_ATTRS = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};

    public static final u1_2 treeUriHelper = new u1_2((char[]) null);

    public static final u1_2 byteArrayHelper = new u1_2((byte[]) null);

    /**
     * Gets a folder on which the user has permitted the app to access.
     * We need this so we can copy Mod File through the sandbox into the game folder.
     */
    public static final androidx.documentfile.provider.DocumentFile getPermittedTreeDocument(final android.app.Activity activity) {
        // Below Android 10 the preferences are never read and null is returned, so callers must
        // handle a null folder on those versions.
        androidx.documentfile.provider.DocumentFile fromTreeUriNullable = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The preferences are created lazily and cached in ModFileWriter.preferences, so later
            // reads in this class and ModFileWriter share one instance.
            SharedPreferences preferences = ModFileWriter.preferences;
            if (preferences == null) {
                preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
                ModFileWriter.preferences = preferences;
            }
            String url = preferences.getString("URL_PERMISSION", "");
            kotlin.jvm.internal.Intrinsics.checkNotNull(url);

            // This is the only path that throws. When no document can be built, the stored URI is
            // blanked so the same value is not reused, and ModFolderMissingException goes to the
            // caller.
            fromTreeUriNullable = getDocumentFileFromTreeUri(url, activity);
            if (fromTreeUriNullable == null) {
                SharedPreferences editablePreferences = ModFileWriter.preferences;
                if (editablePreferences == null) {
                    editablePreferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
                    ModFileWriter.preferences = editablePreferences;
                }
                SharedPreferences.Editor editor = editablePreferences.edit();
                editor.putString("URL_PERMISSION", "");
                editor.apply();
                AppLog.log(10, "fromTreeUri is null");
                throw new ModFolderMissingException("No permission to copy mods to Melon Playground");
            }

        }

        return fromTreeUriNullable;
    }


    /**
     * This will make sure that only when Mods and Saves folder in game folder must contain some files. If it's not write into log.
     * @param modFiles names of the mod files expected in the Mods folder
     * @param saveFiles names of the save files expected in the Saves folder
     */
    public static final void verifyQuavoRio(final android.app.Activity activity,
                                             final java.util.List<String> modFiles,
                                             final java.util.List<String> saveFiles,
                                             final Mod mod) {
        // Every failure is caught and only logged, so this method never throws and never reports a
        // result to the caller. Import problems show up only in the logs.
        try {
            // Both flags start true, so an empty modFiles or saveFiles list counts as verified
            // without touching storage.
            boolean hasModFile = true;
            boolean hasSaveFile = true;
            // This collects only the expected names that could not be confirmed,
            // from both lists. Duplicates in the input are added once per occurrence.
            java.util.ArrayList<String> notImportedFiles = new java.util.ArrayList<String>();


            // From Android 10 the files are checked through the permitted document tree, earlier versions read the folder path directly
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!modFiles.isEmpty()) {
                    Log.i("Importing", "Check these below files are imported into Melon game");
                    for (String item : modFiles) {
                        Log.i("Importing", "Check file: " + item);
                    }

                    // get mods folder, which we declare to manage it.
                    SharedPreferences preferences = ModFileWriter.preferences;
                    if (preferences == null) {
                        preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
                        ModFileWriter.preferences = preferences;
                    }
                    final String url = preferences.getString("URL_PERMISSION", "");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(url);

                    final androidx.documentfile.provider.DocumentFile modsFolderDocument =
                            getDocumentFileFromTreeUri(url, activity);

                    final androidx.documentfile.provider.DocumentFile modsFolder;
                    // A missing tree and a null result from findFile("Mods") are handled the same way:
                    // every mod file counts as not imported.
                    if (modsFolderDocument == null) {
                        modsFolder = null;
                    } else {
                        modsFolder = modsFolderDocument.findFile("Mods");
                    }

                    final java.util.List<String> modsFolderAllFileNames;

                    if (modsFolder != null) {
                        final androidx.documentfile.provider.DocumentFile[] modFileDocuments = modsFolder.listFiles();

                        if (modFileDocuments == null) {

                            // The Mods folder could not be listed, so no file names are available.
                            modsFolderAllFileNames = null;

                            // None of the mod files can be verified, so they all count as not imported.
                            notImportedFiles.addAll(modFiles);

                            hasModFile = false;

                        } else {
                            final java.util.List<String> names =
                                    new java.util.ArrayList<String>(modFileDocuments.length);
                            for (final androidx.documentfile.provider.DocumentFile modFileDoc : modFileDocuments) {
                                names.add(modFileDoc.getName());
                            }

                            modsFolderAllFileNames = names;

                            // An empty folder cannot hold any expected file, so all names fail
                            // without comparing.
                            if (modsFolderAllFileNames.isEmpty()) {
                                // The Mods folder is empty, so none of the mod files were imported.
                                notImportedFiles.addAll(modFiles);

                                hasModFile = false;

                            } else {
                                // Mods folder is not empty, so check the mod files now. But first
                                // print out current files in the Mods folder to the logcat.
                                Log.i("Importing", "Current import Files in Mods folder");
                                for (String file : modsFolderAllFileNames) {
                                    Log.i("Importing", "Current mod files: " + file);
                                }

                                // check which file is not imported
                                final java.util.ArrayList<String> failedModFiles = new
                                        java.util.ArrayList<String>();

                                for (String file : modFiles) {
                                    // return true if the whole name is contained in allFilesInModFolder
                                    if (!modsFolderAllFileNames.contains(file)) {
                                        failedModFiles.add(file);

                                    }
                                }

                                // Log the failed files and add them to the notImportedFiles
                                for (String file : failedModFiles) {
                                    Log.i("Importing", "Not imported mod file: " + file);
                                }

                                notImportedFiles.addAll(failedModFiles);

                                // `failedModFiles.isEmpty()` is equals to once the size of
                                // failedModFiles is 0 => there is no failed mod file => import successfully
                                // For every cases that failedModFiles is not empty => import is failed
                                hasModFile = failedModFiles.isEmpty();
                            }
                        }
                    } else {
                        // we couldn't find the mods folder. Not good.
                        // So we can't verify the files for it, so we can consider it all
                        // failed up until now
                        notImportedFiles.addAll(modFiles);

                        modsFolderAllFileNames = null;

                        hasModFile = false;
                    }
                }


                if (!saveFiles.isEmpty()) {
                    Log.i("Importing", "Check these below files are imported into Melon game");
                    for (String file : saveFiles) {
                        Log.i("Importing", "Check file: " + file);
                    }

                    SharedPreferences preferences = ModFileWriter.preferences;
                    if (preferences == null) {
                        preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
                        ModFileWriter.preferences = preferences;
                    }
                    final String url = preferences.getString("URL_PERMISSION", "");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(url);

                    final androidx.documentfile.provider.DocumentFile savesFolderDocument =
                            getDocumentFileFromTreeUri(url, activity);

                    final androidx.documentfile.provider.DocumentFile savesFolder;
                    // Same handling as the Mods check, applied to the Saves child of the same
                    // permitted tree. The URI is read again here, so any change between the two
                    // checks is picked up.
                    if (savesFolderDocument == null) {
                        savesFolder = null;
                    } else {
                        savesFolder = savesFolderDocument.findFile("Saves");
                    }

                    final java.util.List<String> savesFolderAllFileNames;
                    if (savesFolder != null) {
                        final androidx.documentfile.provider.DocumentFile[] savesFileDocuments = savesFolder.listFiles();

                        if (savesFileDocuments == null) {

                            savesFolderAllFileNames = null;

                            notImportedFiles.addAll(saveFiles);

                            hasSaveFile = false;
                        } else {
                            final java.util.List<String> names =
                                    new java.util.ArrayList<String>(savesFileDocuments.length);
                            for (final androidx.documentfile.provider.DocumentFile file : savesFileDocuments) {
                                names.add(file.getName());
                            }

                            savesFolderAllFileNames = names;

                            if (savesFolderAllFileNames.isEmpty()) {
                                notImportedFiles.addAll(saveFiles);

                                hasSaveFile = false;

                            } else {
                                Log.i("Importing", "Current import Files in Saves folder");
                                for (String file : savesFolderAllFileNames) {
                                    Log.i("Importing", "Current save files: " + file);
                                }

                                final java.util.ArrayList<String> failedSavesFiles = new
                                        java.util.ArrayList<String>();

                                for (String file : saveFiles) {
                                    // Only names absent from the listing fail; extra files in
                                    // Saves are ignored.
                                    if (!savesFolderAllFileNames.contains(file)) {
                                        failedSavesFiles.add(file);
                                    }
                                }

                                for (String file : failedSavesFiles) {
                                    Log.i("Importing", "Not imported save file: " + file);
                                }

                                notImportedFiles.addAll(failedSavesFiles);

                                hasSaveFile = failedSavesFiles.isEmpty();
                            }
                        }
                    } else {
                        notImportedFiles.addAll(saveFiles);

                        savesFolderAllFileNames = null;

                        hasSaveFile = false;
                    }
                }
            } else {
                if (!modFiles.isEmpty()) {
                    Log.i("Importing", "Check these below files are imported into Melon game");
                    for (String item : modFiles) {
                        Log.i("Importing", "Check file: " + item);
                    }
                    // Two package ids are checked in order and the first installed one wins. If
                    // neither is installed the segment is empty and the path becomes
                    // ".../Android/data//files/Mods", which normally cannot be listed, so all
                    // files fail.
                    String externalModPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/Android/data/" + (PackageInstallChecker.isPackageInstalled(activity.getBaseContext(),
                            "com.studio27" + ".MelonPlayground")
                            ? "com.studio27.MelonPlayground" :
                            (PackageInstallChecker.isPackageInstalled(activity.getBaseContext(),
                                    "com.TwentySeven" + ".MelonPlayground") ? "com.TwentySeven.MelonPlayground" : ""))
                            + "/files" + File.separator + "Mods";

                    final File modFolder = new File(externalModPath);
                    final String[] allFilesInModsFolder = modFolder.list();
                    // File.list returns null when the directory is missing or unreadable; that
                    // case and an empty directory both mark every expected file as failed.
                    if (allFilesInModsFolder == null || allFilesInModsFolder.length == 0) {
                        notImportedFiles.addAll(modFiles);

                        hasModFile = false;
                    } else {
                        Log.i("Importing", "Current import Files in Mods folder");
                        for (String file : allFilesInModsFolder) {
                            Log.i("Importing", "Current mod files: " + file);
                        }

                        final java.util.ArrayList<String> failedModFiles = new
                                java.util.ArrayList<String>();

                        for (String file : modFiles) {
                            if (!kotlin.collections.ArraysKt.contains(allFilesInModsFolder,
                                    file)) {
                                failedModFiles.add(file);
                            }
                        }

                        for (String file : failedModFiles) {
                            Log.i("Importing", "Not imported mod file: " + file);
                        }

                        notImportedFiles.addAll(failedModFiles);

                        hasModFile = failedModFiles.isEmpty();
                    }
                }

                if (!saveFiles.isEmpty()) {
                    Log.i("Importing", "Check these below files are imported into Melon game");
                    for (String item : saveFiles) {
                        Log.i("Importing", "Check file: " + item);
                    }
                    // The same package choice as for Mods, ending in "Saves" instead. The
                    // installed check runs again for each list.
                    String externalSavesPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/Android/data/" + (PackageInstallChecker.isPackageInstalled(activity.getBaseContext(),
                            "com.studio27" + ".MelonPlayground") ? "com.studio27.MelonPlayground" :
                            (PackageInstallChecker.isPackageInstalled(activity.getBaseContext(),
                                    "com.TwentySeven" + ".MelonPlayground") ? "com.TwentySeven.MelonPlayground" : ""))
                            + "/files" + File.separator + "Saves";

                    final File savesFolder = new File(externalSavesPath);
                    final String[] allFilesInSavesFolder = savesFolder.list();
                    if (allFilesInSavesFolder == null || allFilesInSavesFolder.length == 0) {
                        notImportedFiles.addAll(saveFiles);

                        hasSaveFile = false;

                    } else {
                        Log.i("Importing", "Current import Files in Saves folder");
                        for (String file : allFilesInSavesFolder) {
                            Log.i("Importing", "Current save files: " + file);
                        }

                        final java.util.ArrayList<String> failedSavesFiles = new
                                java.util.ArrayList<String>();

                        for (String file : saveFiles) {
                            if (!kotlin.collections.ArraysKt.contains(allFilesInSavesFolder,
                                    file)) {
                                failedSavesFiles.add(file);
                            }
                        }

                        for (String file : failedSavesFiles) {
                            Log.i("Importing", "Not imported save file: " + file);
                        }

                        notImportedFiles.addAll(failedSavesFiles);

                        hasSaveFile = failedSavesFiles.isEmpty();
                    }
                }
            }

            // Failure is reported when either kind is unconfirmed. Each name in notImportedFiles
            // is logged separately, and one summary line goes to AppLog.
            if (!(hasModFile && hasSaveFile)) {
                Log.i("Importing", "Verify import failed for modId = " + mod.getModId());

                for (String file : notImportedFiles) {
                    Log.i("Importing", "Failed to import file " + file);
                }

                AppLog.log(7, "Verify import failed for modId = " + mod.getModId());
            }
        } catch (final Throwable error) {
            // mod is dereferenced here as well, so a null mod makes this handler throw out of
            // the method.
            Log.i("Importing", "Verify import gets error for modId = "
                    + mod.getModId() + " with mod file = " + error + ". Detail: " + error.getMessage());
            AppLog.log(7, "Verify import gets error for modId = " +
                    mod.getModId() + " with mod file = " + error + ". " + "\nDetail: " + error.getMessage()
                    + " \nStacktrace: " + StackTraceFormatter.format(error));
        }
    }

    public static final androidx.documentfile.provider.DocumentFile getDocumentFileFromTreeUri(final String justPermittedUri,
                                                          final android.app.Activity activity) {
        Object documentFile;
        try {
            final Uri parsedUri = Uri.parse(justPermittedUri);

            final java.lang.String documentId = DocumentsContract.getTreeDocumentId(parsedUri);

            // The tree URI is turned into a document URI for the tree's root document, which is
            // the form the document file needs.
            final Uri rootDocumentUri = DocumentsContract.buildDocumentUriUsingTree(parsedUri,
                    documentId);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final java.lang.String rootDocumentId =
                        DocumentsContract.getTreeDocumentId(rootDocumentUri);

                // The id is read back from the tree's own document URI, so gameFolder refers to
                // the root of the granted tree rather than a child of it.
                final Uri gameFolder = DocumentsContract
                        .buildDocumentUriUsingTree(rootDocumentUri, rootDocumentId);

                documentFile =
                        androidx.documentfile.provider.DocumentFile.fromTreeUri(activity, gameFolder);
            } else {
                // Below Lollipop there is no tree document, so null is returned the same way as
                // for a failure.
                documentFile = null;
            }

        } catch (final Throwable e) {
            // A stored value that is not a tree URI makes getTreeDocumentId throw, and the failure
            // ends up here instead of propagating.
            documentFile = kotlin.ResultKt.createFailure(e);
        }

        final Throwable error = documentFile instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) documentFile).exception : null;
        if (error != null) {
            final java.lang.String errorStr = "Could not get documentFileFromTreeUri due to error " +
                    error.getMessage() + " for given urlPermissionResult = " + justPermittedUri;
            Log.i("QuavoRioVerifier", errorStr);
            AppLog.log(10, errorStr);
        }

        // Whenever the value holds a throwable for the value, it is replaced by null. Callers
        // therefore get either a document or null, and this method never throws.
        if (documentFile instanceof kotlin.Result.Failure) {
            documentFile = null;
        }

        return (androidx.documentfile.provider.DocumentFile) documentFile;
    }


    /**
     * @return the file name with extension part of file. Example: http://example.com/abc.def will be return abc.def
     */
    public static final java.lang.String getFileNameFromUrl(java.lang.String fileUrl) {
        return kotlin.text.StringsKt.substringAfterLast(fileUrl, "/", fileUrl);
    }

    /**
     * @param mod Mod information
     * @param context context whose files directory holds the downloads, may be null
     * @return a stream of the file with the corresponding file name with version if it was downloaded
     * into the files directory, otherwise null
     */
    public static final InputStream openDownloadedModStream(final Context context,
                                                            final Mod mod) {
        try {
            FileInputStream downloadedFile = null;

            // Get the downloading info
            final String downloadedFileName = getFileNameFromUrl(mod.getOvhFileLink());
            // The service is created once and cached in ModStorageService.instance,
            // together with its preferences, before first use.
            ModStorageService modStorageService = ModStorageService.instance;
            if (modStorageService == null) {
                ModStorageService.instance = new ModStorageService(null);
                ModStorageService.sharedPreferences = SharedPreferencesProvider.get("DOWNLOAD_TALVANO", Context.MODE_PRIVATE,
                        "getContext().getSharedPr\u2026(\"DOWNLOAD_TALVANO\", 0)");
                modStorageService = ModStorageService.instance;
            }
            // The downloaded copy is stored as the file name plus "_" plus the published date. For
            // example, a link ending in "/abc.def" gives "abc.def_" followed by that date.
            if (modStorageService.isDownloaded(context, downloadedFileName, mod.getPublishedDate())) {
                // With a null context the parent is null and the File holds only the bare name,
                // which resolves against the process working directory.
                final File file =
                        new File(context != null ? context.getFilesDir() : null,
                                downloadedFileName + "_" + mod.getPublishedDate());
                // The caller owns the returned stream and must close it.
                downloadedFile = new FileInputStream(file);
            }


            // Returns null when the mod has not been downloaded.
            return downloadedFile;
        } catch (Throwable error) {
            // Any failure, including a checked IOException from opening the file, reaches the
            // caller undeclared and unwrapped. A missing download is not an error: it returns null
            // instead.
            throw sneakyThrow(error);
        }
    }

    /**
     * Rethrows the given throwable, checked or not, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so this rethrows the original throwable
        // unchanged. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(e)" so the compiler sees the branch end.
        throw (T) thrown;
    }
}
