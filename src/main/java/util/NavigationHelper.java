/*
 * Returns the controller only when the current destination's id matches the given one, and null
 * otherwise, so callers act only from the screen they expect.
 */
package util;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

/** Finds a fragment's NavController only while it stands at the given destination. */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    public static NavController findNavController(Fragment fragment, int destinationId) {
        // NavHostFragment.findNavController throws IllegalStateException when the fragment is not
        // inside a navigation host.
        NavController navController = NavHostFragment.findNavController(fragment);
        NavDestination current = navController.getCurrentDestination();
        return current != null && current.getId() == destinationId ? navController : null;
    }
}
