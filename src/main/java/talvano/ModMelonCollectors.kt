package talvano

import android.view.View
import app.discover.ErrorMessageAction
import brarevo.melonplayground.sanbox.melmod.skin.ui.talvano.ModMelonFragment
import kotlinx.coroutines.CoroutineScope

/** Puts each published list of the page into its adapter. */
fun ModMelonListCollector(fragment: ModMelonFragment): suspend CoroutineScope.() -> Unit = {
    fragment.modViewModel.items.collect { fragment.adapter.submitList(it) }
}

/** Shows the error dialog (fixed texts) for each non-empty error message of the page. */
fun ModMelonErrorCollector(fragment: ModMelonFragment): suspend CoroutineScope.() -> Unit = {
    fragment.modViewModel.error.collect(ErrorMessageAction(fragment))
}

/** Keeps the page's loading flag and its progress indicator in step with the view model. */
fun ModMelonLoadingCollector(fragment: ModMelonFragment): suspend CoroutineScope.() -> Unit = {
    fragment.modViewModel.loading.collect { loading ->
        fragment.loading = loading
        (fragment.binding.indicator as View).visibility = if (loading) View.VISIBLE else View.GONE
    }
}
