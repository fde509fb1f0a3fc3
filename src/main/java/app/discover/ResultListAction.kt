package app.discover

import kotlinx.coroutines.flow.FlowCollector
import brarevo.melonplayground.sanbox.melmod.skin.discover.DiscoverFragment

class ResultListAction(val fragment: DiscoverFragment) : FlowCollector<List<ModBrief?>>  {
  override suspend fun emit(items: List<ModBrief?>) {
      // Null entries count as items, so only an empty list shows the empty state.
      fragment.updateEmptyState(items.isEmpty())
      fragment.adapter.submitList(items)
  }
}
