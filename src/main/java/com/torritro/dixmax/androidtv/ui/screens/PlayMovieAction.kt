/*
 * Wraps a call to MovieDetailsViewModel.play as a no-argument function, so it can be passed where
 * a click handler is expected. Each public constructor fixes a kind code and the form of the
 * movie. Kind 0 holds a Ficha captured at creation. Kind 1 holds a state that is read only when
 * invoked, so the selection current at click time is played.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel

/**
 * The constructor is private so that kind and the runtime type of ficha are always set together,
 * by one of the two public constructors.
 */
class PlayMovieAction private constructor(
    private val kind: Int,
    private val movieDetailsViewModel: MovieDetailsViewModel,
    private val fichaState: MutableState<Ficha?>,
    private val navViewModel: NavViewModel,
    private val playingState: MutableState<Boolean>,
    private val context: Context,
    private val ficha: Any? // either Ficha (kind 0) or MutableState<Ficha> (kind != 0)
) : Function0<Unit> {
    constructor(
        movieDetailsViewModel: MovieDetailsViewModel,
        ficha: Ficha,
        fichaState: MutableState<Ficha?>,
        navViewModel: NavViewModel,
        playingState: MutableState<Boolean>,
        context: Context
    ) : this(0, movieDetailsViewModel, fichaState, navViewModel, playingState, context, ficha)

    constructor(
        movieDetailsViewModel: MovieDetailsViewModel,
        fichaState: MutableState<Ficha?>,
        navViewModel: NavViewModel,
        playingState: MutableState<Boolean>,
        context: Context,
        selectedFichaState: MutableState<Ficha?>
    ) : this(1, movieDetailsViewModel, fichaState, navViewModel, playingState, context, selectedFichaState)

    override fun invoke() {
        when (kind) {
            0 -> {
                // Only this branch passes true as the last argument of play; the other branch
                // omits it.
                val fichaValue = ficha as Ficha
                movieDetailsViewModel.play(
                    fichaValue, fichaState, navViewModel, playingState, context, true
                )
            }
            else -> {
                // Unchecked cast; the selected state must hold a non-null Ficha when invoked,
                // otherwise invoke throws.
                val fichaValue = (ficha as MutableState<Ficha?>).value!!
                movieDetailsViewModel.play(
                    fichaValue, fichaState, navViewModel, playingState, context
                )
            }
        }
    }
}
