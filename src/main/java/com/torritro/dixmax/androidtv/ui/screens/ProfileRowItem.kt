package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

/**
 * Row body for one profile section. The row lambda depends on these five inputs, and all of them
 * are checked when deciding whether to rebuild it.
 */
class ProfileRowItem(
    val selectedProfileState: MutableState<UserProfile?>,
    val sectionKey: String,
    val profiles: List<UserProfile?>,
    val profileViewModel: ProfileViewModel,
    val navController: NavHostController
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        lazyItem: LazyItemScope,
        composer: Composer,
        index: Int
    ) {
        // The row is emitted only when this check on bit 0 and mask 0x11 of index passes;
        // otherwise composer.v() runs and nothing is drawn.
        if (composer.D(index and 1, (index and 0x11) != 16)) {
            val modifier = Modifier.Companion.c
            val paddedModifier = PaddingKt.h(modifier, 0.0f, 4f, 1)
            val spacing = Arrangement.h(10f)
            val changed = composer.L(selectedProfileState) or
                    composer.L(sectionKey) or
                    composer.l(profiles) or
                    composer.l(profileViewModel) or
                    composer.l(navController)
            // The row lambda is rebuilt only when one of the five inputs changed or the slot still
            // holds Composer.Companion.a; otherwise the stored instance is reused.
            var rowContent = composer.g()
            if (changed || rowContent === Composer.Companion.a) {
                val content = androidx.compose.foundation.lazy.grid.k(
                    profiles,
                    sectionKey,
                    selectedProfileState,
                    profileViewModel,
                    navController,
                    8
                )
                composer.F(content)
                rowContent = content
            }
            LazyDslKt.b(
                paddedModifier, null, null, spacing, Alignment.Companion.k, null, false, null,
                rowContent as Function1<*, *>, composer, 221190, 462
            )
            // The 12 spacer comes after the row, so it follows every section.
            SpacerKt.a(composer, SizeKt.f(modifier, 12f))
        } else {
            composer.v()
        }
    }
}
