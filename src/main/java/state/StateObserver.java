/*
 * Copies each value this lifecycle Observer receives into the Compose MutableState unchanged, so
 * readers of that state see the latest value.
 */
package state;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Observer;

public final class StateObserver implements Observer {
   public final MutableState state;

   public StateObserver(MutableState state) {
      this.state = state;
   }

   @Override
   public final void onChanged(Object value) {
      this.state.setValue(value);
   }
}
