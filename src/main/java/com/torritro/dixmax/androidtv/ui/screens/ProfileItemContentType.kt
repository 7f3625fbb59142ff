/*
 * Content-type function for lazy items. Every index yields null, so all profiles share one content
 * type.
 */
package com.torritro.dixmax.androidtv.ui.screens

import com.torritro.dixmax.androidtv.core.models.UserProfile

class ProfileItemContentType(
    private val items: List<UserProfile>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        when (items[index]) {
            else -> null
        }
}
