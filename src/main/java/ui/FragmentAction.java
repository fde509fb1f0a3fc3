/*
 * Pops the back stack only while the premium screen is still the current destination, so a late or
 * repeated run does nothing once the user has left it; run never reads kind.
 */
package ui;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import util.NavigationHelper;

/** Run on the UI thread once a purchase is acknowledged (kind 3): leaves the premium screen. */
public final class FragmentAction implements Runnable {
    public final Fragment fragment;
    public final int kind;

    public FragmentAction(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        NavController navController = NavigationHelper.findNavController(fragment, R.id.premiumFragment);
        if (navController != null) {
            navController.popBackStack();
        }
    }
}
