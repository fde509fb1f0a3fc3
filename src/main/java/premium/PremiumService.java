/*
 * Keeps the premium flag in a preferences file held in static fields, which getInstance fills on
 * its first call.
 */
package premium;

import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;

import brarevo.melonplayground.sanbox.melmod.skin.App;

/**
 * The premium flag: file "PREMIUM_KEY", boolean "PREMIUM_KEY", false unless a purchase was
 * acknowledged. Callers create the single instance lazily and bind sharedPreferences themselves.
 */
public final class PremiumService {

    public static PremiumService instance;
    public static SharedPreferences sharedPreferences;

    public PremiumService(DefaultConstructorMarker marker) {
    }

    public static PremiumService getInstance() {
        if (instance == null) {
            instance = new PremiumService(null);
        }
        // isPremium and setPremium read this static field, so getInstance must run before either
        // of them or the field is null.
        if (sharedPreferences == null) {
            sharedPreferences = App.getContext().getSharedPreferences("PREMIUM_KEY", 0);
        }
        return instance;
    }

    public boolean isPremium() {
        return sharedPreferences.getBoolean("PREMIUM_KEY", false);
    }

    public void setPremium(boolean premium) {
        // apply writes to disk in the background, but the in-memory value changes at once, so an
        // isPremium call right after already sees it.
        sharedPreferences.edit().putBoolean("PREMIUM_KEY", premium).apply();
    }
}
