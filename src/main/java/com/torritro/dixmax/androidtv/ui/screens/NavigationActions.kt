package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.AnimationSpecKt
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

import com.torritro.dixmax.androidtv.core.models.TabSection

import kotlin.jvm.functions.Function1

/**
 * Several small lambdas are dispatched by actionId. The type of param depends on the id, so a
 * wrong pairing throws ClassCastException.
 */
class NavigationActions(val actionId: Int) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        when (actionId) {
            0 -> return `AuthScreenKt$AuthScreen$2$1`.buildAuthNavOptions(param as NavOptionsBuilder)
            1 -> return `AuthScreenKt$AuthScreen$2$1`.configurePopUpTo(param as PopUpToBuilder)
            // Id 2 passes "add_profile" together with a new id 3 action, which sets the builder's
            // field a to true.
            2 -> (param as NavOptionsBuilder).a("add_profile", NavigationActions(3))
            3 -> (param as PopUpToBuilder).a = true
            4 -> {
                // Id 4 pairs two transitions built from identical specs of 600, so both sides use
                // the same timing.
                return AnimatedContentKt.c(
                    EnterExitTransitionKt.g(
                        AnimationSpecKt.d(
                            600,
                            6,
                            null
                        ), 2
                    ),
                    EnterExitTransitionKt.i(
                        AnimationSpecKt.d(
                            600,
                            6,
                            null
                        ), 2
                    )
                )
            }
            // Ids 5 and up all build their result from tab, "_" and sectionKey. Keep these
            // branches identical so any of these ids gives the same key.
            5 -> return (param as TabSection).run { androidx.compose.runtime.h.n(tab, "_", sectionKey) }
            6 -> return (param as TabSection).run { androidx.compose.runtime.h.n(tab, "_", sectionKey) }
            7 -> return (param as TabSection).run { androidx.compose.runtime.h.n(tab, "_", sectionKey) }
            else -> return (param as TabSection).run { androidx.compose.runtime.h.n(tab, "_", sectionKey) }
        }
        // Only ids 2 and 3 fall through to here and return Unit.
        return Unit
    }
}
