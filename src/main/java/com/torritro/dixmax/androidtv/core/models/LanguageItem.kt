/*
 * Holds one language entry; only the code and display name are required.
 */
package com.torritro.dixmax.androidtv.core.models

data class LanguageItem(
    val id: Int? = null,
    val languageCode: String,
    val displayLanguage: String,
    val languageFlag: String? = null,
)
