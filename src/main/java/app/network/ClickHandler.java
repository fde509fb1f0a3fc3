/*
 * Kind-switched click listener tied to a fragment inside the navigation host.
 */
package app.network;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import brarevo.melonplayground.sanbox.melmod.skin.ui.helping.ImportingHelpingFragment;

/** A click action chosen by kind. Kind 4: back from the manual-install page. */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Clicks with any other kind do nothing.
        if (kind == 4) {
            ImportingHelpingFragment fragment = (ImportingHelpingFragment) target;
            // findNavController walks up from the fragment to its host; navigateUp goes to the
            // parent destination and returns false when there is none.
            NavHostFragment.findNavController(fragment).navigateUp();
        }
    }
}
