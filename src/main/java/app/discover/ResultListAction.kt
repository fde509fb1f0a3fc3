/*
 * Passes each emitted item list to the fragment's adapter, and asks the fragment to show
 * recommendations only when the list is empty.
 */
package app.discover

import kotlinx.coroutines.flow.FlowCollector
import brarevo.melonplayground.sanbox.melmod.skin.discover.DiscoverFragment

class ResultListAction(val fragment: DiscoverFragment) : FlowCollector<List<DiscoverViewModel.ListItem?>>  {
  override suspend fun emit(items: List<DiscoverViewModel.ListItem?>) {
      DiscoverFragment.setRecommendVisible(fragment, items.isEmpty())
      fragment.modListAdapter.submitList(items)
  }
}
