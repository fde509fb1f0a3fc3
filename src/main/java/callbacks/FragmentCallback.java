/*
 * When the dialog's button is pressed, navigates to the premium screen using the nav controller of
 * the fragment given as target.
 */
package callbacks;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import callback.DialogCallback;

/**
 * "Get premium" on the premium dialogs (the chart tabs' gates in ActionClickListener kind 1,
 * Navigation/SettingsClickListener kind 1, and the favourites limit, kind 3): opens the premium screen.
 */
public final class FragmentCallback implements DialogCallback {
    public final Object target;
    /**
     * Stored as given; onConfirm navigates the same way for every kind.
     */
    public final int kind;

    public FragmentCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        // target is cast only here, so it must be a Fragment inside a NavHostFragment, or the cast
        // or the controller lookup throws.
        NavHostFragment.findNavController((Fragment) target).navigate(R.id.premiumFragment);
    }
}
