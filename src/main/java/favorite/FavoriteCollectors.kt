package favorite

import android.view.View
import app.discover.ErrorMessageAction
import brarevo.melonplayground.sanbox.melmod.skin.ui.favorite.FavoriteFragment
import kotlinx.coroutines.CoroutineScope

/** Shows the progress bar while the favourites are fetched. */
fun FavoriteLoader(fragment: FavoriteFragment): suspend CoroutineScope.() -> Unit = {
    fragment.favoriteViewModel.isLoadingData.collect { loading ->
        fragment.binding.loadingBar.visibility = if (loading) View.VISIBLE else View.GONE
    }
}

/** Puts each list of favourite rows into the adapter. */
fun FavoriteCollector(fragment: FavoriteFragment): suspend CoroutineScope.() -> Unit = {
    fragment.favoriteViewModel.favoriteItems.collect { fragment.adapter.submitList(it) }
}

/** Shows the error dialog (fixed texts) for a non-empty error message. */
fun FavoriteObserver(fragment: FavoriteFragment): suspend CoroutineScope.() -> Unit = {
    fragment.favoriteViewModel.errorMessageData.collect(ErrorMessageAction(fragment))
}
