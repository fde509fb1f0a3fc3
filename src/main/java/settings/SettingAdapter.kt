/*
 * Shows setting rows as single text views. Each bind sets the title, background and text colour
 * from the item and installs a listener that reports the item's type. The diff treats rows of the
 * same type as one row, so a changed title or colour rebinds that row in place.
 */
package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import brarevo.melonplayground.sanbox.melmod.skin.R

/** The settings rows; a tap hands the row's type to [onClick]. */
class SettingAdapter(private val onClick: (SettingViewModel.SettingType) -> Unit) :
    ListAdapter<SettingViewModel.SettingItem, SettingAdapter.SettingViewHolder>(Diff) {

    /**
     * The holder's whole view is the TextView, so item_setting's root must be a TextView or the
     * cast in onCreateViewHolder throws.
     */
    class SettingViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    object Diff : DiffUtil.ItemCallback<SettingViewModel.SettingItem>() {
        override fun areItemsTheSame(old: SettingViewModel.SettingItem, new: SettingViewModel.SettingItem) =
            old.type == new.type

        override fun areContentsTheSame(old: SettingViewModel.SettingItem, new: SettingViewModel.SettingItem) =
            old == new
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SettingViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_setting, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        holder.title.setBackgroundResource(item.background)
        // textColor is a colour resource id, resolved here against the row's own context.
        holder.title.setTextColor(ContextCompat.getColor(holder.title.context, item.textColor))
        holder.title.setOnClickListener { onClick(item.type) }
    }
}
