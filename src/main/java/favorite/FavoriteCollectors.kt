package favorite

import android.view.View
import app.dialog.newInfoDialog
import app.dialog.showDialog
import brarevo.melonplayground.sanbox.melmod.skin.R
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
    fragment.favoriteViewModel.errorMessageData.collect { message ->
        val activity = fragment.activity
        if (!message.isNullOrEmpty() && activity != null) {
            val dialog = newInfoDialog().apply {
                title = activity.getString(R.string.dialog_title_error)
                this.message = activity.getString(R.string.error_message)
            }
            activity.supportFragmentManager.showDialog(dialog = dialog, tag = "info_dialog")
        }
    }
}
