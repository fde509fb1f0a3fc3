/*
 * Lazy singleton that answers whether a mod is downloaded by checking two places: the download-id
 * preferences and a file in the app's files directory. getInstance must run before any instance
 * method, because it also fills the shared preferences those methods read. The key for both places
 * is the mod's file name joined to its published date.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;

import brarevo.melonplayground.sanbox.melmod.skin.App;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

/**
 * Record of downloaded mods. The DownloadManager path stores its job id in the preferences file
 * "DOWNLOAD_TALVANO" under "<fileName>_<publishedDate>"; the in-app download leaves the file
 * filesDir/<fileName>_<publishedDate> and stores nothing.
 */
public final class ModStorageService {
    public static ModStorageService instance;
    public static SharedPreferences sharedPreferences;

    /**
     * The marker parameter is ignored; getInstance passes null.
     */
    public ModStorageService(DefaultConstructorMarker marker) {
    }

    /**
     * Instance and preferences are checked separately, so each is created only when still missing.
     */
    public static ModStorageService getInstance() {
        if (instance == null) {
            instance = new ModStorageService(null);
        }
        if (sharedPreferences == null) {
            sharedPreferences = App.getContext().getSharedPreferences("DOWNLOAD_TALVANO", Context.MODE_PRIVATE);
        }
        return instance;
    }

    private static String key(String fileName, long publishedDate) {
        // For example, mod.zip and 1700000000 give "mod.zip_1700000000".
        return fileName + "_" + publishedDate;
    }

    private static String fileName(Mod mod) {
        String link = mod.getOvhFileLink();
        // Keeps the text after the last slash, so .../files/mod.zip gives mod.zip; a link with no
        // slash makes lastIndexOf return -1 and keeps the whole link.
        return link.substring(link.lastIndexOf('/') + 1);
    }

    public boolean isDownloaded(Context context, Mod mod) {
        // -1 marks a missing entry. A stored id counts even before that download finishes, and the
        // file check runs only when no id is stored.
        return sharedPreferences.getLong(key(fileName(mod), mod.getPublishedDate()), -1L) != -1L
                || isDownloaded(context, fileName(mod), mod.getPublishedDate());
    }

    public boolean isDownloaded(Context context, String fileName, long publishedDate) {
        // A null context answers false instead of throwing.
        return context != null && new File(context.getFilesDir(), key(fileName, publishedDate)).exists();
    }

    /** Whether the mod can still be imported: its download is still there. */
    public boolean isModImported(Context context, Mod mod) {
        return isDownloaded(context, mod);
    }

    public void saveDownloadId(String key, long downloadId) {
        // apply writes to disk in the background, but isDownloaded sees the new value at once.
        sharedPreferences.edit().putLong(key, downloadId).apply();
    }

    public void removeDownloadRecord(String fileName, long publishedDate) {
        // Removes only the preference entry; a file left in filesDir still makes isDownloaded
        // answer true.
        sharedPreferences.edit().remove(key(fileName, publishedDate)).apply();
    }
}
