/*
 * An AndroidViewModel that exposes the application as a Context, so texts can be loaded without
 * holding an Activity.
 */
package help

import android.app.Application
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.lifecycle.AndroidViewModel

/** The help screen's model: the context its texts come from, and one step (text and image). */
class HelpViewModel(application: Application) : AndroidViewModel(application) {

    val context: Context get() = getApplication()

    data class HelpStep(val text: String, @DrawableRes val image: Int)
}
