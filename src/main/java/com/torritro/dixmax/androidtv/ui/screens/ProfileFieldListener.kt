/*
 * Routes one value from a profile form control to ProfileViewModel, with kind selecting the field.
 * Kinds 0 and 1 take a String name. Kind 2 and any higher kind take a Boolean flag.
 */
package com.torritro.dixmax.androidtv.ui.screens

import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel

class ProfileFieldListener(
    private val profileViewModel: ProfileViewModel,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> profileViewModel.updateProfileName(p1 as String)
            1 -> profileViewModel.updateProfileNameEdit(p1 as String)
            // The toggles call update() immediately, while the name kinds only store the text.
            2 -> {
                profileViewModel.updateIsAutoTrailerEdit(p1 as Boolean)
                profileViewModel.update()
            }
            else -> {
                profileViewModel.updateIsChildProfileEdit(p1 as Boolean)
                profileViewModel.updateIsChildProfile(p1 as Boolean)
                profileViewModel.update()
            }
        }
    }
}
