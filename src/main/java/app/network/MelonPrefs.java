package app.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

import brarevo.melonplayground.sanbox.melmod.skin.App;

/**
 * The "talvano" file is opened once, when the class first loads. App.instance must already be
 * set, or class loading fails and every later use of MelonPrefs fails too.
 */
public final class MelonPrefs {

    public static SharedPreferences prefs;

    public static final MelonPrefs INSTANCE = new MelonPrefs();

    static {
        Objects.requireNonNull(INSTANCE);
        Context applicationContext = App.instance.getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("talvano", Context.MODE_PRIVATE);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getInstance().applicatio…ME, Context.MODE_PRIVATE)");
        prefs = sharedPreferences;
    }
}
