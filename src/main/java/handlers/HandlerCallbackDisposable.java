/*
 * Cancels a pending callback on disposal by calling removeCallbacks on the context's f with the
 * stored runnable; if the runnable has already run, nothing is undone.
 */
package handlers;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerCallbackDisposable implements DisposableHandle {
   public final HandlerContext context;
   public final Runnable action;

   public HandlerCallbackDisposable(HandlerContext context, Runnable action) {
      this.context=context;
      this.action=action;
   }

   @Override
   public final void dispose() {
      Runnable action=this.action;

      this.context.f.removeCallbacks(action);
   }
}
