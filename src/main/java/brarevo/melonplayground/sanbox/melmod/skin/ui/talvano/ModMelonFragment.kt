/*
 * Lists the mods of one category in a RecyclerView. newInstance stores the category id in the
 * arguments, and onViewCreated reads it back and asks the fragment-scoped ModMelonViewModel for
 * page 1. It then attaches a scroll listener, a swipe-refresh handler and three coroutine
 * collectors, each of which receives this fragment. The category and shared view models live in
 * the activity.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.talvano

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import app.dispatch.TaskWrapper
import app.ui.binding.ListScreenBinding

import kotlinx.coroutines.launch

import mod.adapter.MelonListAdapter

import talvano.ModMelonErrorCollector
import talvano.ModMelonListCollector
import talvano.ModMelonLoadingCollector
import talvano.ModMelonScrollListener
import talvano.ModMelonViewModel

import viewmodel.CategoryViewModel
import viewmodel.ModViewModel

import brarevo.melonplayground.sanbox.melmod.skin.ui.CustomLinearLayoutManager
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.ModCategory

class ModMelonFragment : Fragment(){
    lateinit var binding: ListScreenBinding
    var loading = false
    /**
     * Scoped to this fragment, so each instance keeps its own list, while the two below come from
     * the activity and are shared with its other fragments.
     */
    val modViewModel: ModMelonViewModel by viewModels()
    val categoryViewModel: CategoryViewModel by activityViewModels()
    val sharedViewModel: ModViewModel by activityViewModels()
    var categoryId: String = ModCategory.All.id
    companion object {
        @JvmStatic
        fun newInstance(category: String) : ModMelonFragment {
            return ModMelonFragment().apply {
                // The CATEGORY_ID key must match the one read in onViewCreated, or the fragment
                // falls back to the All category.
                arguments = Bundle().apply { putString("CATEGORY_ID", category) }
            }
        }
    }
    /**
     * Built lazily on first access, which here is when the RecyclerView is set up in
     * onViewCreated.
     */
    val adapter by lazy { MelonListAdapter(ModMelonClickHandler(this)) }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListScreenBinding.inflate(layoutInflater, null, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        categoryId = arguments?.getString("CATEGORY_ID") ?: ModCategory.All.id
        // This runs on every view creation, so returning from the back stack requests page 1
        // again.
        modViewModel.loadMore(1, categoryId, requireActivity())
        binding.rvMods.addOnScrollListener(ModMelonScrollListener(this, binding))
        binding.swipeRefreshLayout.setOnRefreshListener(TaskWrapper(binding, this, 9))
        // These collectors run in the view's lifecycleScope and are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = ModMelonListCollector(this))
        viewLifecycleOwner.lifecycleScope.launch(block = ModMelonErrorCollector(this))
        viewLifecycleOwner.lifecycleScope.launch(block = ModMelonLoadingCollector(this))
        with(binding.rvMods){
            layoutManager = CustomLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@ModMelonFragment.adapter
        }
    }
}
