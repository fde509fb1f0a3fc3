/*
 * Uses the fragment's page counter as the next slide to show; each run shows that slide and moves
 * the counter one ahead.
 */
package slides;

import app.ui.binding.PremiumViewBinding;
import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment;

/** One tick of the premium screen's carousel: shows the next of its five slides, then the first again. */
public final class SlideRunnable implements Runnable {
    public final PremiumFragment fragment;
    public final PremiumViewBinding binding;
    public final int kind;

    public SlideRunnable(PremiumFragment fragment, PremiumViewBinding binding, int kind) {
        this.fragment = fragment;
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A counter of 5 means slide 4 was shown last, so it resets to 0; the pages run 0, 1, 2,
        // 3, 4, 0 and so on.
        if (fragment.getCurrentPage() == 5) {
            fragment.setCurrentPage(0);
        }
        int page = fragment.getCurrentPage();
        fragment.setCurrentPage(page + 1);
        // Shows the value read before the increment, animated because of the true argument.
        binding.viewPager.setCurrentItem(page, true);
    }
}
