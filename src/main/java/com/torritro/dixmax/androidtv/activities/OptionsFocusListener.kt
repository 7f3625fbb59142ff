/*
 * Each instance serves one control, chosen by kind, and on gaining focus writes that control's
 * uppercased label into mOptionsTv; losing focus leaves the text as it was.
 */
package com.torritro.dixmax.androidtv.activities

import com.torritro.dixmax.androidtv.R

// Shows the focused player control's label in the options text view.
class OptionsFocusListener(
    val activity: TVVideoPlayerActivity,
    val kind: Int
) : android.view.View.OnFocusChangeListener {
    override fun onFocusChange(view: android.view.View?, hasFocus: Boolean) {
        when (kind) {
            0 -> if (hasFocus) activity.mOptionsTv.text = activity.getString(R.string.settings).uppercase()
            1 -> if (hasFocus) activity.mOptionsTv.text = activity.getString(R.string.next_episode).uppercase()
            2 -> if (hasFocus) activity.mOptionsTv.text = activity.getString(R.string.subtitles).uppercase()
            // The label names the action a click would take: with isBusy false it reads zoom to
            // fill, matching the text PlayerControlsClickListener sets after toggling.
            3 -> if (hasFocus) activity.mOptionsTv.text = activity.getString(if (!activity.isBusy) R.string.zoom_to_fill else R.string.zoom_to_fit).uppercase()
            else -> if (hasFocus) activity.mOptionsTv.text = activity.getString(R.string.forward).uppercase()
        }
    }
}
