/*
 * Lazy-list key function that passes the index and the profile at that index to keyProvider.
 */
package com.torritro.dixmax.androidtv.ui.screens

import com.torritro.dixmax.androidtv.core.models.UserProfile

class ProfileItemKey(
    private val keyProvider: ProfileKeyProvider,
    private val items: List<UserProfile>
): (Int) -> Any {
    override fun invoke(index: Int): Any =
        keyProvider(index, items[index])
}
