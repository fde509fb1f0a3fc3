/*
 * Returns a coroutine block that starts the id request. Both repository callbacks write the view
 * model's flows, and the loading flag is cleared on either outcome.
 */
package favorite

import adloading.NativeAdLoader
import kotlinx.coroutines.CoroutineScope
import premium.PremiumService

/**
 * Asks the server for the saved mods by id. The reply becomes the rows: each mod as a card, a
 * native ad after every third for a free user when one is loaded, then the "add more" row.
 */
fun GetModsByIdsSuspend(viewModel: FavoriteViewModel, ids: List<String>): suspend CoroutineScope.() -> Unit = {
    viewModel.repository.loadModsByIds(ids, { melon ->
        val rows = ArrayList<FavoriteViewModel.FavoriteItem>()
        melon.data.orEmpty().forEachIndexed { index, mod ->
            rows.add(FavoriteViewModel.FavoriteItem.ModItem(mod))
            val ad = NativeAdLoader.loadedAd
            // For example, seven mods for a free user with an ad loaded give three cards, an ad,
            // three cards, an ad, a card and the final row: ten rows. The same ad object fills
            // every ad slot.
            if ((index + 1) % 3 == 0 && ad != null && !PremiumService.getInstance().isPremium) {
                rows.add(FavoriteViewModel.FavoriteItem.NativeAdsItem(ad))
            }
        }
        rows.add(FavoriteViewModel.FavoriteItem.AdPlaceholderItem)
        viewModel.favoriteItems.value = rows
        viewModel.isLoadingData.value = false
    }, { message ->
        viewModel.isLoadingData.value = false
        viewModel.errorMessageData.value = message
    })
}
