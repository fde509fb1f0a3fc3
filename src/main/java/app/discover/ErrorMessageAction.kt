/*
 * Collects error values from a flow and, for each non-empty one, shows an info dialog through the
 * host activity's fragment manager, with its title and text taken from string resources.
 */
package app.discover

import app.dialog.newInfoDialog
import app.dialog.showDialog
import kotlinx.coroutines.flow.FlowCollector
import brarevo.melonplayground.sanbox.melmod.skin.R
import androidx.fragment.app.Fragment

class ErrorMessageAction(val fragment: Fragment) : FlowCollector<String?>  {
  override suspend fun emit(message: String?) {
      if (message.isNullOrEmpty()) return

      // No dialog is shown while the fragment has no activity attached.
      val activity = fragment.activity ?: return
      val fragmentManager = activity.supportFragmentManager

      val dialog = newInfoDialog().apply {
          this.title = activity.getString(R.string.dialog_title_error)
          this.message = fragment.getString(R.string.error_message)
      }

      fragmentManager.showDialog(dialog = dialog, tag = "info_dialog")
  }
}
