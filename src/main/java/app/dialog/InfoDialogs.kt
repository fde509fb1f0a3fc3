/*
 * Small helpers for creating and showing dialog fragments.
 */
package app.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import dialogs.InfoDialogFragment

/** A new info dialog; the caller sets its title and message before showing it. */
fun newInfoDialog(): InfoDialogFragment = InfoDialogFragment.newInstance()

/**
 * Lets callers write fragmentManager.showDialog(dialog, tag); the tag lets the manager find the
 * dialog again.
 */
fun FragmentManager.showDialog(dialog: DialogFragment, tag: String) {
    dialog.show(this, tag)
}
