/*
 * Static helper that writes byte content into a document-tree folder, reusing a file of the same
 * name or creating one. The return value reports success, and failures are logged rather than
 * thrown.
 */
package app.files;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.documentfile.provider.DocumentFile;

import java.io.OutputStream;

import app.logging.AppLog;

/**
 * Writes mod files into the game's folders through the documents provider. preferences caches the
 * default preferences, which hold the granted folder under "URL_PERMISSION".
 */
public final class ModFileWriter {
    /**
     * Null until some caller fills it, so every reader must check for null before use.
     */
    public static SharedPreferences preferences;

    private ModFileWriter() {
    }

    /** Writes bytes as fileName in folder, replacing a file of that name; false if it failed. */
    public static boolean writeMod(Activity activity, String fileName, byte[] bytes, DocumentFile folder) {
        // A null folder, such as one for which no grant exists, fails at once without a log entry.
        if (folder == null) {
            return false;
        }
        try {
            DocumentFile file = folder.findFile(fileName);
            if (file == null) {
                // createFile can also return null when the provider refuses, which the next check
                // turns into false.
                file = folder.createFile("application/octet-stream", fileName);
            }
            if (file == null) {
                return false;
            }
            // Mode "wt" truncates before writing, so 10 bytes written over a 50-byte file leave a
            // 10-byte file and no old tail; try-with-resources closes the stream on every path.
            try (OutputStream out = activity.getContentResolver().openOutputStream(file.getUri(), "wt")) {
                if (out == null) {
                    return false;
                }
                out.write(bytes);
            }
            return true;
        } catch (Exception e) {
            AppLog.log(10, "Could not write " + fileName + ": " + e);
            return false;
        }
    }
}
