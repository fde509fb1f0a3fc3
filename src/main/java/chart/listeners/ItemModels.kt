/*
 * Loads one period's ranking from the repository in pages and publishes the ranked rows, the last
 * error and a busy flag as StateFlows. loadChart decides whether a page is due, and fetch's
 * success callback appends to loadedMods and rebuilds every rank from its position. The next page
 * is asked for only when loadedMods holds exactly page + 15 mods.
 */
package chart.listeners

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.network.AdManager
import brarevo.melonplayground.sanbox.melmod.skin.data.ModMelonRepository
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.ChartType
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One chart page: the top downloads of one period from the server, 15 a page, ranked in the order
 * the server gives them.
 */
class ItemModels : ViewModel() {
    sealed class ItemModel {
        /** A ranked row: the mod and its place (1 = most downloaded). */
        data class ItemDetail(@JvmField val mod: Mod, val rank: Int) : ItemModel()
    }

    private val repository = ModMelonRepository()
    private val list = MutableStateFlow<List<ItemModel>>(emptyList())
    private val error = MutableStateFlow<String?>(null)
    private val loading = MutableStateFlow(false)
    val listFlow: StateFlow<List<ItemModel>> = list
    val errorFlow: StateFlow<String?> = error
    val loadingFlow: StateFlow<Boolean> = loading

    /** The rows shown. */
    val items: List<ItemModel> get() = list.value

    /** Every mod loaded so far, in rank order. */
    @JvmField
    var loadedMods: List<Mod> = emptyList()

    /** Server offset of the last page asked for; a failed page steps it back, so it is asked for again. */
    private var page = 0

    /** loadType: 1 loads the first page once, 2 loads the next page when the last one came back full. */
    fun loadChart(type: ChartType, loadType: Int, activity: Activity) {
        when (loadType) {
            1 -> if (loadedMods.isEmpty()) fetch(type, page)
            // After a full first page, size 15 equals 0 + 15 and page becomes 15. A repeat call
            // before that page arrives finds 15 ≠ 30 and does nothing, and a short page of 9 ends
            // paging. Offsets 45, 90, 135 and so on also show the ad.
            2 -> if (loadedMods.size == page + 15) {
                page += 15
                // An interstitial every third page, as on the mod lists.
                if (page % 45 == 0) AdManager.showAd(null, activity)
                fetch(type, page)
            }
        }
    }

    private fun fetch(type: ChartType, start: Int) {
        loading.value = true
        error.value = ""
        repository.loadTopDownload(start, type.name, { melon ->
            if (melon.success) {
                loadedMods = loadedMods + melon.data.orEmpty()
                // Ranks count from the start of the whole list, so page two's first mod gets rank
                // 16.
                list.value = loadedMods.mapIndexed { index, mod -> ItemModel.ItemDetail(mod, index + 1) }
            } else {
                // If offset 15 fails, page drops back to 0 while 15 mods remain, so the next
                // loadType 2 call asks for offset 15 again.
                page = maxOf(0, page - 15)
                error.value = "Unknown Error"
            }
            loading.value = false
        }, { message ->
            page = maxOf(0, page - 15)
            error.value = message
            loading.value = false
        })
    }
}
