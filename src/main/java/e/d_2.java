package e;

import androidx.activity.result.ActivityResultRegistry;

/**
 * Implementers expose their ActivityResultRegistry through j.
 */
public interface d_2 {

    ActivityResultRegistry j();
}
