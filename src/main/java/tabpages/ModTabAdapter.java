/*
 * Creates one page fragment per category, in the order the categories are declared.
 */
package tabpages;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import brarevo.melonplayground.sanbox.melmod.skin.ui.model.ModCategory;
import brarevo.melonplayground.sanbox.melmod.skin.ui.talvano.ModMelonFragment;

/** One mod page per category, in ModCategory order; TabConfigStrategy titles them the same way. */
public final class ModTabAdapter extends FragmentStateAdapter {

    public ModTabAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // The page count equals the number of ModCategory constants, so adding a constant adds a
        // page.
        return ModCategory.values().length;
    }

    @Override
    public Fragment createFragment(int position) {
        // The page receives the category's id rather than its position, so what it shows follows
        // the category.
        return ModMelonFragment.newInstance(ModCategory.values()[position].getId());
    }
}
