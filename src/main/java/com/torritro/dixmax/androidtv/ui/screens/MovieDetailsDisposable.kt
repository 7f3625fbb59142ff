package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class MovieDetailsDisposable(
  val owner: LifecycleOwner,
  val observer: LifecycleObserver
) : DisposableEffectResult {
  /**
   * Runs when the effect leaves composition and passes the observer to lifecycle.c.
   */
  override fun dispose() {
    owner.lifecycle.c(observer)
  }
}
