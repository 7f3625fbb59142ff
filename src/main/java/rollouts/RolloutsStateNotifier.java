/*
 * Delivers the stored RolloutsState to the subscriber by calling onRolloutsStateChanged when run,
 * so the notification happens on whichever thread or executor runs this Runnable. Both mode
 * branches make the identical call, so mode does not change behaviour.
 */
package rollouts;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class RolloutsStateNotifier implements Runnable {
   public final int mode;
   public final RolloutsStateSubscriber subscriber;
   public final RolloutsState state;

   public RolloutsStateNotifier(RolloutsStateSubscriber subscriber, RolloutsState state, int mode) {
      this.mode=mode;
      this.subscriber = subscriber;
      this.state = state;
   }

   @Override
   public final void run() {
      switch (this.mode){
         case 0:
            this.subscriber.onRolloutsStateChanged(this.state);
            return;
         default:
            this.subscriber.onRolloutsStateChanged(this.state);
            return;
      }
   }
}
