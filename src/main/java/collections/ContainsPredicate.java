package collections;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

/**
 * Reports whether the element is in the wrapped collection. Every mode gives the same answer.
 */
public final class ContainsPredicate implements Function1 {
   public final int mode;
   public final Collection collection;

   public ContainsPredicate(Collection collection, int mode) {
      this.mode = mode;
      this.collection = collection;
   }

   @Override
   public final Object invoke(Object element) {
      switch (this.mode){
         case 0:
            return this.collection.contains(element);
         default:
            return this.collection.contains(element);
      }
   }
}
