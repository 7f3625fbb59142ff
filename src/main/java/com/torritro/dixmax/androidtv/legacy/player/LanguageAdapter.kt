/*
 * Binds a fixed list of LanguageItem rows into a RecyclerView and marks the row whose languageCode
 * equals selectedLanguageCode with an icon. A row with a null id is the auto entry: it shows its
 * displayLanguage with the first letter capitalised and a play-arrow icon. Every other row shows
 * its raw languageCode and the subtitle check icon. Icons change only when rows are rebound,
 * because visibility is set only in onBindViewHolder.
 */
package com.torritro.dixmax.androidtv.legacy.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.activities.ActivityActionCallback
import com.torritro.dixmax.androidtv.core.models.LanguageItem
import listeners.ItemClickListener

class LanguageAdapter(
    val items: List<LanguageItem>,
    var selectedLanguageCode: String?,
    val onItemSelected: ActivityActionCallback
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val item = items[position]
        // Rows are matched by language code, not by position, so every row that shares the
        // selected code is marked.
        val isSelected = item.languageCode == selectedLanguageCode

        val container = holder.rootView
        val ivLangSelected = holder.iconView
        val tvLangName = holder.labelView

        // For example, an auto item with displayLanguage "automatic" is labelled "Automatic",
        // while a regular item with code "es" is labelled "es".
        val isAutoItem = item.id == null
        tvLangName.text =
            if (isAutoItem) item.displayLanguage.replaceFirstChar { it.uppercase() } else item.languageCode

        // Both branches set the image and the visibility, so a recycled holder never keeps the
        // icon from an earlier row.
        if (isAutoItem) {
            ivLangSelected.setImageResource(R.drawable.ic_play_arrow_24)
            ivLangSelected.visibility = if (isSelected) View.VISIBLE else View.GONE
        } else {
            ivLangSelected.setImageResource(R.drawable.selected_subtitle_16)
            ivLangSelected.visibility = if (isSelected) View.VISIBLE else View.GONE
        }

        container.setOnFocusChangeListener { _, _ ->
        }
        // The click listener is set again on every bind, so a reused holder reports its current
        // item and not the one it showed before; it also moves the selection to a picked language.
        container.setOnClickListener(ItemClickListener(item, 0, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language_button, parent, false)
        return LanguageViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    inner class LanguageViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        /**
         * The !! makes holder creation throw at once if item_language_button lacks either view id.
         */
        val labelView: TextView = rootView.findViewById(R.id.tvLangName)!!
        val iconView: ImageView = rootView.findViewById(R.id.ivLangSelected)!!
    }

}
