/*
 * A single accessor for an androidx ActivityResultRegistry, so other code can reach an
 * implementer's registry.
 */
package e;

import androidx.activity.result.ActivityResultRegistry;

/**
 * Implementers expose their ActivityResultRegistry through getActivityResultRegistry.
 */
public interface ActivityResultRegistryOwner {

    ActivityResultRegistry getActivityResultRegistry();
}
