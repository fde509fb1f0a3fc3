/*
 * A one-method hook that InfoDialogFragment's button runs just before the dialog dismisses itself.
 */
package callback;

/** Runs when the user confirms an InfoDialogFragment. */
public interface DialogCallback {
    void onConfirm();
}
