/*
 * Shows SubtitleOption rows in a ListAdapter. When a new list is submitted, DiffUtil compares rows
 * by key to work out the updates, and each row's stable id comes from the hash of its key. A row
 * shows its label and shows the check icon only when selected is true. Clicks go to
 * ItemClickListener with the adapter, code 1 and the bound item.
 */
package com.torritro.dixmax.androidtv.legacy.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.SubtitleOption
import listeners.ItemClickListener

class SubtitlesAdapter(
    val onClick: (SubtitleOption) -> Unit
) : ListAdapter<SubtitleOption, SubtitlesAdapter.VH>(Diff()) {

    init {
        // With stable ids, RecyclerView can match rows across list updates by getItemId, not by
        // position alone.
        setHasStableIds(true)
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val labelView: TextView = view.findViewById(R.id.tvLangName)!!
        val selectedIcon: ImageView = view.findViewById(R.id.ivLangSelected)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_subtitle, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        holder.labelView.text = item.label
        // Visibility is set on every bind, so a recycled row drops the icon of the option it
        // showed before.
        holder.selectedIcon.visibility = if (item.selected) View.VISIBLE else View.GONE

        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
        }

        holder.itemView.setOnClickListener(ItemClickListener(this, 1, item))
    }

    class Diff : DiffUtil.ItemCallback<SubtitleOption>() {
        /**
         * Rows with the same key count as the same subtitle; areContentsTheSame then uses ==, so
         * the equality of SubtitleOption decides whether the row is rebound.
         */
        override fun areItemsTheSame(oldItem: SubtitleOption, newItem: SubtitleOption): Boolean =
            oldItem.key == newItem.key

        override fun areContentsTheSame(
            oldItem: SubtitleOption,
            newItem: SubtitleOption
        ): Boolean =
            oldItem == newItem
    }

    /**
     * Stable ids must be unique per row, so the keys in one list need distinct hash codes.
     */
    override fun getItemId(position: Int) = getItem(position).key.hashCode().toLong()
}
