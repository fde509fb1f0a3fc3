/*
 * Shows the user's favorite mods as a vertical list. onCreateView inflates the layout, checks that
 * each required child view exists, and builds the binding from them. onViewCreated then attaches
 * the adapter, starts three coroutines that each receive the fragment, and fetches mods only when
 * the favorites cache holds ids. binding is lateinit, so onViewCreated depends on onCreateView
 * having already run.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import favorite.FavoriteCollector
import favorite.FavoriteLoader
import favorite.FavoriteObserver
import favorite.FavoriteViewModel
import favorite.GetModsByIdsSuspend
import kotlinx.coroutines.launch
import viewmodel.ModViewModel
import mod.adapter.ModListAdapter
import brarevo.melonplayground.sanbox.melmod.skin.R
import brarevo.melonplayground.sanbox.melmod.skin.ui.CustomLinearLayoutManager
import views.FavoriteBinding
import kotlinx.coroutines.Dispatchers

class FavoriteFragment : Fragment(R.layout.fragment_favorite) {

  lateinit var binding: FavoriteBinding
  val favoriteViewModel by viewModels<FavoriteViewModel>()
  val sharedViewModel by activityViewModels<ModViewModel>()
  /**
   * Built on first access, which happens in onViewCreated, so a single adapter instance serves the
   * fragment.
   */
  val adapter: ModListAdapter by lazy {
    ModListAdapter(FavoriteModClickHandler(this))
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = layoutInflater.inflate(R.layout.fragment_favorite, null, false)
    // Id of the view being looked up, reported if it is missing
    var missingId = R.id.loadingBar
    // Each lookup sets missingId first. If loadingBar is found but rvFavorite is absent, the
    // exception names rvFavorite.
    val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingBar)
    if (loadingBar != null) {
      missingId = R.id.rvFavorite
      val rvFavorite = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvFavorite)
      if (rvFavorite != null) {
        missingId = R.id.tvTitle
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
        if (tvTitle != null) {
          // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
          // ClassCastException here.
          val root = view as ConstraintLayout
          binding = FavoriteBinding(root, loadingBar, rvFavorite, tvTitle)
          return root
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val layoutManager = CustomLinearLayoutManager(context, RecyclerView.VERTICAL, false)
    binding.rvFavorite.layoutManager = layoutManager
    binding.rvFavorite.adapter = adapter

    // These run in the view's lifecycleScope and are cancelled when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch(block = FavoriteLoader(this))
    viewLifecycleOwner.lifecycleScope.launch(block = FavoriteCollector(this))
    viewLifecycleOwner.lifecycleScope.launch(block = FavoriteObserver(this))

    // When the cache holds no ids, nothing is fetched, and the loading flag and error message keep
    // their previous values.
    val ids = favoriteViewModel.cache.favorites
    if (ids.isNotEmpty()) {
      // The loading flag is set and the error text cleared before the fetch starts, so stale state
      // from an earlier attempt is not shown while it runs.
      favoriteViewModel.isLoadingData.value = true
      favoriteViewModel.errorMessageData.value = ""
      // This runs in viewModelScope rather than the view's scope, so the fetch is not cancelled
      // when the view is destroyed. It is cancelled only when the view model is cleared.
      favoriteViewModel.viewModelScope.launch(Dispatchers.IO, block = GetModsByIdsSuspend(favoriteViewModel, ids))
    }
  }
}
