package prefs;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import brarevo.melonplayground.sanbox.melmod.skin.App;

/** Opens one of the app's preference files; message names the call for the null check. */
public final class SharedPreferencesProvider {

    private SharedPreferencesProvider() {
    }

    public static SharedPreferences get(String name, int mode, String message) {
        SharedPreferences preferences = App.getContext().getSharedPreferences(name, mode);
        Intrinsics.checkNotNullExpressionValue(preferences, message);
        return preferences;
    }
}
