/*
 * Holds exactly one UpdateInfo, in its single property named producction.
 */
package com.torritro.dixmax.androidtv.core.models

data class UpdateContainer(val producction: UpdateInfo)
