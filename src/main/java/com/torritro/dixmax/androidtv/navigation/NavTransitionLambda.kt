/*
 * Chooses the fade used when a destination enters or leaves. The scope argument is ignored. The
 * result depends only on kind and on appConfig.animationsEnabled, which is read each time invoke
 * runs.
 */
package com.torritro.dixmax.androidtv.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import com.torritro.dixmax.androidtv.core.models.AppConfig

// Even kinds give enter transitions, odd kinds give exit transitions.
class NavTransitionLambda(
    private val appConfig: AppConfig,
    private val animationSpec: TweenSpec<Float>,
    private val kind: Int
) : Function1<AnimatedContentTransitionScope<*>,Any> {

    /**
     * The return type is Any, so callers must cast it. Kinds 0 and 2 give a fade-in, and every
     * other kind, including 4, gives a fade-out.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<*>): Any = when (kind) {
        // The second fadeIn argument is the starting alpha, so content fades up from fully
        // transparent.
        0 -> if (appConfig.animationsEnabled) fadeIn(animationSpec, 0.0f) else EnterTransition.Companion.None
        1 -> if (appConfig.animationsEnabled) fadeOut(animationSpec) else ExitTransition.Companion.None
        2 -> if (appConfig.animationsEnabled) fadeIn(animationSpec, 0.0f) else EnterTransition.Companion.None
        else -> if (appConfig.animationsEnabled) fadeOut(animationSpec) else ExitTransition.Companion.None
    }
}
