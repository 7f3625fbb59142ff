/*
 * Immutable screen state whose defaults describe an idle premium view: not loading, no error, and
 * required set to 1.
 */
package com.torritro.dixmax.androidtv.core.models

data class TvPremiumUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val required: Int = 1,
    val points: Int = 0,
    val isPremium: Boolean = false,
    val premiumStartDate: Long = 0,
    val premiumEndDate: Long = 0,
    val expiresDays: Int = 0,
    val limitDay: Int = 0
)
