/*
 * Reads the favourite ids by parsing the stored JSON string with Gson on every call.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import brarevo.melonplayground.sanbox.melmod.skin.App;

/**
 * The favourite mod ids, newest first, kept as a JSON array under "FAVORITE_KEY" in the
 * preferences file of the same name.
 */
public final class FavoritePreferences {
    public final SharedPreferences preferences = App.getContext().getSharedPreferences("FAVORITE_KEY", Context.MODE_PRIVATE);

    public List<String> getFavorites() {
        // With nothing stored, the default "[]" parses to an empty list; malformed text throws
        // Gson's JsonSyntaxException.
        List<String> ids = new Gson().fromJson(preferences.getString("FAVORITE_KEY", "[]"),
                new TypeToken<List<String>>() { }.getType());
        // A null parse becomes an empty list; each call returns a newly parsed list, so changing
        // it leaves what is stored unchanged.
        return ids != null ? ids : new ArrayList<>();
    }
}
