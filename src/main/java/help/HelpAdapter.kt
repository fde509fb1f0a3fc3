/*
 * A ListAdapter that diffs HelpStep lists and binds each step's text and drawable into an
 * item_help row. The holder finds both views once.
 */
package help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import brarevo.melonplayground.sanbox.melmod.skin.R

/** The help steps, each a text above its image. */
class HelpAdapter : ListAdapter<HelpViewModel.HelpStep, HelpAdapter.HelpViewHolder>(Diff) {

    class HelpViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.tvHelpStep)
        val image: ImageView = view.findViewById(R.id.imgHelpStep)
    }

    object Diff : DiffUtil.ItemCallback<HelpViewModel.HelpStep>() {
        /**
         * HelpStep is a data class, so equality covers both text and image. A step whose text
         * changes counts as one item removed and another inserted, not as one item changed.
         */
        override fun areItemsTheSame(old: HelpViewModel.HelpStep, new: HelpViewModel.HelpStep) = old == new

        override fun areContentsTheSame(old: HelpViewModel.HelpStep, new: HelpViewModel.HelpStep) = old == new
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HelpViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_help, parent, false))

    override fun onBindViewHolder(holder: HelpViewHolder, position: Int) {
        val step = getItem(position)
        holder.text.text = step.text
        // image must be a drawable resource id, as setImageResource expects.
        holder.image.setImageResource(step.image)
    }
}
