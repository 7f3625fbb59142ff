/*
 * Three singleton authentication states; a when over the sealed type needs no else branch.
 */
package com.torritro.dixmax.androidtv.core.models

sealed interface AuthState {

    object Checking : AuthState
    object Unauthenticated : AuthState
    object Authenticated : AuthState
}
