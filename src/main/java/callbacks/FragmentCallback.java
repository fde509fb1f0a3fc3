package callbacks;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import callback.DialogCallback;

/**
 * "Get premium" on the premium dialogs of app.discover.ActionClickListener (kind 1, the chart's
 * all-time tab; kind 3, the favourites limit on the detail screen): opens the premium screen.
 */
public final class FragmentCallback implements DialogCallback {
    public final Object target;
    public final int kind;

    public FragmentCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        NavHostFragment.findNavController((Fragment) target).navigate(R.id.premiumFragment);
    }
}
