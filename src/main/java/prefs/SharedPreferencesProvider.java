/*
 * Opens a named preferences file through the app context and runs Kotlin's null check on it before
 * returning it.
 */
package prefs;

import android.content.SharedPreferences;

import brarevo.melonplayground.sanbox.melmod.skin.App;

public final class SharedPreferencesProvider {
    private SharedPreferencesProvider() {
    }

    /** The app's preferences file of that name; message names the call in a null check. */
    public static SharedPreferences get(String name, int mode, String message) {
        SharedPreferences preferences = App.getContext().getSharedPreferences(name, mode);
        // A null result throws NullPointerException carrying message, so callers never receive
        // null.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(preferences, message);
        return preferences;
    }
}
