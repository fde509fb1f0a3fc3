/*
 * Holds the favourites screen's data in MutableStateFlows. Other code writes them directly
 * (GetModsByIdsSuspend fills the rows and clears the flags), and collectors read them.
 */
package favorite

import androidx.lifecycle.ViewModel
import brarevo.melonplayground.sanbox.melmod.skin.data.ModMelonRepository
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.flow.MutableStateFlow
import prefs.FavoritePreferences

/**
 * The favourites screen's state: the saved ids (cache), the rows built from the mods the server
 * returns for them, and the loading and error values.
 */
class FavoriteViewModel : ViewModel() {
    val cache = FavoritePreferences()
    val repository = ModMelonRepository()
    val isLoadingData = MutableStateFlow(false)
    val errorMessageData = MutableStateFlow<String?>(null)
    val favoriteItems = MutableStateFlow<List<FavoriteItem>>(emptyList())

    /** viewType 1 is a mod card, 2 a native ad, 3 the "add more" row (see EnumOrdinals). */
    sealed class FavoriteItem(@JvmField val viewType: Int) {
        // Data classes compare by value, so two rows holding equal mods are equal.
        data class ModItem(@JvmField val mod: Mod) : FavoriteItem(1)
        data class NativeAdsItem(@JvmField val nativeAds: NativeAd?) : FavoriteItem(2)
        // An object, so every list shares the same instance as its final row.
        object AdPlaceholderItem : FavoriteItem(3)
    }
}
