package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class MovieDetailsDisposable(
  val owner: LifecycleOwner,
  val observer: LifecycleObserver
) : DisposableEffectResult {
  /**
   * Runs when the effect leaves composition and removes the observer from the lifecycle.
   */
  override fun dispose() {
    owner.lifecycle.removeObserver(observer)
  }
}
