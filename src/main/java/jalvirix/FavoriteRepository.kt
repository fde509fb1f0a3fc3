/*
 * Reads and writes the favourite id list held by FavoritePreferences. On every change the whole
 * list is stored as Gson JSON under one key.
 */
package jalvirix

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import prefs.FavoritePreferences

/**
 * Activity-scoped access to the favourite mods. Its preferences also hold the rate prompt's
 * CLICKED_RATE_US and LAST_SHOW_TIME.
 */
class FavoriteRepository : ViewModel() {
    @JvmField
    val favoriteStore = FavoritePreferences()

    @JvmField
    val preferences: SharedPreferences = favoriteStore.preferences

    fun isFavorite(id: String): Boolean = favoriteStore.favorites.contains(id)

    /**
     * The new id goes first, so the stored list runs from newest to oldest.
     */
    fun addFavorite(id: String) = save(listOf(id) + favoriteStore.favorites)

    /**
     * Kotlin's List minus removes only the first occurrence.
     */
    fun removeFavorite(id: String) = save(favoriteStore.favorites - id)

    private fun save(ids: List<String>) {
        preferences.edit().putString("FAVORITE_KEY", Gson().toJson(ids)).apply()
    }
}
