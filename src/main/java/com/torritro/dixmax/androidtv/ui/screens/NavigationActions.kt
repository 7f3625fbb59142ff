package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

import com.torritro.dixmax.androidtv.core.models.TabSection

/**
 * Several small lambdas are dispatched by actionId. The type of param depends on the id, so a
 * wrong pairing throws ClassCastException.
 */
class NavigationActions(val actionId: Int) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        when (actionId) {
            // Ids 0 and 1 leave the login screen behind: popUpTo("auth") { inclusive = true }.
            0 -> (param as NavOptionsBuilder).popUpTo("auth") { NavigationActions(1)(this) }
            1 -> (param as PopUpToBuilder).inclusive = true
            // Id 2 passes "add_profile" together with a new id 3 action, which makes the pop
            // inclusive.
            2 -> (param as NavOptionsBuilder).popUpTo("add_profile") { NavigationActions(3)(this) }
            3 -> (param as PopUpToBuilder).inclusive = true
            4 -> {
                // Id 4 pairs two transitions built from identical specs of 600, so both sides use
                // the same timing.
                return fadeIn(
                    tween(
                        600
                    )
                ) togetherWith fadeOut(
                    tween(
                        600
                    )
                )
            }
            // Ids 5 and up all build their result from tab, "_" and sectionKey. Keep these
            // branches identical so any of these ids gives the same key.
            5 -> return (param as TabSection).run { uniqueKey }
            6 -> return (param as TabSection).run { uniqueKey }
            7 -> return (param as TabSection).run { uniqueKey }
            else -> return (param as TabSection).run { uniqueKey }
        }
        // Only ids 0 to 3 fall through to here and return Unit.
        return Unit
    }
}
