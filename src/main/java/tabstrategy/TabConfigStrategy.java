/*
 * Names each tab from ModCategory's declared order; the strategy keeps no state, so one shared
 * instance serves every tab layout.
 */
package tabstrategy;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import brarevo.melonplayground.sanbox.melmod.skin.ui.model.ModCategory;

/** Titles each mod tab with the name of the category ModTabAdapter puts on that page. */
public final class TabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {

    public static final TabConfigStrategy INSTANCE = new TabConfigStrategy();

    private TabConfigStrategy() {
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // position must lie inside ModCategory.values(), which holds while the pager's count is
        // that length, as ModTabAdapter returns.
        tab.setText(ModCategory.values()[position].getValue());
    }
}
