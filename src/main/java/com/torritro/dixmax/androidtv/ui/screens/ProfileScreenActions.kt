/*
 * Bundles four screen callbacks into one class. The caller picks the behavior by id and fills the
 * four slots with what that behavior needs, and invoke casts them back. A slot of the wrong class
 * fails with a ClassCastException only when invoked. An id outside 0 to 3 does nothing.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.activities.TrailerVideoActivity
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel

/**
 * No-argument action dispatched by $id: 0 resets four states, 1 deletes the profile being edited,
 * 2 opens the title's trailer, 3 leaves a title's details (the back logic). What the four untyped
 * slots mean depends on the id, and the secondary constructors fix the slot order for ids 2 and 1.
 */
@Suppress("UNCHECKED_CAST")

class ProfileScreenActions(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val `$id`: Int
) : () -> Unit {
    /**
     * Id 2 slots: first is the close-player state, second the fullscreen state, third the Ficha
     * and fourth the Context.
     */
    constructor(fichaState: Ficha, context: Context, closePlayerState: MutableState<Boolean?>, isFullscreenState: MutableState<Boolean?>) : this(
        closePlayerState, isFullscreenState, fichaState, context, 2
    )

    /**
     * Id 1 slots: first is the delete state, second the ProfileViewModel, third the NavViewModel
     * and fourth the NavHostController.
     */
    constructor(profileViewModel: ProfileViewModel, deleteState: MutableState<*>, mediaViewModel: NavViewModel, navController: NavHostController) : this(
        deleteState, profileViewModel, mediaViewModel, navController, 1
    )

    override fun invoke() {
        when (`$id`) {
            // Id 0 uses the primary constructor. It sets the three Boolean states to false and the
            // second slot to null.
            0 -> {
                (first as MutableState<Boolean>).value = false
                (second as MutableState<Any?>).value = null
                (third as MutableState<Boolean>).value = false
                (fourth as MutableState<Boolean>).value = false
            }
            1 -> {
                // Once deleted, EditProfileNavAction's kind 3 closes the dialog and goes back.
                val afterDelete = EditProfileNavAction(first as MutableState<*>, third as NavViewModel, fourth as NavHostController)
                (second as ProfileViewModel).delete { afterDelete.invoke() }
            }
            2 -> {
                val ficha = third as Ficha
                val context = fourth as Context
                // A null or empty trailer shows a toast and leaves both states unchanged.
                // Otherwise both states are set to false before TrailerVideoActivity starts with
                // the trailer under "trailer_id".
                if (!ficha.trailer.isNullOrEmpty()) {
                    (first as MutableState<Boolean>).value = false
                    (second as MutableState<Boolean>).value = false
                    val intent = Intent(context, TrailerVideoActivity::class.java)
                    intent.putExtra("trailer_id", ficha.trailer)
                    context.startActivity(intent)
                } else {
                    Toast.makeText(context, R.string.no_trailer, Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                (first as MutableState<Boolean>).value = false
                val navController: NavController = second as NavHostController
                val navViewModel = third as NavViewModel
                val backStack = fourth as State<List<Ficha>>
                // This is measured before popBackStack. For example, a back stack [A, B] has size
                // 2, so the movie id becomes A at index 0. A size of 1 or 0 instead calls
                // setToPlay(false), clears the movie id, calls updateMovieBackStack(null, true)
                // and turns the top navigation on.
                val hasPrevious = backStack.value.size > 1
                navController.popBackStack()
                if (!hasPrevious) {
                    navViewModel.setToPlay(false)
                    navViewModel.setMovieId(null)
                    navViewModel.updateMovieBackStack(null, true)
                    navViewModel.setMustSowTopNavigation(true)
                } else {
                    val value = backStack.value
                    navViewModel.setMovieId(value.getOrNull(backStack.value.size - 2))
                    navViewModel.updateMovieBackStack(null)
                }
            }
        }
    }
}
