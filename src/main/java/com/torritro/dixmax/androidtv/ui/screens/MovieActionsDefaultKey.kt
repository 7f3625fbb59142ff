/*
 * Maps an index to a key but throws NullPointerException for every index.
 */
package com.torritro.dixmax.androidtv.ui.screens

class MovieActionsDefaultKey : Function1<Int, Any> {
  override operator fun invoke(it: Int): Any = throw NullPointerException()
}
