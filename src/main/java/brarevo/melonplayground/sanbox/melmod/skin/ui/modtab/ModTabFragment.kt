/*
 * Hosts a tab strip over a ViewPager2 whose pages come from ModTabAdapter. onCreateView builds the
 * ModTabBinding by hand and must run first, because onViewCreated reads that binding.
 * TabLayoutMediator links the pager and the tabs, labelling them through TabConfigStrategy.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.modtab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewbinding.ViewBindings
import tabbinding.ModTabBinding
import tabstrategy.TabConfigStrategy
import tabpages.ModTabAdapter
import brarevo.melonplayground.sanbox.melmod.skin.R

class ModTabFragment : Fragment() {
    lateinit var binding: ModTabBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent; the fragment manager attaches the returned root itself.
        val view = layoutInflater.inflate(R.layout.fragment_mob_tab, null, false)
        // Id of the view being looked up, reported if it is missing
        var viewId = R.id.tabs
        // findChildViewById returns null when the id is absent, so the cast is to a nullable type.
        val tabs = ViewBindings.findChildViewById<View>(view, R.id.tabs) as TabLayout?
        if (tabs != null) {
            viewId = R.id.viewPager
            val viewPager = ViewBindings.findChildViewById<View>(view, R.id.viewPager) as ViewPager2?
            if (viewPager != null) {
                // A root that is not a ConstraintLayout throws ClassCastException here.
                val root = view as ConstraintLayout
                binding = ModTabBinding(root, tabs, viewPager)
                return root
            }
        }
        // This is reached only when a lookup failed, and viewId then holds the id that was
        // missing.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When the fragment is detached, it returns early and the pager is left without an
        // adapter.
        val activity = activity ?: return

        binding.viewPager.adapter = ModTabAdapter(activity)
        // Swiping is off, so pages change only when a tab is tapped through the mediator.
        binding.viewPager.isUserInputEnabled = false
        // Keeps up to 7 pages on each side of the current one alive off screen.
        binding.viewPager.offscreenPageLimit = 7
        TabLayoutMediator(
            binding.tabs, binding.viewPager, TabConfigStrategy.INSTANCE
        ).attach()
    }
}
