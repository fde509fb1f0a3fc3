/*
 * Builds the discover screen by inflating its layout and binding each child view by hand. It then
 * fills a wrapping list of suggested keywords and a two-column category grid, and attaches
 * listeners and collectors that drive the search result list. The fragment exposes its binding,
 * view models, adapters and the mutable fields isLoading, searchType and keyword so that the
 * helper objects it passes itself to can read and change them. binding is assigned in onCreateView
 * and must exist before onViewCreated, hideKeyboard or setRecommendVisible run.
 * setRecommendVisible switches between the browse view (suggestions plus categories) and the
 * result list.
 */
package brarevo.melonplayground.sanbox.melmod.skin.discover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.coroutines.launch
import mod.adapter.CategoryAdapter
import mod.adapter.RecommendAdapter
import viewmodel.CategoryViewModel
import viewmodel.ModViewModel
import app.network.ClearClickListener
import app.discover.ActionClickListener
import app.discover.ClearButtonWatcher
import app.discover.DiscoverViewModel
import app.discover.EditorActionListener
import app.discover.ErrorMessageCollector
import app.discover.LoadingStateCollector
import app.discover.ModListAdapter
import app.discover.ResultListCollector
import app.discover.ScrollLoadListener
import app.discover.SearchType
import brarevo.melonplayground.sanbox.melmod.skin.R
import brarevo.melonplayground.sanbox.melmod.skin.WrapGridLayoutManager
import brarevo.melonplayground.sanbox.melmod.skin.ui.CustomLinearLayoutManager
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.CategoryItem
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.ModCategory
import databinding.FragmentDiscoverBinding

class DiscoverFragment : Fragment() {
    /**
     * Assigned only in onCreateView, and only once every child view is found. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDiscoverBinding
    /**
     * viewModel is scoped to this fragment, while categoryViewModel and sharedViewModel are scoped
     * to the host activity, so other fragments of the same activity get the same two instances.
     */
    val viewModel: DiscoverViewModel by viewModels()
    val categoryViewModel: CategoryViewModel by activityViewModels()
    val sharedViewModel: ModViewModel by activityViewModels()

    /**
     * Public so that the helper objects given this fragment can update it; nothing in this file
     * reads isLoading.
     */
    var isLoading = false
    var searchType = SearchType.KEYWORD

    /**
     * The lazy adapter belongs to the fragment, not the view, so if the view is recreated the same
     * instance is attached again. Its first access is the assignment in onViewCreated.
     */
    val modListAdapter by lazy {
        ModListAdapter(
            DiscoverModClickHandler(this)
        )
    }
    val recommendAdapter by lazy {
        // Runs only on first access, so searchType records whichever adapter was created last, not which
        // one is on screen. onViewCreated touches recommendAdapter and then categoryAdapter, which
        // leaves searchType at CATEGORY.
        searchType = SearchType.KEYWORD
        RecommendAdapter(SearchQueryHandler(this))
    }
    val categoryAdapter by lazy {
        // Overwrites the searchType set by recommendAdapter's initializer. Whichever lazy runs later
        // decides the final value.
        searchType = SearchType.CATEGORY
        CategoryAdapter(CategorySelectHandler(this))
    }
    @JvmField var keyword: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the layout_ attributes on the root are not resolved against
        // the container.
        val view = layoutInflater.inflate(R.layout.fragment_discover, null, false)
        // bind each child view; the id of the first missing one is reported
        var missingId = R.id.edtSearch
        val edtSearch = ViewBindings.findChildViewById<EditText>(view, R.id.edtSearch)
        if (edtSearch != null) {
            missingId = R.id.imgClear
            val imgClear = ViewBindings.findChildViewById<ImageView>(view, R.id.imgClear)
            if (imgClear != null) {
                missingId = R.id.loadingBar
                val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingBar)
                if (loadingBar != null) {
                    missingId = R.id.rvCategory
                    val rvCategory = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvCategory)
                    if (rvCategory != null) {
                        missingId = R.id.rvModResult
                        val rvModResult = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvModResult)
                        if (rvModResult != null) {
                            missingId = R.id.rvRecommend
                            val rvRecommend = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvRecommend)
                            if (rvRecommend != null) {
                                missingId = R.id.tvCategory
                                val tvCategory = ViewBindings.findChildViewById<TextView>(view, R.id.tvCategory)
                                if (tvCategory != null) {
                                    missingId = R.id.tvRecommend
                                    val tvRecommend = ViewBindings.findChildViewById<TextView>(view, R.id.tvRecommend)
                                    if (tvRecommend != null) {
                                        // Assumes the layout root is a ConstraintLayout; any other
                                        // root type throws ClassCastException here.
                                        val layout = view as ConstraintLayout
                                        binding = FragmentDiscoverBinding(
                                            layout, edtSearch, imgClear, loadingBar, rvCategory,
                                            rvModResult, rvRecommend, tvCategory, tvRecommend
                                        )
                                        return layout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then holds that lookup's id. For
        // example, if edtSearch, imgClear and loadingBar are found but rvCategory is not, the
        // message names rvCategory in getResourceName's package:type/name form.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // FlexboxLayoutManager wraps the keyword items onto new lines instead of scrolling them in
        // one row.
        binding.rvRecommend.layoutManager = FlexboxLayoutManager(requireContext())
        binding.rvRecommend.adapter = recommendAdapter
        // The same ten keywords are handed over every time the view is created, and none come from
        // a view model.
        recommendAdapter.submitList(
            listOf(
                "truck", "cartoon", "weapon", "skibidi toilet", "soldiers", "doors", "cars",
                "roblox", "us", "tank"
            )
        )

        // These collectors run in the view's lifecycleScope, so they keep going until the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { ErrorMessageCollector(this@DiscoverFragment) }
        viewLifecycleOwner.lifecycleScope.launch { LoadingStateCollector(this@DiscoverFragment) }
        viewLifecycleOwner.lifecycleScope.launch { ResultListCollector(this@DiscoverFragment) }


        // The editor-action handler gets both the fragment and the binding, so it can read the
        // search text and update the fragment's state.
        binding.edtSearch.setOnEditorActionListener(EditorActionListener(this@DiscoverFragment, binding))

        binding.rvModResult.setOnClickListener(ActionClickListener(this@DiscoverFragment, 0))

        binding.edtSearch.addTextChangedListener(
            ClearButtonWatcher(binding, this@DiscoverFragment)
        )

        binding.imgClear.setOnClickListener(ClearClickListener(binding, 1))
        // Attached before the layout manager and adapter are set; the listener only fires once the
        // list can scroll.
        binding.rvModResult.addOnScrollListener(ScrollLoadListener(this@DiscoverFragment, binding))

        // context is nullable, but onViewCreated runs while the fragment is attached, so a context
        // is present here.
        binding.rvModResult.layoutManager = CustomLinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )
        binding.rvModResult.adapter = modListAdapter

        // Two columns: with the thirteen categories below, the grid has seven rows and the last
        // row holds only the Official Workshop item.
        binding.rvCategory.layoutManager = WrapGridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        binding.rvCategory.adapter = categoryAdapter
        // Order here sets the grid order: left to right, then top to bottom.
        val categoryList = ArrayList<CategoryItem>()
        categoryList.add(CategoryItem(ModCategory.Organism, R.drawable.organism))
        categoryList.add(CategoryItem(ModCategory.MovieAndTV, R.drawable.movie_tv))
        categoryList.add(CategoryItem(ModCategory.Items, R.drawable.items))
        categoryList.add(CategoryItem(ModCategory.MarvelCinematicUniverse, R.drawable.maver))
        categoryList.add(CategoryItem(ModCategory.Games, R.drawable.games))
        categoryList.add(CategoryItem(ModCategory.Characters, R.drawable.character))
        categoryList.add(CategoryItem(ModCategory.Weapons, R.drawable.weapons))
        categoryList.add(CategoryItem(ModCategory.Pack, R.drawable.collection_pack))
        categoryList.add(CategoryItem(ModCategory.Buildings, R.drawable.buildings))
        categoryList.add(CategoryItem(ModCategory.Animation, R.drawable.animation))
        categoryList.add(CategoryItem(ModCategory.Vehicle, R.drawable.vihicle))
        categoryList.add(CategoryItem(ModCategory.Car, R.drawable.cars))
        categoryList.add(CategoryItem(ModCategory.OFFICIAL_WORKSHOP_MOD, R.drawable.workshop))
        categoryAdapter.submitList(categoryList)

    }

    fun hideKeyboard() {
        // Must be called while the fragment is attached and its view exists. A null context makes
        // the cast throw, and binding must already be assigned.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 means no extra hide conditions; the keyboard is hidden for the search field's
        // window.
        imm.hideSoftInputFromWindow(binding.edtSearch.windowToken, 0)
    }

    companion object {
        /**
         * true shows the suggestions, the category grid and both headings and hides the result
         * list; false does the opposite, so exactly one of the two modes is visible. Lives in the
         * companion object so that helpers holding the fragment can call it, and needs binding to
         * be assigned.
         */
        fun setRecommendVisible(
            fragment: DiscoverFragment , isVisible: Boolean) {
            fragment.binding.rvRecommend.isVisible = isVisible
            fragment.binding.rvModResult.isVisible = !isVisible
            fragment.binding.rvCategory.isVisible = isVisible
            fragment.binding.tvCategory.isVisible = isVisible
            fragment.binding.tvRecommend.isVisible = isVisible
        }
    }
}
