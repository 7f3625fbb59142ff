package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.models.UserProfile

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

/**
 * List item for the add-profile card. Its states are read during composition and handed to the
 * click handler.
 */
class AddProfileItem(
    val selectedProfileState: State<UserProfile?>,
    val context: Context,
    val flagState: State<Int?>,
    val navController: NavHostController,
    val appConfigState: State<AppConfig?>,
    val deleteDialogState: MutableState<String?>,
    val menuExpandedState: MutableState<UserProfile?>,
    val pendingDeleteState: MutableState<String?>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        lazyItem: LazyItemScope,
        composer: Composer,
        index: Int
    ) {
        val itemIndex = index
        if (composer.D(itemIndex and 1, (itemIndex and 0x11) != 16)) {
            // A missing profile or config counts as false, so the card falls back to a non-child,
            // no-animation look.
            val isChildProfile = selectedProfileState.value?.isChildProfile ?: false
            val animationsEnabled = appConfigState.value?.animationsEnabled ?: false
            val composerContext = context
            // The handler is rebuilt only when one of these four changes. The three MutableStates
            // are not checked, so replacing only them keeps the old handler.
            val changed = composer.L(selectedProfileState) or
                    composer.l(composerContext) or
                    composer.L(flagState) or
                    composer.l(navController)
            var onAddProfile = composer.g()
            if (changed || onAddProfile === Composer.Companion.a) {
                val createProfileListener = AddProfileClickHandler(
                    composerContext,
                    deleteDialogState,
                    menuExpandedState,
                    pendingDeleteState,
                    navController,
                    selectedProfileState,
                    flagState
                )
                composer.F(createProfileListener)
                onAddProfile = createProfileListener
            }
            ChooseProfileScreenKt.AddProfileCard(
                isChildProfile,
                animationsEnabled,
                onAddProfile as Function0<*>,
                composer, 0
            )
        } else {
            composer.v()
        }
    }
}
