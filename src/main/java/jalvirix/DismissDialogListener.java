/*
 * Shared, stateless click listener that dismisses whichever dialog it is attached to, for any
 * button.
 */
package jalvirix;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
