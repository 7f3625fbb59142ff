/*
 * Lets fragment-based code show a Compose dialog: onCreateView gives the fragment a ComposeView
 * whose content is the dialog, and the dialog's close callback ends the fragment.
 */
package com.torritro.dixmax.androidtv.ui.components.legacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.torritro.dixmax.androidtv.ui.components.popups.DialogFrame

/** Shows [DialogFrame] for the player; closing it dismisses the fragment, then runs [onDismiss]. */
class NoTimeInfoDialogFragment(val onDismiss: (() -> Unit)? = null) : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // dismiss() runs first, so the caller's callback sees the fragment already on its
                // way out.
                DialogFrame(onDismiss = {
                    dismiss()
                    onDismiss?.invoke()
                })
            }
        }
}
