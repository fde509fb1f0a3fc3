/*
 * Keeps the root, the tab strip and the page pager together; the constructor only stores the views
 * it is given and looks nothing up.
 */
package tabbinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** Views of fragment_mob_tab: the category tab strip over the page pager. */
public final class ModTabBinding {
    public final ConstraintLayout root;
    public final TabLayout tabs;
    public final ViewPager2 viewPager;

    public ModTabBinding(ConstraintLayout root, TabLayout tabs, ViewPager2 viewPager) {
        this.root = root;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
}
