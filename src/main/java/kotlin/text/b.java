/*
 * Defers one of two computations until invoke. The Regex constructor records mode 0 and later runs
 * a find on the input from the given index. The serial-name constructor records mode 1 and later
 * builds one descriptor per element. Fields c, d, f and g hold the mode, the index or count, and
 * the two operands.
 */
package kotlin.text;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;

public final class b implements Function0 {
   public final int c;
   public final int d;
   public final Serializable f;
   public final Object g;

   public b(int count, String serialName, SerialDescriptor descriptor) {
      this.c=1;
      this.d=count;
      this.f = serialName;
      this.g = descriptor;
   }

   public b(Regex regex, CharSequence input, int index) {
      this.c=0;
      this.d=index;
      this.f = regex;
      this.g = input;
   }

   @Override
   public final Object invoke() {
      switch (this.c){
         case 0:
            return ((Regex)this.f).find((CharSequence)this.g, this.d);
         default:
            String serialName = (String)this.f;
            SerialDescriptor descriptor = (SerialDescriptor) this.g;
            int index = 0;
            int count = this.d;
            SerialDescriptor[] descriptors;
            // count must not exceed the descriptor's element count, or the loop throws; a count of 0
            // returns an empty array.
            descriptors = new SerialDescriptor[count];

            while(index < count) {
               // Each entry is an OBJECT descriptor with no children and an empty builder, named
               // serialName plus a dot plus the element name; for example, "Color" and element
               // "Red" give "Color.Red".
               descriptors[index] = SerialDescriptorsKt.buildSerialDescriptor(serialName + '.' + descriptor.getElementName(index), StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE);
               ++index;
            }

            return descriptors;
      }
   }
}
