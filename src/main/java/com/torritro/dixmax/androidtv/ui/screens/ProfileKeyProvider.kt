/*
 * Builds the list key "profile_big_<id>" from a profile and ignores the index. A null profile
 * throws.
 */
package com.torritro.dixmax.androidtv.ui.screens

import com.torritro.dixmax.androidtv.core.models.UserProfile

import kotlin.jvm.functions.Function2

@Suppress("UNCHECKED_CAST")

class ProfileKeyProvider : Function2<Int, UserProfile?, Any> {
    override fun invoke(
        index: Int,
        profile: UserProfile?
    ): Any = "profile_big_${profile!!.id}"
}
